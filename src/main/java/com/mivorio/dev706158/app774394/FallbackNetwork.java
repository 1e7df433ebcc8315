package com.mivorio.dev706158.app774394;

import android.app.Activity;
import android.view.View;

/** An ad network that FallbackAdManager can load into an ad view. */
abstract class FallbackNetwork {
    FallbackCallback fallbackCallback;
    boolean isFallback;

    /** @return the id of the view inside the ad view that this network fills */
    abstract int getContainerId();

    abstract void loadAd(Activity activity, View container);

    void onActivityCreated(Activity activity) {
    }

    void onActivityStarted(Activity activity) {
    }

    void onActivityStopped(Activity activity) {
    }
}
