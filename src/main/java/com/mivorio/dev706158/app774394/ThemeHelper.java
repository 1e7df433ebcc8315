package com.mivorio.dev706158.app774394;

import android.content.Context;

/** Gives the theme the manifest sets for the app. */
final class ThemeHelper {
    private ThemeHelper() {
    }

    static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }
}
