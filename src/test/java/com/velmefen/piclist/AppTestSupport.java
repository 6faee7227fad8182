/*
 * Base class for the Robolectric tests. A JUnit rule gives each test a temporary folder, and the
 * @Before method clears the ad SDK's static singletons and the default EventBus by reflection,
 * then points the "avoscloud.dir" property at that folder. Helpers write the AdData table and PNG
 * images there, run the main looper, read the next started intent, and get or set private fields
 * by reflection.
 */
package com.velmefen.piclist;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.velmefen.adsdk.ChuDongAdUtil;
import com.velmefen.adsdk.util.DataManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests: each starts with fresh ad SDK singletons and its own, empty cloud data
 * folder (no AdData table: no own ads).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Before
    public void resetAdSdk() throws Exception {
        // Nulling these statics makes the next getInstance or getDefault build a new object, so no
        // decision, listener or subscriber carries over from an earlier test; tests also call this
        // mid-test to start over with the same folder.
        setField(DataManager.class, null, "instance", null);
        setField(ChuDongAdUtil.class, null, "loadListener", null);
        setField(EventBus.class, null, "defaultInstance", null);
        // The rule has created the folder before @Before runs, so the property always names an
        // existing, initially empty directory.
        System.setProperty("avoscloud.dir", data.getRoot().getPath());
    }

    /** Writes the AdData table: one row for this app, its two images in the data folder. */
    protected void writeAdData(int bannerRandom, int dialogRandom) throws Exception {
        // The sizes differ on purpose: OwnAdsTest later checks a width of 64 to tell a freshly
        // fetched banner image from a cached 8 by 8 one.
        writePng(new File(data.getRoot(), "b.png"), 64, 16);
        writePng(new File(data.getRoot(), "d.png"), 40, 30);
        // The image urls are the bare names b.png and d.png, which the tests treat as the files
        // written above, and the objectId bid is the name OwnAdsTest expects for the cached banner
        // file.
        writeTable("[{\"packageName\":\"com.velmefen.piclist\",\"bannerRandom\":" + bannerRandom
                + ",\"dialogRandom\":" + dialogRandom + ",\"bannerPlayStoreUrl\":\"market://b\","
                + "\"dialogPlayStoreUrl\":\"market://d\",\"bannerImage\":{\"objectId\":\"bid\",\"url\":\"b.png\"},"
                + "\"dialogImage\":{\"objectId\":\"did\",\"url\":\"d.png\"}}]");
    }

    protected void writeTable(String json) throws Exception {
        // Replaces any earlier table, so a test can swap a broken table for a valid one while a
        // retry is pending.
        Files.write(new File(data.getRoot(), "AdData.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    protected static void writePng(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    protected static void idle() {
        // Runs what is queued on the main looper, so posted callbacks and view updates take effect
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; false when it did not within the time. */
    protected static boolean waitUntil(long millis, Callable<Boolean> condition) throws Exception {
        // Deadline in wall-clock time; the do-while checks the condition at least once even for 0
        // ms, and the 20 ms sleep gives background threads time to post work.
        long end = System.currentTimeMillis() + millis;
        do {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The next activity that the app asked to start, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Object getField(Object target, String name) throws Exception {
        // Walks from the runtime class up through superclasses until the name is declared; a name
        // declared nowhere ends in a NullPointerException once the walk passes Object.
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
    }

    protected static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        // Unlike getField, only the given class is searched; pass null as target for a static
        // field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
