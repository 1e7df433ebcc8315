/*
 * Tests when InterstitialHelperBase runs the action passed to show(). It uses a subclass whose
 * state and ad readiness are fixed at construction. It also tests that ActivityLauncher starts an
 * activity exactly once. runs is an instance field, and JUnit builds a new instance for each test,
 * so every test counts from 0.
 */
package com.mivorio.dev706158.app774394;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /** An interstitial in a given state, with or without an ad ready. */
    static final class Interstitial extends InterstitialHelperBase {
        /**
         * Holds one of the PendingActionMode constants, which getState() returns unchanged.
         */
        final int state;
        /**
         * One flag answers canShowFor, isLoaded and isReady alike, so an ad is either fully
         * available or not at all.
         */
        final boolean ready;

        Interstitial(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        @Override protected boolean canShowFor(Activity activity) { return ready; }
        @Override protected int getState() { return state; }
        @Override protected boolean isLoaded() { return ready; }
        @Override protected boolean isReady() { return ready; }
        /**
         * load does nothing, so onLoaded and onFailed happen only when a test calls them directly.
         */
        @Override protected void load() { }
    }

    private int runs;
    private final Runnable action = () -> runs++;

    @Test
    public void launcherStartsTheActivityOnceThroughTheAppsInterstitial() {
        Activity activity = Robolectric.buildActivity(Gallery141596.class).setup().get();
        Intent intent = new Intent(activity, Gallery141596_Content.class);
        ActivityLauncher.launch(activity, intent);
        assertEquals(intent, shadowOf(activity).getNextStartedActivity());
        // A second poll that returns null proves only one activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void readyAdRunsThePendingActionAtTheMomentItsStateNames() {
        // Both IMMEDIATE and AFTER_SHOW run the action during show() when an ad is ready, taking
        // the count to 1 and then 2.
        assertTrue(new Interstitial(PendingActionMode.IMMEDIATE, true).show(action));
        assertEquals(1, runs);
        new Interstitial(PendingActionMode.AFTER_SHOW, true).show(action);
        assertEquals(2, runs);

        Interstitial onFailed = new Interstitial(PendingActionMode.ON_FAILED, true);
        onFailed.show(action);
        // In ON_FAILED mode, onLoaded does not run the action. Of the two onFailed calls, only one
        // runs it, so the count reaches 3, not 4.
        onFailed.onLoaded();
        assertEquals(2, runs);
        onFailed.onFailed();
        onFailed.onFailed();
        assertEquals(3, runs);

        Interstitial onFailedOrLoaded = new Interstitial(PendingActionMode.ON_FAILED_OR_LOADED, true);
        // In ON_FAILED_OR_LOADED mode, show() alone does not run the action. The loaded and failed
        // callbacks that follow run it once between them.
        onFailedOrLoaded.show(action);
        assertEquals(3, runs);
        onFailedOrLoaded.onLoaded();
        onFailedOrLoaded.onFailed();
        assertEquals(4, runs);
    }

    @Test
    public void adNotReadyRunsThePendingActionOnceAtShow() {
        // With no ad ready, show() returns false and runs the action at once, even in ON_FAILED
        // mode. The later onFailed does not run it a second time.
        assertFalse(new Interstitial(PendingActionMode.IMMEDIATE, false).show(action));
        assertEquals(1, runs);
        Interstitial onFailed = new Interstitial(PendingActionMode.ON_FAILED, false);
        onFailed.show(action);
        onFailed.onFailed();
        assertEquals(2, runs);
    }
}
