/*
 * Tests of the ad SDK's decision on whether to show its banner and dialog ads. Each test writes an
 * AdData table into the temporary folder, calls ChuDongAdUtil.queryIsAdShow through query() with a
 * listener that records every callBack, runs the main looper and checks the recorded answers. They
 * cover a row for another app, an unparsable table, the one-day caching of the answer, one draw
 * for both ads, and answering every listener that waited on the same query.
 */
package com.velmefen.piclist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velmefen.adsdk.AdRandomResultListener;
import com.velmefen.adsdk.ChuDongAdUtil;
import com.velmefen.adsdk.util.DataManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdDecisionTest extends AppTestSupport {

    /** Records each answer it is given. */
    private static class Answers implements AdRandomResultListener {
        final List<String> got = new ArrayList<String>();

        @Override
        public void callBack(boolean isBannerShow, boolean isDialogShow) {
            // Stored as "banner/dialog", e.g. "true/false", so a whole answer compares as one
            // string.
            got.add(isBannerShow + "/" + isDialogShow);
        }
    }

    private static Answers query() {
        Answers answers = new Answers();
        // The answer may come later; callers run idle() before reading got, except where a cached
        // answer is expected at once.
        ChuDongAdUtil.queryIsAdShow(RuntimeEnvironment.getApplication(), answers);
        return answers;
    }

    @Test
    public void queryAnswersFromThisAppsRow() throws Exception {
        writeAdData(100, 0);
        Answers answers = query();
        idle();
        assertEquals(List.of("true/false"), answers.got);
    }

    @Test
    public void oneDrawDecidesBothAds() throws Exception {
        // With odds of 50 and 50, two separate draws would very likely give a mixed pair within
        // twenty tries; the test expects only true/true and false/false, so one draw must decide
        // both ads.
        writeAdData(50, 50);
        Set<String> seen = new HashSet<String>();
        for (int i = 0; i < 20; i++) {
            // Clears the SDK singletons so each pass makes a new decision instead of reusing the
            // cached one.
            resetAdSdk();
            Answers answers = query();
            idle();
            seen.add(answers.got.get(0));
        }
        assertEquals(Set.of("true/true", "false/false"), seen);
    }

    @Test
    public void noRowForThisAppOrNoTableGivesNoAds() throws Exception {
        writeTable("[{\"packageName\":\"com.velmefen.other\",\"bannerRandom\":100,\"dialogRandom\":100}]");
        Answers answers = query();
        idle();
        assertEquals(List.of("false/false"), answers.got);
        // The table holds only a row for another package, and the loaded ad data is expected to
        // report itself empty.
        assertTrue(DataManager.getInstance(RuntimeEnvironment.getApplication()).getAdData().isEmptyData());

        resetAdSdk();
        answers = query();
        idle();
        assertEquals(List.of("false/false"), answers.got);
    }

    @Test
    public void everyWaitingListenerIsCalledOnce() throws Exception {
        writeAdData(100, 100);
        Answers first = query();
        Answers second = query();
        idle();
        DataManager manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        // A later result event with false/false must not reach the listeners again: each is
        // expected to hold only its first true/true answer.
        EventBus.getDefault().post(manager.new RandomResultEvent(false, false));
        assertEquals(List.of("true/true"), first.got);
        assertEquals(List.of("true/true"), second.got);
    }

    @Test
    public void answerIsCachedForADay() throws Exception {
        writeAdData(100, 100);
        query();
        idle();
        // With the table gone, the second query can only answer true/true from the cached result,
        // and it does so with no idle() in between.
        new File(data.getRoot(), "AdData.json").delete();
        assertEquals(List.of("true/true"), query().got);

        DataManager manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        // Moving lastLoadTime one millisecond past 24 hours ago makes the cached answer stale, so
        // the next query reads the missing table and answers false/false.
        setField(DataManager.class, manager, "lastLoadTime", System.currentTimeMillis() - 24 * 60 * 60 * 1000 - 1);
        Answers answers = query();
        idle();
        assertEquals(List.of("false/false"), answers.got);
    }

    @Test
    public void queryErrorIsRetriedAfterTenSeconds() throws Exception {
        // An unparsable table yields no answer at all, not false/false; the listener stays waiting
        // for the retry.
        writeTable("not json");
        Answers answers = query();
        idle();
        assertTrue(answers.got.isEmpty());
        writeAdData(100, 100);
        long failed = System.currentTimeMillis();
        assertTrue(waitUntil(13000, () -> !answers.got.isEmpty()));
        // The retry is expected 9 to 13 seconds after the failure; the 9000 lower bound leaves a
        // second of slack under the ten-second delay.
        assertTrue(System.currentTimeMillis() - failed >= 9000);
        assertEquals(List.of("true/true"), answers.got);
    }
}
