/*
 * Drives the full-screen viewer Gallery141596_Content as a user would. Before each test, the grid
 * activity is built, its third thumbnail is tapped, and the viewer is built from the intent the
 * grid started. The helpers reach pages through the pager adapter's fragment cache and read share
 * intents out of the chooser the viewer starts. LegacyMediaStore is registered under MediaStore's
 * authority so that inserts by file path succeed and get row ids.
 */
package com.mivorio.dev706158.app774394;

import static com.mivorio.dev706158.app774394.GalleryGridTest.FOLDER;
import static com.mivorio.dev706158.app774394.GalleryGridTest.pickFromContextMenu;
import static com.mivorio.dev706158.app774394.GalleryGridTest.settle;
import static com.mivorio.dev706158.app774394.GalleryGridTest.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private Application app;
    private ActivityController<Gallery141596_Content> controller;
    private Gallery141596_Content viewer;

    @Before
    public void openThirdPhotoFromTheGrid() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        // Registering before any activity is built sends every MediaStore call from the app to
        // LegacyMediaStore.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        Gallery141596 grid = Robolectric.buildActivity(Gallery141596.class).setup().visible().get();
        settle();
        ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(2).performClick();
        // Reusing the intent the grid started opens the viewer exactly where a tap would.
        controller = Robolectric.buildActivity(Gallery141596_Content.class,
                shadowOf(grid).getNextStartedActivity()).setup().visible();
        viewer = controller.get();
        settle();
    }

    private View page(Gallery141596_Content activity, int position) {
        // Only pages the pager has created are in the cache. The tests read positions 1 to 3,
        // around the start page 2.
        return activity.pagerAdapter.fragmentCache.get(position).get().getView();
    }

    private ImageView photo(int position) {
        return page(viewer, position).findViewById(R.id.photo);
    }

    private String title(int position) {
        return ((TextView) page(viewer, position).findViewById(R.id.title)).getText().toString();
    }

    private Uri sharedStream() {
        // The viewer wraps its send intent in a chooser, so the photo's URI sits in EXTRA_STREAM
        // of the inner EXTRA_INTENT. Each call consumes one started activity, so make one call per
        // share.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void opensOnTheTappedPhotoAndSwipesBothWays() throws InterruptedException {
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Blue Triangle", title(2));
        assertEquals("A blue triangle on white.",
                ((TextView) page(viewer, 2).findViewById(R.id.caption)).getText().toString());
        // The photo loads asynchronously, so settleUntil waits, up to a bound of 500, for a
        // drawable before the assertion.
        settleUntil(() -> photo(2).getDrawable() != null, 500);
        assertNotNull(photo(2).getDrawable());

        // Moving to 3 and then to 1 checks swiping both ways from the start page.
        viewer.pager.setCurrentItem(3);
        settle();
        assertEquals("Orange Diamond", title(viewer.pager.getCurrentItem()));
        viewer.pager.setCurrentItem(1);
        settle();
        assertEquals("Green Square", title(viewer.pager.getCurrentItem()));
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() throws InterruptedException {
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Idling the main looper lets the toggle's posted work finish before the panels are read.
        shadowOf(Looper.getMainLooper()).idle();
        View current = page(viewer, 2).findViewById(R.id.caption_panel);
        assertEquals(View.INVISIBLE, current.getVisibility());
        // The current page fades; the others switch at once.
        assertEquals(1, shadowOf(current).getAnimations().size());
        assertEquals(0, shadowOf((View) page(viewer, 1).findViewById(R.id.caption_panel)).getAnimations().size());
        assertEquals(View.INVISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.INVISIBLE, page(viewer, 3).findViewById(R.id.caption_panel).getVisibility());

        // recreate() destroys and rebuilds the activity, so viewer must be fetched again. The
        // current page and the hidden captions must carry over.
        controller.recreate();
        viewer = controller.get();
        settle();
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals(View.INVISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
        settleUntil(() -> photo(2).getDrawable() != null, 500);
        assertNotNull(photo(2).getDrawable());

        shadowOf(viewer).clickMenuItem(R.id.captions);
        // This is checked without idling the looper, so showing the captions again takes effect at
        // once.
        assertEquals(View.VISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void shareFromMenuAndLongPressSendsTheCurrentPhoto() {
        // The expected URI is FileAssetProvider's authority followed by the third photo's asset
        // path. The menu and the long-press must both give it.
        Uri expected = Uri.parse("content://com.mivorio.dev706158.app774394.provider.FileAssetProvider/"
                + FOLDER + "photo_03.jpg");
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertEquals(expected, sharedStream());
        pickFromContextMenu(page(viewer, 2).findViewById(R.id.photo), "Share");
        assertEquals(expected, sharedStream());
    }

    @Test
    public void wallpaperFromMenuAndLongPressOffersTheCopy() {
        // With the permission granted in advance, the wallpaper action goes ahead without asking
        // for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        pickFromContextMenu(page(viewer, 2).findViewById(R.id.photo), "Set as wallpaper");
        attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // LegacyMediaStore numbers each inserted path by the list size, so id 2 is the second path
        // inserted: one for the menu action and one for this long-press.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), attach.getData());
    }

    @Test
    public void wallpaperWithoutPermissionWaitsForTheGrant() {
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // Without the grant, the viewer requests the permission with code 2, the same code passed
        // back below.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Clears any started activity left over, so the checks below see only what the permission
        // results start.
        shadowOf(viewer).getNextStartedActivity();
        // -1 is PERMISSION_DENIED, and the denial starts nothing. 0 is PERMISSION_GRANTED, and the
        // grant then starts the chooser.
        viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertFalse(shadowOf(viewer).getNextStartedActivity() != null);
        viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
    }
}
