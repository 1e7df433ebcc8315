package com.mivorio.dev706158.app774394;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Fills a screen's ad layout through FallbackAdManager, or hides it where the screen shows no
 * ads.
 */
final class AdLoader {
    private static final FallbackAdManager fallbackAdManager = new FallbackAdManager();

    private AdLoader() {
    }

    static void setupAds(Activity activity, LinearLayout adLayout) {
        loadAd(activity, adLayout, ViewFinder.Placement.CONTENT);
    }

    static void loadAd(Activity activity, LinearLayout adLayout, ViewFinder.Placement placement) {
        if (adLayout == null) {
            return;
        }
        if (!(activity instanceof MivorioActivity) || !((MivorioActivity) activity).shouldShowAds()) {
            adLayout.setVisibility(View.GONE);
            return;
        }
        adLayout.setVisibility(View.VISIBLE);
        fallbackAdManager.getNextFallbackNetwork(activity, adLayout);
        AnalyticsTracker.trackBannerView();
    }

    /** Starts the fallback cycle again from its first network. */
    static void refresh() {
        fallbackAdManager.resetFallbackIndex();
    }
}
