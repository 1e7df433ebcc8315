/*
 * Stand-in for an ad network (ad services are not rebuilt here): it has no ads, so it leaves its
 * container empty. The other ad network stand-ins share this body.
 */
package com.mivorio.dev706158.app774394;

import android.app.Activity;
import android.view.View;

class DefaultFallbackNetwork extends FallbackNetwork {
    @Override
    int getContainerId() {
        return R.id.contentAdLayout;
    }

    @Override
    void loadAd(Activity activity, View container) {
    }
}
