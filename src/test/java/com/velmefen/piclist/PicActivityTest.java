/*
 * Tests of PicActivity, the launcher screen: a ListView of the asset pictures under a header, each
 * row a MyWebView with download and share controls, taps that open a link from
 * picture_click_links, analytics logging, and cleanup on destroy. Rows are built straight from the
 * wrapped adapter, and links are found by prefix so the tests do not depend on the order of the
 * string array.
 */
package com.velmefen.piclist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PicActivityTest extends AppTestSupport {

    /**
     * Set when the test instance is created, after Robolectric has set up the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private PicActivity start() {
        PicActivity activity = Robolectric.buildActivity(PicActivity.class).setup().get();
        // Lets work posted during setup run before the test reads views.
        idle();
        return activity;
    }

    private static View row(PicActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list_funny);
        // The list wraps its adapter because of the header; unwrapping gives positions that match
        // the asset file indexes with no header offset.
        BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // With a null convertView each call builds a new row, not attached to the list, whose
        // clicks still go to the activity.
        return adapter.getView(position, null, list);
    }

    /**
     * An empty prefix matches only an empty link, any other prefix the first link that starts with
     * it; when none matches, the test fails here, so each kind must be present in the array.
     */
    private int linkIndex(String prefix) {
        String[] links = app.getResources().getStringArray(R.array.picture_click_links);
        for (int i = 0; i < links.length; i++) {
            if (prefix.isEmpty() ? links[i].isEmpty() : links[i].startsWith(prefix)) {
                return i;
            }
        }
        throw new AssertionError("no link " + prefix);
    }

    private static void touch(View view, int... actions) {
        for (int action : actions) {
            // Every event sits at (10, 10) with zero times, so DOWN then UP makes a tap, while a
            // MOVE in between is expected to count as a scroll and open nothing.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
    }

    private static File saved(String name) {
        // Where downloads and shared files are expected: funny_shell, then the package name, under
        // external storage.
        return new File(Environment.getExternalStorageDirectory(), "funny_shell/com.velmefen.piclist/" + name);
    }

    @Test
    public void launcherOpensPicActivityWithListAndAdSlot() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PicActivity.class.getName(), launch.getComponent().getClassName());
        // The launch intent must resolve to PicActivity, which then shows the list and a
        // RelativeLayout ad slot.
        PicActivity activity = Robolectric.buildActivity(PicActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.list_funny).isShown());
        assertTrue(activity.findViewById(R.id.ad_layout) instanceof RelativeLayout);
    }

    @Test
    public void listShowsEachPictureUnderHeaderSizedByItsAspectRatio() throws Exception {
        PicActivity activity = start();
        String[] files = activity.getAssets().list("funny_pictures");
        ListView list = activity.findViewById(R.id.list_funny);
        // One more than the asset files, because the header counts as a list item.
        assertEquals(files.length + 1, list.getCount());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.top_title_bar_height),
                list.getChildAt(0).getHeight());
        for (int i = 0; i < files.length; i++) {
            MyWebView web = row(activity, i).findViewById(R.id.item_image_gif);
            // Each row loads HTML with a base URL, and that HTML must reference its picture's
            // asset URL.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data
                    .contains("file:///android_asset/funny_pictures/" + files[i]));
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(activity.getAssets().open("funny_pictures/" + files[i]), null, opts);
            // Exact width 320 and a height spec of 0, which onMeasure ignores; a 400 by 300
            // picture expects 320 times 0.75, that is 240.
            web.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
            assertEquals((int) (320 * ((float) opts.outHeight / opts.outWidth)), web.getMeasuredHeight());
        }
    }

    @Test
    public void downloadCopiesPictureOnceToastsAndScans() throws Exception {
        PicActivity activity = start();
        String name = activity.getAssets().list("funny_pictures")[0];
        File file = saved(name);
        View download = row(activity, 0).findViewById(R.id.item_download_container);
        // One click copies the asset byte for byte, toasts the saved path, and last broadcasts a
        // media scan for that file.
        download.performClick();
        assertArrayEquals(activity.getAssets().open("funny_pictures/" + name).readAllBytes(),
                Files.readAllBytes(file.toPath()));
        assertEquals("Saved to " + file.getPath(), ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());

        // After the file is overwritten with one byte, a second click must leave it alone, so an
        // existing file is not copied again.
        Files.write(file.toPath(), new byte[] { 1 });
        download.performClick();
        assertArrayEquals(new byte[] { 1 }, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void shareSendsPictureFileOrLink() throws Exception {
        PicActivity activity = start();
        // A picture with an empty link is shared as a file: type image/ plus its extension, e.g.
        // a.gif gives image/gif, with the saved copy as the stream.
        int plain = linkIndex("");
        String name = activity.getAssets().list("funny_pictures")[plain];
        row(activity, plain).findViewById(R.id.item_share_container).performClick();
        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/" + name.substring(name.lastIndexOf('.') + 1), sent.getType());
        assertEquals(Uri.fromFile(saved(name)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(saved(name).exists());

        // A picture with an https link is shared as plain text holding that link.
        int linked = linkIndex("https");
        row(activity, linked).findViewById(R.id.item_share_container).performClick();
        sent = nextStarted();
        assertEquals("text/plain", sent.getType());
        assertEquals(activity.getResources().getStringArray(R.array.picture_click_links)[linked],
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tapOpensMarketLinkOrWebPage() {
        PicActivity activity = start();
        String[] links = activity.getResources().getStringArray(R.array.picture_click_links);
        int market = linkIndex("market");
        // A tap on a market link views that URI directly.
        touch(row(activity, market).findViewById(R.id.item_image_gif), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(links[market]), view.getData());

        // A tap on an https link starts WebPageActivity; building it from that intent must load
        // the same link.
        int web = linkIndex("https");
        touch(row(activity, web).findViewById(R.id.item_image_gif), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        Intent page = nextStarted();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        WebPageActivity pageActivity = Robolectric.buildActivity(WebPageActivity.class, page).setup().get();
        assertEquals(links[web], shadowOf((android.webkit.WebView) pageActivity.findViewById(R.id.web_page)).getLastLoadedUrl());
    }

    @Test
    public void tapRules_emptyLinkAndScrollOpenNothing_marketGoesToPlayStoreWhenInstalled() {
        PicActivity activity = start();
        // Neither the empty-link tap nor the tap with a MOVE may start anything; one null check
        // covers both.
        touch(row(activity, linkIndex("")).findViewById(R.id.item_image_gif), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        touch(row(activity, linkIndex("https")).findViewById(R.id.item_image_gif),
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        assertNull(nextStarted());

        // Once a package named com.android.vending is installed, a market tap is expected to be
        // pinned to it.
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(playStore);
        touch(row(activity, linkIndex("market")).findViewById(R.id.item_image_gif), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals("com.android.vending", nextStarted().getPackage());
    }

    @Test
    public void resumeAndPauseAreReportedToAnalytics() {
        ActivityController<PicActivity> controller = Robolectric.buildActivity(PicActivity.class).setup();
        controller.pause();
        List<String> events = new ArrayList<String>();
        // Analytics calls are read back from the MobclickAgent log tag and must be exactly resume
        // then pause, in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            events.add(item.msg);
        }
        assertEquals(List.of("onResume " + PicActivity.class.getName(), "onPause " + PicActivity.class.getName()), events);
    }

    @Test
    public void destroyRemovesAndDestroysEveryRowWebViewAndTheAdView() throws Exception {
        ActivityController<PicActivity> controller = Robolectric.buildActivity(PicActivity.class).setup();
        idle();
        PicActivity activity = controller.get();
        List<MyWebView> webViews = new ArrayList<MyWebView>();
        // Reads the activity's private holders set and each holder's row WebView, so the test can
        // check them after destroy.
        for (Object holder : (Set<?>) getField(activity, "holders")) {
            webViews.add((MyWebView) getField(holder, "item_image_gif"));
        }
        assertFalse(webViews.isEmpty());
        RelativeLayout adLayout = activity.findViewById(R.id.ad_layout);
        // No AdData table is written, so the slot's first child is expected to be the AdView.
        AdView adView = (AdView) adLayout.getChildAt(0);
        controller.destroy();
        for (MyWebView webView : webViews) {
            assertNull(webView.getParent());
            assertTrue(shadowOf(webView).wasDestroyCalled());
        }
        // The AdView's private destroyed flag must read true after the activity is destroyed.
        assertTrue((Boolean) getField(adView, "destroyed"));
    }
}
