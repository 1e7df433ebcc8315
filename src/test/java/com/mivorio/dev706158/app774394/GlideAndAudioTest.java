/*
 * Checks three pieces of app wiring under Robolectric. The app's manifest must declare
 * GlideConfiguration as a Glide module. ColorFilterTarget must show an image loaded by Glide
 * through its ColorMatrix. InterstitialHelperBase.AudioServiceReceiver must update the static
 * audioPaused flag from the status in the intents it receives.
 */
package com.mivorio.dev706158.app774394;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GlideAndAudioTest {

    @Test
    public void glideConfigurationIsRegisteredAsAModule() {
        boolean found = false;
        // ManifestParser reads the module declarations from the app's manifest metadata. The `|=`
        // keeps found true once any module matches, so the order of the modules makes no
        // difference.
        for (GlideModule module : new ManifestParser(RuntimeEnvironment.getApplication()).parse()) {
            found |= module instanceof GlideConfiguration;
        }
        assertTrue(found);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colorFilterTargetShowsAGlideLoadedAssetThroughItsMatrix() throws InterruptedException {
        // Glide ties the request to this activity's lifecycle, and setup() drives the activity
        // through create, start and resume first.
        Activity activity = Robolectric.buildActivity(Gallery141596.class).setup().get();
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        ColorMatrix grey = new ColorMatrix();
        // Saturation 0 turns each pixel into a weighted grey. A saturated red of about 255 drops
        // to roughly 0.213 × 255 ≈ 54 in all three channels, well under the 200 checked below.
        grey.setSaturation(0);
        Glide.with(activity).load("file:///android_asset/" + GalleryGridTest.FOLDER + "photo_01.jpg")
                .into(new ColorFilterTarget(view, grey));
        Drawable shown = null;
        // Glide decodes off the main thread, so the loop calls settle() up to 25 times and stops
        // as soon as the view has a drawable. If none arrives, shown stays null and the draw below
        // fails.
        for (int i = 0; i < 25 && shown == null; i++) {
            GalleryGridTest.settle();
            shown = view.getDrawable();
        }
        // The red circle at the centre is drawn grey by the desaturating matrix.
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, 100, 100);
        shown.draw(new Canvas(drawn));
        int centre = drawn.getPixel(50, 50);
        assertTrue(Color.red(centre) < 200);
        // A tolerance of 2 allows for rounding in the matrix.
        assertEquals(Color.red(centre), Color.green(centre), 2);
        assertEquals(Color.red(centre), Color.blue(centre), 2);
    }

    @Test
    public void audioReceiverTakesThePausedStateOnlyWhileWaitingForIt() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // audioPaused is static and shared across tests, so the test sets the starting value
        // itself.
        InterstitialHelperBase.audioPaused = true;
        // With the flag set, a "Playing" status leaves it set, and only a later "Paused" status
        // clears it.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.audioPaused);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.audioPaused);
    }
}
