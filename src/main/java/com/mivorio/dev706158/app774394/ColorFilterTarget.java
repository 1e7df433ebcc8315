package com.mivorio.dev706158.app774394;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Glide ImageView/Drawable target which applies a color matrix to the drawables
 *  it shows
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue", "unused"})
public class ColorFilterTarget
    extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {

    // our color filter - if any
    private ColorMatrix colorMatrix = null;

    // the resource being played
    private int loopCount = -1;
    // Kept after each load so onStart() can restart it and onStop() can stop it. It is null until
    // the first load.
    private com.bumptech.glide.load.resource.drawable.GlideDrawable resource = null;

    /**
     * Create a ColorFilterTarget
     * @param view a view for which the target will be created
     * @param matrix the ColorMatrix to apply to the drawable before showing it
     */
    public ColorFilterTarget(final ImageView view, final ColorMatrix matrix) {
        this(view, matrix, (byte) 0);
    }

    private ColorFilterTarget(final ImageView view, final ColorMatrix matrix, byte marker) {
        super(view);
        this.colorMatrix = matrix;
    }

    private void applyDrawable(final com.bumptech.glide.load.resource.drawable.GlideDrawable drawable) {
        this.view.setImageDrawable(drawable);
    }

    @Override
    public final void onStart() {
        if (this.resource != null)
            this.resource.start();
    }

    public final void setColorMatrix(final ColorMatrix matrix) {

        // A null matrix is stored for later loads, but the filter already on the current resource
        // is left in place.
        this.colorMatrix = matrix;

        if (this.resource != null) {
            if (matrix != null) {
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
                // mutate() comes first, so the filter changes only this drawable and not others
                // sharing its constant state.
                this.resource.mutate();
                this.resource.setColorFilter(colorFilter);
                this.resource.setLoopCount(this.loopCount);
                applyDrawable(this.resource);
            }
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    protected final void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable) {
        this.applyDrawable(drawable);
    }

    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {

        // a static, nearly square drawable in a nearly square view is wrapped
        // to the view's width
        if (!resource.isAnimated()) {
            // For example, a 100x98 view gives 1.020 and a 64x64 drawable gives 1.0. Both are
            // within 0.05 of 1, so the drawable is wrapped at width 100. A zero height gives
            // Infinity or NaN, which never passes the test.
            float ivw = ((float) this.view.getWidth()) / ((float) this.view.getHeight());
            float bmw = ((float) resource.getIntrinsicWidth()) / ((float) resource.getIntrinsicHeight());

            if (Math.abs(ivw - 1.0f) <= 0.05f && Math.abs(bmw - 1.0f) <= 0.05f) {
                resource = new com.bumptech.glide.request.target.SquaringDrawable(resource, this.view.getWidth());
            }
        }

        // apply the color filter to the image if enabled
        if (resource != null && this.colorMatrix != null) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            resource.mutate();
            resource.setColorFilter(colorFilter);
        }

        // invoke super method on the possibly wrapped drawable
        super.onResourceReady(resource, glideAnimation);

        // save the resource for later animation
        this.resource = resource;

        // and start it
        resource.setLoopCount(this.loopCount);
        resource.start();
    }

    @Override
    public final void onStop() {
        if (this.resource != null) {
            this.resource.stop();
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onLoadCleared(Drawable errorDrawable) {
        super.onLoadCleared(errorDrawable);
    }

    @Override
    public final void setDrawable(Drawable placeholder) {

        if (this.colorMatrix != null) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            // With a matrix set, placeholder must be non-null.
            placeholder.mutate();
            placeholder.setColorFilter(colorFilter);
        }

        view.setImageDrawable(placeholder);
    }

}
