package com.mivorio.dev706158.app774394;

import android.app.Activity;
import android.content.Intent;

/** Ways to set a wallpaper when no app takes the photo through ATTACH_DATA. */
final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * @return true, if the chooser is wanted even where the wallpaper could be set directly
     */
    static boolean prefersChooser() {
        return false;
    }

    /**
     * @return true, if a system wallpaper picker is installed
     */
    static boolean isFallbackAvailable() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    /** Opens the system wallpaper picker. */
    static void startFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
