/*
 * Stand-in for an interstitial ad network (ad services are not rebuilt here): it never has an ad
 * ready, so show() runs the pending action at once.
 */
package com.mivorio.dev706158.app774394;

import android.app.Activity;

final class StandInInterstitial extends InterstitialHelperBase {
    @Override
    protected boolean canShowFor(Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return PendingActionMode.AFTER_SHOW;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected void load() {
    }
}
