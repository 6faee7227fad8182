package com.velmefen.piclist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on its Robolectric host (not part of the normal test run):
 * mvn test -Dtest=Launcher. Opens the manifest's launcher activity, runs its main looper for 5 s
 * of real time, prints each intent the app asked to start and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent decides the starting activity, so a change of launcher
        // needs no change here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launching " + launch.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the activity visible.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Advances the looper clock 50 ms and sleeps 50 ms of real time, so both delayed posts
            // and background threads progress, about 100 rounds in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent started;
            // Drains every started intent, so each is printed once.
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                System.out.println("Started: " + started + " extras " + started.getExtras());
            }
        }
        View decor = activity.getWindow().getDecorView();
        // The decor must have been laid out. A width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory. Under mvn that is the project,
        // so the file lands in its target folder.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
