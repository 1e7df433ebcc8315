package com.mivorio.dev706158.app774394;

import java.util.HashMap;
import java.util.Map;

/** AnalyticsTracker implements convenience methods for logging Flurry events
 */
public final class AnalyticsTracker {

    /**
     * Track a page view
     * @param activityType the name of the Activity launched, or whatever page
     *                     is tracked
     */
    public static void trackPageView(final String activityType) {
        // Nothing is built or sent unless com.flurry.android.a.a() returns true. Every method in
        // this class uses the same guard.
        if (com.flurry.android.a.a()) {
            final Map<String, String> map = new HashMap<>();
            map.put("package_name", "com.mivorio.dev706158.app774394");
            // A null or empty name leaves activity_type out, and the event then carries only
            // package_name.
            if (activityType != null && !activityType.equals("")) {
                map.put("activity_type", activityType);
            }
            com.flurry.android.a.a("page_view", map);
        }
    }

    /**
     * Check whether analytics tracking is enabled
     * @return true, if Flurry is enabled
     */
    public static boolean isAnalyticsEnabled() {
        return com.flurry.android.a.a();
    }

    /**
     * End the flurry session
     */
    public static void endSession() {
        if (com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    /**
     * Track banner view event
     */
    public static void trackBannerView() {
        if (com.flurry.android.a.a()) {
            final Map<String, String> map = new HashMap<>();
            map.put("package_name", "com.mivorio.dev706158.app774394");
            com.flurry.android.a.a("banner_ad", map);
        }
    }
}
