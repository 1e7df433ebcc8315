package com.mivorio.dev706158.app774394;

import java.util.HashMap;
import java.util.Map;

/** listener for Flurry app launch tracking
 */
@SuppressWarnings("unused")
final class AppLaunchListener implements com.flurry.android.b {

    @Override // implement a flurry app launch listener
    public final void a() {

        // The package name is sent twice: once by the two-string call and again as a parameter of
        // app_launch.
        com.flurry.android.a.a("package_name", "com.mivorio.dev706158.app774394");

        final Map<String, String> map = new HashMap<>();
        map.put("package_name", "com.mivorio.dev706158.app774394");
        com.flurry.android.a.a("app_launch", map);

    }
}
