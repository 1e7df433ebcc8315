package com.mivorio.dev706158.app774394;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes bitmaps no larger than the largest texture the device draws. The limits are 0, and so
 * unchecked, until MaxTextureSizeLinearLayout records them.
 */
final class BitmapDecoder {
    static int maxTextureWidth = 0;
    static int maxTextureHeight = 0;

    private BitmapDecoder() {
    }

    static Bitmap decodeBitmap(InputStream inputStream) {
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (bitmap != null && maxTextureWidth > 0 && maxTextureHeight > 0
                && (bitmap.getWidth() > maxTextureWidth || bitmap.getHeight() > maxTextureHeight)) {
            float scale = Math.min((float) maxTextureWidth / bitmap.getWidth(),
                    (float) maxTextureHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }
}
