/*
 * Test-classpath placeholder for an Android 16 class. Robolectric 4.18.1's shadow of
 * WallpaperManager names it in methods that only Android 16 calls; SDK 35 lacks it, and without
 * it the shadow cannot load.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
