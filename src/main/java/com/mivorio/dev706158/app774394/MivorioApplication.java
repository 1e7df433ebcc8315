package com.mivorio.dev706158.app774394;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for code without one and starts the analytics session, with
 * AppLaunchListener told when it has started.
 */
public class MivorioApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        com.flurry.android.a.startSession(this, new AppLaunchListener());
    }
}
