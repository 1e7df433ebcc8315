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
    extends com.bumptech.glide.f.b.c {

    // our color filter - if any
    private ColorMatrix colorMatrix = null;

    // the resource being played
    private int loopCount = -1;
    // Kept after each load so a() can restart it and b() can stop it. It is null until the first
    // load.
    private com.bumptech.glide.load.resource.a.b resource = null;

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

    private void applyDrawable(final com.bumptech.glide.load.resource.a.b drawable) {
        ((ImageView) this.h).setImageDrawable(drawable);
    }

    @Override
    public final void a() {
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
                this.resource.a(this.loopCount);
                applyDrawable(this.resource);
            }
        }
    }

    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    protected final void a(Object drawable) {
        this.applyDrawable((com.bumptech.glide.load.resource.a.b) drawable);
    }

    public void a(com.bumptech.glide.load.resource.a.b resource,
            com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> glideAnimation) {

        // a static, nearly square drawable in a nearly square view is wrapped
        // to the view's width
        if (!resource.a()) {
            // For example, a 100x98 view gives 1.020 and a 64x64 drawable gives 1.0. Both are
            // within 0.05 of 1, so the drawable is wrapped at width 100. A zero height gives
            // Infinity or NaN, which never passes the test.
            float ivw = ((float) ((ImageView) this.h).getWidth()) / ((float) ((ImageView) this.h).getHeight());
            float bmw = ((float) resource.getIntrinsicWidth()) / ((float) resource.getIntrinsicHeight());

            if (Math.abs(ivw - 1.0f) <= 0.05f && Math.abs(bmw - 1.0f) <= 0.05f) {
                resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) this.h).getWidth());
            }
        }

        // apply the color filter to the image if enabled
        if (resource != null && this.colorMatrix != null) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            resource.mutate();
            resource.setColorFilter(colorFilter);
        }

        // invoke super method on the possibly wrapped drawable
        super.a(resource, glideAnimation);

        // save the resource for later animation
        this.resource = resource;

        // and start it
        resource.a(this.loopCount);
        resource.start();
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c glideAnimation) {
        a((com.bumptech.glide.load.resource.a.b) resource, glideAnimation);
    }

    @Override
    public final void b() {
        if (this.resource != null) {
            this.resource.stop();
        }
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void b(Drawable errorDrawable) {
        super.b(errorDrawable);
    }

    @Override
    public final void c(Drawable placeholder) {

        if (this.colorMatrix != null) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            // With a matrix set, placeholder must be non-null.
            placeholder.mutate();
            placeholder.setColorFilter(colorFilter);
        }

        ((ImageView)h).setImageDrawable(placeholder);
    }

}
