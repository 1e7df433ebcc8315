/*
 * Stand-in for the analytics service's session listener: a() is called once a session has
 * started.
 */
package com.flurry.android;

public interface b {
    void a();
}
