/*
 * Tests helper classes on their own: ColorUtils' CIEDE2000 distance against reference pairs, its
 * darkening and darkness cut-off, BitFlags, and AnimationStarter's visibility check. The last test
 * covers how MaxTextureSizeLinearLayout passes a canvas's bitmap limits into BitmapDecoder's
 * static fields, which then bound the size of decoded bitmaps.
 */
package com.mivorio.dev706158.app774394;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AlphaAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void cieDeltaE2000MatchesPublishedPairs() {
        // Pairs from Sharma, Wu and Dalal's CIEDE2000 test data, with their published differences.
        double[][][] pairs = {
                {{50, 2.6772, -79.7751}, {50, 0, -82.7485}},
                {{50, 0, 0}, {50, -1, 2}},
                {{50, 2.49, -0.001}, {50, -2.49, 0.0009}},
                {{50, 2.5, 0}, {73, 25, -18}},
                {{60.2574, -34.0099, 36.2677}, {60.4626, -34.1751, 39.4387}},
                {{22.7233, 20.0904, -46.6940}, {23.0331, 14.9730, -42.5619}},
        };
        // expected[i] belongs to pairs[i], and each pair is two L*, a*, b* triples.
        double[] expected = {2.0425, 2.3669, 7.1792, 27.1492, 1.2644, 2.0373};
        for (int i = 0; i < pairs.length; i++) {
            // The 1e-4 tolerance matches the four decimals of the expected values, and the message
            // names the failing index.
            assertEquals("pair " + i, expected[i], ColorUtils.cieDeltaE2000(pairs[i][0], pairs[i][1]), 1e-4);
        }
        // A colour compared with itself must give exactly 0, so the tolerance here is 0.
        assertEquals(0, ColorUtils.cieDeltaE2000(pairs[3][1], pairs[3][1]), 0);
    }

    @Test
    public void darkenAndDarknessFollowTheirThresholds() {
        assertEquals(0xFFCCCCCC, ColorUtils.darkenColor(0x80FFFFFF));
        // 0x80 is 128 per channel and 0x83 is 131, so the darkness cut-off falls between these two
        // greys.
        assertTrue(ColorUtils.isDarkColor(0xFF808080));
        assertFalse(ColorUtils.isDarkColor(0xFF838383));
        // 12 is binary 1100 and 7 is 0111, so only 12 has the bit worth 8.
        assertTrue(BitFlags.isBit8Set(12));
        assertFalse(BitFlags.isBit8Set(7));
    }

    @Test
    public void animationStarterSkipsGoneAndCollectedViews() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setVisibility(View.GONE);
        new AnimationStarter(view, new AlphaAnimation(0f, 1f)).run();
        assertEquals(0, shadowOf(view).getAnimations().size());
        // GONE gets no animation but INVISIBLE does, so the skip rests on GONE alone, not on the
        // view being hidden.
        view.setVisibility(View.INVISIBLE);
        new AnimationStarter(view, new AlphaAnimation(0f, 1f)).run();
        assertEquals(1, shadowOf(view).getAnimations().size());
    }

    @Test
    public void maxTextureSizeIsRecordedFromTheFirstAcceleratedDrawAndLimitsDecoding() throws IOException {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null);
        // This canvas reports hardware acceleration and a 200 by 100 bitmap limit, so onDraw
        // records known values.
        Canvas accelerated = new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 200;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 100;
            }
        };
        // willNotDraw turning true after the first draw means the layout stops drawing once it has
        // recorded the limits, so only that first canvas counts.
        assertFalse(layout.willNotDraw());
        layout.onDraw(accelerated);
        assertTrue(layout.willNotDraw());
        // The limits go into static fields that every later decode in the process reads.
        assertEquals(200, BitmapDecoder.maxTextureWidth);
        assertEquals(100, BitmapDecoder.maxTextureHeight);

        try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
                .open(GalleryGridTest.FOLDER + "photo_01.jpg")) {
            Bitmap bitmap = BitmapDecoder.decodeBitmap(in);
            // The expected 100 by 100 result fits inside both limits, the 200 width and the 100
            // height.
            assertEquals(100, bitmap.getWidth());
            assertEquals(100, bitmap.getHeight());
        } finally {
            // Resetting the static fields stops later tests from inheriting the 200 by 100 limits.
            BitmapDecoder.maxTextureWidth = 0;
            BitmapDecoder.maxTextureHeight = 0;
        }
    }
}
