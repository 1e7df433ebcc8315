/*
 * Hands each activity start to the interstitial's show call as its pending action, so the moment
 * the new screen starts is decided by how show handles that action.
 */
package com.mivorio.dev706158.app774394;

import android.app.Activity;
import android.content.Intent;

/** Starts activities as the pending action of the app's interstitial. */
final class ActivityLauncher {
    private static final InterstitialHelperBase interstitial = new StandInInterstitial();

    private ActivityLauncher() {
    }

    /**
     * Both parameters are final so the Runnable can capture them and start the activity later,
     * whenever show runs it.
     */
    static void launch(final Activity activity, final Intent intent) {
        interstitial.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
