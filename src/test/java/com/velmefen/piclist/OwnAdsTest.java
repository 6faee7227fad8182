/*
 * Tests of the SDK's own banner and dialog ads. They write an AdData table, then start PicActivity
 * or drive DataManager directly, and check the image files cached under the external cache, the
 * ads posted on the default EventBus and the store intents started by clicks. DialogAdActivity is
 * also started with good and bad extras to check when it finishes at once and which of its buttons
 * open the store.
 */
package com.velmefen.piclist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.velmefen.adsdk.DialogAdActivity;
import com.velmefen.adsdk.bean.AbsAd;
import com.velmefen.adsdk.bean.BannerAd;
import com.velmefen.adsdk.util.DataManager;
import com.velmefen.adsdk.view.BannerAdView;
import com.velmefen.adsdk.view.CloseImageButton;
import com.velmefen.adsdk.view.FitWidthImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OwnAdsTest extends AppTestSupport {

    /** Collects the ads that the ad SDK posts. */
    public static class Posted {
        /**
         * This greenrobot EventBus delivers to public methods named onEvent, chosen by parameter
         * type, so only BannerAd posts land in this list.
         */
        final List<AbsAd> ads = new ArrayList<AbsAd>();

        public void onEvent(BannerAd ad) {
            ads.add(ad);
        }
    }

    private static File cacheDir() {
        // Expected cache location: the app's external cache dir, then its package name and
        // ad_cache.
        return new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "com.velmefen.piclist/ad_cache");
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null when
     * there is none.
     */
    private static View findInstance(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findInstance(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerShowsCachedImageOpensStoreAndCloses() throws Exception {
        writeAdData(100, 0);
        PicActivity activity = Robolectric.buildActivity(PicActivity.class).setup().get();
        RelativeLayout adLayout = activity.findViewById(R.id.ad_layout);
        // The banner's image view appears only after its image is loaded, so the test waits for it
        // instead of checking at once.
        assertTrue(waitUntil(5000, () -> findInstance(adLayout, FitWidthImageView.class) != null));
        BannerAdView banner = (BannerAdView) findInstance(adLayout, BannerAdView.class);
        // The cached file is named by the image objectId and must hold the source bytes unchanged.
        assertArrayEquals(Files.readAllBytes(new File(data.getRoot(), "b.png").toPath()),
                Files.readAllBytes(new File(cacheDir(), "bid").toPath()));
        // No file with the _ing suffix may be left once the download has finished.
        assertFalse(new File(cacheDir(), "bid_ing").exists());

        findInstance(banner, FitWidthImageView.class).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://b"), store.getData());

        // The close button hides the whole banner view with GONE.
        findInstance(banner, CloseImageButton.class).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void cachedValidImageIsReusedAndCorruptOneReplaced() throws Exception {
        writeAdData(100, 100);
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        DataManager manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        // Querying first loads the table and the decision (both at 100), which startLoad relies
        // on; the listener ignores its answer.
        manager.queryIsAdShow((banner, dialog) -> { });
        idle();
        File cached = new File(cacheDir(), "bid");
        // A valid 8 by 8 PNG under the cache name, with the source image deleted, means any post
        // can only come from the cache.
        writePng(cached, 8, 8);
        new File(data.getRoot(), "b.png").delete();
        manager.startLoad(BannerAd.class);
        // Checked with no idle(): a valid cached image is expected to be posted at once, with
        // state 1 and the cache path.
        assertEquals(1, posted.ads.size());
        assertEquals(cached.getPath(), posted.ads.get(0).getImgPath());
        assertEquals(1, posted.ads.get(0).getState());

        // Three bytes do not decode as an image, so the cached file is expected to be deleted at
        // once and fetched again; the width of 64 proves the new file came from b.png, not the 8
        // pixel cache.
        Files.write(cached.toPath(), new byte[] { 1, 2, 3 });
        writePng(new File(data.getRoot(), "b.png"), 64, 16);
        manager.startLoad(BannerAd.class);
        assertFalse(cached.exists());
        assertTrue(waitUntil(5000, () -> posted.ads.size() == 2));
        assertEquals(64, BitmapFactory.decodeFile(cached.getPath()).getWidth());
    }

    @Test
    public void dialogAdStartsThreeSecondsAfterStartAndOpensStore() throws Exception {
        // Only the dialog ad is drawn; start is taken before setup, so the 3000 ms bound means the
        // dialog started at least three seconds after the activity.
        writeAdData(0, 100);
        long start = System.currentTimeMillis();
        Robolectric.buildActivity(PicActivity.class).setup();
        Intent[] dialog = new Intent[1];
        // The one-element array lets the lambda hand the found intent back to the test.
        assertTrue(waitUntil(6000, () -> (dialog[0] = nextStarted()) != null));
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(DialogAdActivity.class.getName(), dialog[0].getComponent().getClassName());
        assertEquals("market://d", dialog[0].getStringExtra(DialogAdActivity.PARAM_PLAY_STORE_URL));

        DialogAdActivity activity = Robolectric.buildActivity(DialogAdActivity.class, dialog[0]).setup().get();
        // The dialog image carries the tag DIALOG_IMG_ID; clicking it views the store URL and
        // finishes the activity.
        activity.getWindow().getDecorView().findViewWithTag("DIALOG_IMG_ID").performClick();
        assertEquals(Uri.parse("market://d"), nextStarted().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogAdActivityClosesWithoutPathUrlOrImageAndOnItsButtons() throws Exception {
        File image = data.newFile("ad.png");
        writePng(image, 40, 30);
        File broken = data.newFile("broken.png");
        // Three bad cases: no image path, no store URL, and an empty file that does not decode;
        // each must finish the activity during setup.
        String[][] bad = { { null, "market://d" }, { image.getPath(), null }, { broken.getPath(), "market://d" } };
        for (String[] extras : bad) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogAdActivity.class)
                    .putExtra(DialogAdActivity.PARAM_IMAGE_PATH, extras[0])
                    .putExtra(DialogAdActivity.PARAM_PLAY_STORE_URL, extras[1]);
            assertTrue(Robolectric.buildActivity(DialogAdActivity.class, intent).setup().get().isFinishing());
        }
        // Both buttons finish the activity, but only the download button starts a store intent;
        // the close button starts nothing.
        for (String button : new String[] { "downloadButton", "CLOSE_BUTTON_ID" }) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogAdActivity.class)
                    .putExtra(DialogAdActivity.PARAM_IMAGE_PATH, image.getPath())
                    .putExtra(DialogAdActivity.PARAM_PLAY_STORE_URL, "market://d");
            DialogAdActivity activity = Robolectric.buildActivity(DialogAdActivity.class, intent).setup().get();
            assertFalse(activity.isFinishing());
            activity.getWindow().getDecorView().findViewWithTag(button).performClick();
            assertTrue(activity.isFinishing());
            Intent opened = nextStarted();
            if (button.equals("downloadButton")) {
                assertEquals(Uri.parse("market://d"), opened.getData());
            } else {
                assertNull(opened);
            }
        }
    }
}
