package com.mivorio.dev706158.app774394;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: applies the theme, lays out and titles the screen, logs its page view
 * and forwards the lifecycle to the ad networks.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean isTitleBarHidden();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenTitle();

    protected abstract String getTitleText();

    protected abstract boolean shouldShowAds();

    protected abstract void setupLayout();

    protected int getThemeId() {
        return ThemeHelper.getThemeId(this);
    }

    /**
     * Applies the theme, sets the layout and the title. A hidden title leaves the action bar in
     * place, because the menu actions live there.
     */
    protected final void initContentView() {
        setTheme(getThemeId());
        setupLayout();
        setTitle(getTitleText());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(!isTitleBarHidden());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FallbackAdManager.onActivityCreated(this);
        AnalyticsTracker.trackPageView(getScreenTitle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        FallbackAdManager.onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FallbackAdManager.onActivityStopped(this);
    }

    /** Per-screen ad settings: an ad type of "none" turns ads off. */
    public static class SettingsHelper {
        public boolean isEnabled(Context context, String adType) {
            return !"none".equals(adType);
        }
    }
}
