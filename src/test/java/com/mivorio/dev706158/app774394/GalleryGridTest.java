/*
 * Robolectric tests of the grid screen. launch registers a LegacyMediaStore under the MediaStore
 * authority, starts the screen from the package's launch intent and settles so that thumbnails
 * load. settle and settleUntil alternate real sleeps, which let the loader's background threads
 * work, with advancing the paused main looper, which runs what those threads post. The tests then
 * tap or long-press grid cells and check the intents, permission requests, dialogs, copied files,
 * MediaStore rows and toasts that follow. FOLDER is the asset prefix that FileAssetProviderTest
 * also uses.
 */
package com.mivorio.dev706158.app774394;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {
    /**
     * Ends in a slash so that file names from the string array can be appended directly.
     */
    static final String FOLDER = "Gallery141596/gallery_774394_706158_141596/";

    private Application app;
    private Gallery141596 activity;
    private RecyclerView recycler;
    private LegacyMediaStore mediaStore;

    /** Lets background loads finish and runs what they post, with the frames it asks for. */
    static void settle() throws InterruptedException {
        // A condition that never holds makes the loop run all 20 steps: about 400 ms of sleep,
        // then the final idle.
        settleUntil(() -> false, 20);
    }

    /** Settles until done holds, for up to ten seconds. */
    static void settleUntil(BooleanSupplier done, int steps) throws InterruptedException {
        // Each step sleeps 20 ms of real time for worker threads, then moves the main looper's
        // clock 20 ms so their posts run. The condition is checked first, so one that is already
        // true skips straight to the final idle. The wait is steps times 20 ms, so 500 steps give
        // the ten seconds.
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A last 100 ms idle runs any frames or callbacks posted during the final step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Long-presses a view and picks the context menu entry with the given text. */
    static void pickFromContextMenu(View view, String entry) {
        // The long press opens the context menu as a dialog, and idling the looper lets it show
        // before its list is read.
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Entries are matched by their shown text, so a renamed menu string makes the lookup
            // end in an AssertionError.
            if (entry.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no context menu entry " + entry);
    }

    @Before
    public void launch() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        // The wallpaper tests read this provider's paths list, and some fill it in advance, to
        // check which MediaStore rows copies create or reuse.
        mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // visible() attaches the window, so the RecyclerView lays out its children before the
        // tests read them.
        activity = Robolectric.buildActivity(Gallery141596.class, launch).setup().visible().get();
        settle();
        recycler = activity.findViewById(R.id.recycler);
    }

    /**
     * The subfolder of the public Pictures directory that wallpaper copies are written to.
     */
    private File wallpaperFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Marvin The Martian wallpaper");
    }

    @Test
    public void showsEveryThumbnailInTheComputedGrid() throws InterruptedException {
        // Waits until every laid-out cell has a thumbnail drawable, for up to 500 steps.
        settleUntil(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        }, 500);
        // 320x470 screen: min(106, 156) = 106, 320 / 106 = 3.02 rounds up to 4 columns of 80.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // One child per listed file means the whole list is laid out on the 320x470 screen.
        String[] thumbs = activity.getResources().getStringArray(R.array.Gallery141596_photo_index_files);
        assertEquals(thumbs.length, recycler.getChildCount());
        for (int i = 0; i < thumbs.length; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertNotNull(thumbnail.getDrawable());
            // A null tag shows each load reached its own view, because the tag is cleared once the
            // drawable is set.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void thumbnailAskedForAsTheLoaderRunsOutOfWorkStillArrives() throws InterruptedException {
        String[] thumbs = activity.getResources().getStringArray(R.array.Gallery141596_photo_index_files);
        // An array so that the lambda can count callbacks.
        int[] loaded = {0};
        int rounds = 100;
        for (int i = 0; i < rounds; i++) {
            // A new loader each round, so every round starts with an empty queue.
            ImageLoader loader = ImageLoader.create(activity);
            loader.loadBitmap(FOLDER + thumbs[0], null);
            // The first thumbnail is cached just before its loader thread finds the queue empty.
            long deadline = System.nanoTime() + 2_000_000_000L;
            // Spins until this loader has cached the first file, the moment its worker is about to
            // find the queue empty; the two-second deadline ends a round that stalls.
            while (!loader.cache.contains(FOLDER + thumbs[0]) && System.nanoTime() < deadline) {
                Thread.onSpinWait();
            }
            // The second request arrives in that narrow window. Each of the 100 rounds must
            // deliver its callback, so a request lost as the worker stops leaves the count short.
            loader.loadBitmap(FOLDER + thumbs[1], drawable -> loaded[0]++);
        }
        settleUntil(() -> loaded[0] == rounds, 500);
        assertEquals(rounds, loaded[0]);
    }

    @Test
    public void tapOpensTheViewerOnThatPhoto() {
        // The third cell, at position 2. The read default is -1, so a missing index_position extra
        // fails the check.
        recycler.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery141596_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void shareSendsTheProviderUriThroughAChooser() {
        // The second cell holds photo_02.jpg. The shared stream is that asset's provider URI, not
        // a file path.
        pickFromContextMenu(recycler.getChildAt(1), "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.mivorio.dev706158.app774394.provider.FileAssetProvider/"
                + FOLDER + "photo_02.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperWithPermissionCopiesThePhotoAndOffersItToOtherApps() {
        // With storage permission already granted, the copy is written at once without any
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickFromContextMenu(recycler.getChildAt(0), "Set as wallpaper");
        assertTrue(new File(wallpaperFolder(), "wallpaper.jpg").exists());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The copy was not in MediaStore yet, so it was added.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());
        // Row ids count from 1 by position in paths: the copy is at index 0, so its id is 1.
        assertEquals(new File(wallpaperFolder(), "wallpaper.jpg").getAbsolutePath(), mediaStore.paths.get(0));
    }

    @Test
    public void wallpaperCopiesTakeTheNextFreeNameAndReuseAnIndexedEntry() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The media scanner has already indexed the name the next copy takes.
        mediaStore.paths.add("unrelated.jpg");
        mediaStore.paths.add(new File(wallpaperFolder(), "wallpaper1.jpg").getAbsolutePath());
        pickFromContextMenu(recycler.getChildAt(0), "Set as wallpaper");
        // Drains the first chooser. That copy takes the free name wallpaper.jpg and becomes a new
        // row, id 3.
        shadowOf(activity).getNextStartedActivity();
        pickFromContextMenu(recycler.getChildAt(1), "Set as wallpaper");
        assertTrue(new File(wallpaperFolder(), "wallpaper1.jpg").exists());
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The second copy takes the next free name, wallpaper1.jpg, which is already row 2; that
        // row is reused and no fourth row is added, so three paths remain.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), attach.getData());
        assertEquals(3, mediaStore.paths.size());
    }

    @Test
    public void wallpaperWithoutPermissionAsksAndSetsItAfterTheGrant() {
        pickFromContextMenu(recycler.getChildAt(3), "Set as wallpaper");
        // Request code 2 is also the code that onRequestPermissionsResult is later called with.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The platform's permission screen is the only thing started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());

        // A denial starts nothing.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A grant with the same code resumes the waiting wallpaper action: the copy is written and
        // the chooser starts.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(wallpaperFolder(), "wallpaper.jpg").exists());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleDialogRequestsThePermissionOnlyFromItsPositiveButton() {
        // With the rationale flag on, the app shows its explanation dialog before any permission
        // request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        pickFromContextMenu(recycler.getChildAt(0), "Set as wallpaper");
        android.support.v7.app.AlertDialog dialog = null;
        // Keeps the last support AlertDialog among those shown; the context menu is a platform
        // AlertDialog, so it is skipped.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof android.support.v7.app.AlertDialog) {
                dialog = (android.support.v7.app.AlertDialog) shown;
            }
        }
        // The negative button must leave no permission requested.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        pickFromContextMenu(recycler.getChildAt(0), "Set as wallpaper");
        // The second attempt shows a new dialog, which is the last one in the shown list.
        dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getShownDialogs().get(
                ShadowDialog.getShownDialogs().size() - 1);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAnAttachDataAppTheSystemPickerOpens() {
        // With activity checking on, only intents that something resolves can start; here that is
        // the registered system picker, and nothing takes ATTACH_DATA.
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "system.picker";
        info.activityInfo.name = "system.picker.Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(picker, info);
        pickFromContextMenu(recycler.getChildAt(0), "Set as wallpaper");
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
        // The picker is left to set the wallpaper, so no system bitmap is set here.
        assertNull(shadowOf(android.app.WallpaperManager.getInstance(app))
                .getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void deviceThatForbidsWallpapersOffersOnlyShare() {
        // The restriction is set before a new activity is built, and that activity's long-press
        // menu then lists a single entry.
        shadowOf(android.app.WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Gallery141596 restricted = Robolectric.buildActivity(Gallery141596.class).setup().get();
        RecyclerView grid = restricted.findViewById(R.id.recycler);
        grid.getChildAt(0).performLongClick();
        ListView entries = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, entries.getCount());
        assertEquals("Share", entries.getAdapter().getItem(0).toString());
    }

    @Test
    public void wallpaperSetHereShowsTheSuccessToastOnce() {
        // No app takes ATTACH_DATA and there is no system picker, so the asset is set directly.
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickFromContextMenu(recycler.getChildAt(0), "Set as wallpaper");
        // With no outside handler at all, the bitmap is set through WallpaperManager directly.
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app))
                .getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));

        // Two WALLPAPER_CHANGED broadcasts give one toast, so the success toast follows only the
        // first change.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
