/*
 * Robolectric tests of analytics logging and ad loading. analyticsLog gathers what was logged
 * under the tag "Analytics", and adManagerField reaches private static fields of FallbackAdManager
 * by reflection, either to plug in a recording network or to read the fallback position. AdScreen
 * is a screen that turns ads on, and RecordingNetwork records the lifecycle calls it is forwarded.
 * The test that replaces a network puts null back in a finally block, because static state lasts
 * beyond one test.
 */
package com.mivorio.dev706158.app774394;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest {

    /**
     * Joins every message logged under the Analytics tag, one per line, so that assertions can
     * search the whole log with contains and print it when they fail.
     */
    private static String analyticsLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /**
     * setAccessible opens private fields; callers then read and write them with a null target,
     * which works only on static fields.
     */
    private static Field adManagerField(String name) throws NoSuchFieldException {
        Field field = FallbackAdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** A screen that shows ads, which neither of the app's screens does. */
    public static class AdScreen extends MivorioActivity {
        @Override protected boolean isTitleBarHidden() { return false; }
        @Override public String[] getActivityClasses() { return new String[0]; }
        @Override protected String getScreenTitle() { return "Ads"; }
        @Override protected String getTitleText() { return "Ads"; }
        @Override protected boolean shouldShowAds() { return true; }
        /**
         * Uses the grid screen's layout because it holds the contentAdLayout view that the ad test
         * fills.
         */
        @Override protected void setupLayout() { setContentView(R.layout.photo_main); }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // initContentView runs after super.onCreate, so the page view is logged before the
            // layout is set.
            initContentView();
        }
    }

    /** Records the lifecycle calls FallbackAdManager forwards. */
    static final class RecordingNetwork extends DefaultFallbackNetwork {
        /**
         * A list in call order, so the test can compare the exact sequence of forwarded calls.
         */
        final List<String> calls = new ArrayList<>();
        @Override void onActivityCreated(Activity activity) { calls.add("created"); }
        @Override void onActivityStarted(Activity activity) { calls.add("started"); }
        @Override void onActivityStopped(Activity activity) { calls.add("stopped"); }
    }

    @Test
    public void appStartLogsLaunchAndEachScreenItsPageView() {
        Robolectric.buildActivity(Gallery141596.class).setup();
        Robolectric.buildActivity(Gallery141596_Content.class).setup();
        String log = analyticsLog();
        // Each screen logs its title as activity_type; the trailing comma matches only where
        // another parameter follows it.
        assertTrue(log, log.contains("app_launch {package_name=com.mivorio.dev706158.app774394}"));
        assertTrue(log, log.contains("page_view {activity_type=Photo Index,"));
        assertTrue(log, log.contains("activity_type=Photo,"));
    }

    @Test
    public void nothingIsLoggedWithoutASession() {
        assertTrue(AnalyticsTracker.isAnalyticsEnabled());
        AnalyticsTracker.trackBannerView();
        assertTrue(analyticsLog().contains("banner_ad"));

        // After endSession, isAnalyticsEnabled is false and no tracking call writes anything; a
        // second endSession must not log either.
        AnalyticsTracker.endSession();
        assertFalse(AnalyticsTracker.isAnalyticsEnabled());
        ShadowLog.clear();
        AnalyticsTracker.trackPageView("Photo");
        AnalyticsTracker.trackBannerView();
        AnalyticsTracker.endSession();
        assertEquals("", analyticsLog());
    }

    @Test
    public void bothScreensHideTheirAdsAndForwardTheirLifecycle() throws Exception {
        RecordingNetwork network = new RecordingNetwork();
        // Installs the recording network in the static field sixthNetwork; the finally block puts
        // null back so that later tests see the manager unchanged.
        adManagerField("sixthNetwork").set(null, network);
        try {
            ActivityController<Gallery141596> grid = Robolectric.buildActivity(Gallery141596.class).setup();
            assertEquals(View.GONE, grid.get().findViewById(R.id.contentAdLayout).getVisibility());
            // pause and then stop reach onStop, which forwards to the networks; "created" and
            // "started" were already forwarded during setup.
            grid.pause().stop();
            assertEquals(List.of("created", "started", "stopped"), network.calls);
            Gallery141596_Content viewer = Robolectric.buildActivity(Gallery141596_Content.class).setup().get();
            assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());
        } finally {
            adManagerField("sixthNetwork").set(null, null);
        }
    }

    @Test
    public void adsAreLoadedThroughTheFallbackCycleAndRefreshRestartsIt() throws Exception {
        Field index = adManagerField("mCurrentFallbackIndex");
        AdScreen screen = Robolectric.buildActivity(AdScreen.class).setup().get();
        LinearLayout adLayout = screen.findViewById(R.id.contentAdLayout);
        AdLoader.refresh();
        ShadowLog.clear();

        // Because shouldShowAds is true, the layout is made visible, one fallback step runs and a
        // banner view is logged, so the index moves from 0 to 1.
        AdLoader.loadAd(screen, adLayout, ViewFinder.Placement.CONTENT);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertTrue(analyticsLog().contains("banner_ad"));
        assertEquals(1, index.getInt(null));

        // The position keeps moving past the last network until a refresh; no ad view, no move.
        for (int i = 0; i < 10; i++) {
            // Each fresh manager moves the same static index, so ten calls give 1 + 10 = 11, and
            // the call with a null view adds nothing.
            new FallbackAdManager().getNextFallbackNetwork(screen, adLayout);
        }
        new FallbackAdManager().getNextFallbackNetwork(screen, null);
        assertEquals(11, index.getInt(null));
        // refresh sets the shared index back to 0, the start of the cycle.
        AdLoader.refresh();
        assertEquals(0, index.getInt(null));
    }
}
