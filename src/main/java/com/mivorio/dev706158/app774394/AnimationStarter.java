/*
 * Runnable that starts a stored Animation on a View when run, holding the View only weakly so a
 * pending post does not keep it alive.
 */
package com.mivorio.dev706158.app774394;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/** AnimationStarter manages the animation of views for use in scheduled runnables
 */
final class AnimationStarter implements Runnable {
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(final View view, final Animation animation) {
        viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View view = viewRef.get();
        // Does nothing if the view was collected, no animation was given, or the view is GONE.
        if (view != null && animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
    }
}
