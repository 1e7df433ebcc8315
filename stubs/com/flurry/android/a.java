/*
 * Stand-in for the analytics service's session API (not the service itself): it keeps whether a
 * session is running and writes each event to android.util.Log under the tag "Analytics".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a {
    private static final String TAG = "Analytics";
    private static boolean sessionActive;

    private a() {
    }

    /** Starts the session and tells the listener, if any, that it has started. */
    public static void startSession(Context context, b listener) {
        sessionActive = true;
        Log.i(TAG, "session started for " + context.getPackageName());
        if (listener != null) {
            listener.a();
        }
    }

    /** @return true, while a session is running */
    public static boolean a() {
        return sessionActive;
    }

    /** Ends the session. */
    public static void b() {
        sessionActive = false;
        Log.i(TAG, "session ended");
    }

    /** Logs an event with its parameters. */
    public static void a(String event, Map<String, String> parameters) {
        Log.i(TAG, event + " " + parameters);
    }

    /** Logs one name/value pair. */
    public static void a(String name, String value) {
        Log.i(TAG, name + "=" + value);
    }
}
