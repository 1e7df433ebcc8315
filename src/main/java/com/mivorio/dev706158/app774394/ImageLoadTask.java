package com.mivorio.dev706158.app774394;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Shows a loaded image in its view unless the view has been rebound to another file. */
final class ImageLoadTask implements ImageLoader.LoadCallback {
    private final ImageView view;
    private final String file;

    ImageLoadTask(ImageView view, String file) {
        this.view = view;
        this.file = file;
    }

    @Override
    public void onLoaded(BitmapDrawable drawable) {
        if (file.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
