package com.mivorio.dev706158.app774394;

import android.app.WallpaperManager;
import android.os.Build;

/** Device restrictions that turn app features off. */
final class Permissions {
    private Permissions() {
    }

    /**
     * @return true, if the device does not let this app set a wallpaper
     */
    static boolean isWallpaperRestricted() {
        return Build.VERSION.SDK_INT >= 24
                && !WallpaperManager.getInstance(MivorioApplication.getAppContext()).isSetWallpaperAllowed();
    }
}
