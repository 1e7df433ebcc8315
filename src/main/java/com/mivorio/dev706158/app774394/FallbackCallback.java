package com.mivorio.dev706158.app774394;

import android.app.Activity;
import android.view.View;

/** Lets an ad network hand the ad view on to the next fallback network. */
interface FallbackCallback {
    void resetFallbackIndex();

    void getNextFallbackNetwork(Activity activity, View adView);
}
