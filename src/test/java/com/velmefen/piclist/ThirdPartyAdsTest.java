/*
 * Tests of the AdMob and InMobi ads that PicActivity shows when its own ads are not drawn: the
 * banner in the ad slot, an interstitial dialog no sooner than three seconds after start, retries
 * of failed banners, and the InMobi slot number per screen size. InMobiPicActivity switches to the
 * InMobi path by overriding one string resource, and an interstitial counts as shown when a
 * showing dialog's base context is the activity.
 */
package com.velmefen.piclist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ThirdPartyAdsTest extends AppTestSupport {

    /** PicActivity with the switch is_admob read as false, the app's other values unchanged. */
    public static class InMobiPicActivity extends PicActivity {
        private Resources resources;

        /**
         * Builds the replacement once from the app's assets, metrics and configuration; only
         * is_admob is changed, and getString reads it as "false" through getText.
         */
        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources app = super.getResources();
                resources = new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
                    @Override
                    public CharSequence getText(int id) {
                        return id == R.string.is_admob ? "false" : super.getText(id);
                    }
                };
            }
            return resources;
        }
    }

    private static View adView(Activity activity) {
        return ((RelativeLayout) activity.findViewById(R.id.ad_layout)).getChildAt(0);
    }

    private static boolean interstitialShows(Activity activity) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The cast assumes the dialog's context wraps the activity directly, as a theme
            // wrapper does.
            if (((ContextWrapper) dialog.getContext()).getBaseContext() == activity && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void admobBannerShowsWhenLoadedAndInterstitialAfterThreeSeconds() throws Exception {
        // Taken before setup, so the 3000 ms bound below means the interstitial waited at least
        // three seconds.
        long start = System.currentTimeMillis();
        PicActivity activity = Robolectric.buildActivity(PicActivity.class).setup().get();
        idle();
        // With the default is_admob switch and no own ads, the slot holds a visible AdView and no
        // interstitial shows yet.
        assertTrue(adView(activity) instanceof AdView);
        assertEquals(View.VISIBLE, adView(activity).getVisibility());
        assertFalse(interstitialShows(activity));
        assertTrue(waitUntil(5000, () -> interstitialShows(activity)));
        assertTrue(System.currentTimeMillis() - start >= 3000);
    }

    @Test
    public void ownAdsDrawnLeaveNoRoomForAdmob() throws Exception {
        // Both own ads at 100: the slot holds a single non-AdView child and the private
        // hasDialogAd flag is expected false.
        writeAdData(100, 100);
        PicActivity activity = Robolectric.buildActivity(PicActivity.class).setup().get();
        idle();
        RelativeLayout adLayout = activity.findViewById(R.id.ad_layout);
        assertEquals(1, adLayout.getChildCount());
        assertFalse(adView(activity) instanceof AdView);
        assertFalse((Boolean) getField(activity, "hasDialogAd"));
    }

    @Test
    public void inmobiBannerAndInterstitialHoldFinishWhileShown() throws Exception {
        long start = System.currentTimeMillis();
        PicActivity activity = Robolectric.buildActivity(InMobiPicActivity.class).setup().get();
        idle();
        IMBanner banner = (IMBanner) adView(activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The InMobi banner is laid out at 320 by 50.
        assertEquals(320, banner.getLayoutParams().width);
        assertEquals(50, banner.getLayoutParams().height);
        assertTrue(waitUntil(5000, () -> interstitialShows(activity)));
        assertTrue(System.currentTimeMillis() - start >= 3000);

        // While the interstitial shows, finish() is held back; after the dialog is dismissed and
        // the looper idles, finish() goes through.
        activity.finish();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        activity.finish();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedBannersRetryAfterTenSecondsUnlessDestroyed() throws Exception {
        PicActivity admob = Robolectric.buildActivity(PicActivity.class).setup().get();
        PicActivity inmobi = Robolectric.buildActivity(InMobiPicActivity.class).setup().get();
        ActivityController<InMobiPicActivity> destroyed = Robolectric.buildActivity(InMobiPicActivity.class).setup();
        idle();
        AdView adView = (AdView) adView(admob);
        // Hides the banner and calls its failure callback directly through the private listener
        // field, as a failed load would, with error code 2.
        adView.setVisibility(View.GONE);
        ((AdListener) getField(adView, "adListener")).onAdFailedToLoad(2);
        IMBanner[] banners = { (IMBanner) adView(inmobi), (IMBanner) adView(destroyed.get()) };
        for (IMBanner banner : banners) {
            banner.setVisibility(View.GONE);
            ((IMBannerListener) getField(banner, "listener")).onBannerRequestFailed(banner, IMErrorCode.NO_FILL);
        }
        // The third banner's activity is destroyed before its retry is due.
        destroyed.destroy();
        // After nine seconds nothing is retried yet, then within three more seconds both live
        // banners must be visible while the destroyed one stays hidden, so the retry falls between
        // 9 and 12 seconds.
        Thread.sleep(9000);
        idle();
        assertEquals(View.GONE, adView.getVisibility());
        assertTrue(waitUntil(3000, () -> adView.getVisibility() == View.VISIBLE
                && banners[0].getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, banners[1].getVisibility());
    }

    @Test
    public void inmobiSlotFollowsScreenSize() {
        // Pairs of a screen qualifier and the slot number getOptimalSlotSize is expected to return
        // for it.
        String[][] cases = { { "w320dp-h470dp", "15" }, { "w500dp-h400dp", "12" }, { "w800dp-h600dp-xhdpi", "11" },
                { "w600dp-h800dp-xhdpi", "12" } };
        for (String[] screen : cases) {
            // New qualifiers apply to activities built afterwards, so a plain Activity is built
            // for each case and passed to the static method.
            RuntimeEnvironment.setQualifiers(screen[0]);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            assertEquals(screen[0], Integer.valueOf(screen[1]), PicActivity.getOptimalSlotSize(activity));
        }
    }
}
