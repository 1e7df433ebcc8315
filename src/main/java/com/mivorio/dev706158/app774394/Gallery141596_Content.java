/*
 * Shows the gallery's bundled photos in a swipeable pager, one fragment per entry of the
 * photo_files array. It lets the user toggle captions, share the current photo or set it as
 * wallpaper. PhotoPagerAdapter builds the pages and keeps weak references to live fragments, so a
 * caption toggle can reach every page still in memory; caption state survives recreation under
 * "CaptionState". The wallpaper action goes through checkStoragePermission, which calls
 * setAsWallpaper at once or after onRequestPermissionsResult sees a grant for request code 2. A
 * direct wallpaper write sets wallpaperPending, so the receiver registered in onCreate can toast
 * success on the next wallpaper-changed broadcast.
 */
package com.mivorio.dev706158.app774394;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery141596_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

  PhotoViewPager pager;
  /**
   * Static, so every instance of this activity shares it; here it is read only by shouldShowAds.
   */
  private static MivorioActivity.SettingsHelper settingsHelper = new MivorioActivity.SettingsHelper();
  PhotoPagerAdapter pagerAdapter;
  int selectedIndex = -1;
  /**
   * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
   */
  private boolean applyIndexFromIntent = true;
  /**
   * Fixed when the activity is constructed; it controls the menu entries for wallpaper and also
   * guards setAsWallpaper.
   */
  private boolean wallpaperEnabled = !Permissions.isWallpaperRestricted();
  private boolean shareEnabled = true;
  private boolean captionsEnabledByDefault = true;
  private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
  /**
   * Set just before a direct WallpaperManager write and cleared on failure or by the receiver, so
   * only wallpaper changes made here produce a toast.
   */
  private boolean wallpaperPending = false;
  /**
   * This initial value is overwritten in onCreate, either from saved state or from
   * captionsEnabledByDefault.
   */
  private boolean captionsVisible = this.captionsEnabledByDefault;
  private ImageLoader imageLoader = null;
  /**
   * Assigned 2 in checkStoragePermission, which is the code onRequestPermissionsResult matches.
   */
  private int storagePermissionRequestCode;

    private Uri exportPhotoToStorage(int photoIndex, boolean forWallpaper) {
        Uri uri = null;
        String path = getPhotoAssetPath(photoIndex);
        if (path != "") {
            uri = Uri.parse(path);
            if (uri != null) {
                String filename = uri.getLastPathSegment();
                // The extension runs from the last dot to the end, so "beach.jpg" gives ".jpg".
                String ext = filename.substring(filename.lastIndexOf("."));
                // With forWallpaper the base name is always "wallpaper", keeping the
                // asset's extension. Repeated exports therefore give wallpaper.jpg,
                // wallpaper1.jpg, and so on.
                if (forWallpaper)
                {
                    String title = "wallpaper";
                    if (filename != null && !"".equals(filename))
                    {
                        ext = filename.substring(filename.lastIndexOf("."));
                    }
                    else
                    {
                        ext = ".jpg";
                    }
                    filename = title;
                }
                else
                {
                    // Without forWallpaper the asset's own name is kept, so "beach.jpg" is written
                    // as beach.jpg, or as beach1.jpg if that name is taken.
                    if (filename == null || "".equals(filename))
                    {
                        filename = "image";
                        ext = ".jpg";
                    }
                }

                File dir;
                // From API 8 the platform supplies the public Pictures directory; older versions
                // build the same location by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Marvin The Martian wallpaper");
                else
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Marvin The Martian wallpaper");

                // The result of mkdirs is ignored. If the folder is still missing, opening the
                // output file throws an IOException, which the catch below turns into null.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String filePathUri = dir.getAbsolutePath();
                if (filePathUri != null)
                    filePathUri = uniqueFileUri(filePathUri, filename, ext);

                // The asset Uri is dropped here, so the method returns the destination file's Uri,
                // never the asset's, or null when the copy fails.
                uri = null;
                File file = null;
                if (filePathUri != null)
                {
                    uri = Uri.parse(filePathUri);
                    if (uri != null)
                        file = new File(uri.getPath());
                }

                if (file != null) {

                    // An IOException is logged here and null is returned, so that nothing offers a
                    // file that was not written.
                    try {
                        // openFd works only for assets stored uncompressed; for others it throws
                        // an IOException, which lands in the catch below.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(path);
                        copyAssetToFile(afd, file);

                        // Notify the media scanner about the newly written file
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        uri = null;
                    }
                }
            }
        }

        return uri;
    }

    private static String uniqueFileUri(String directoryPath, String filename, String ext)
    {
        String file = filename + ext;
        File f = new File(directoryPath, file);
        int n = 0;
        while (f.exists()) {
            n++;
            file = filename + n + ext;
            f = new File(directoryPath, file);
        }

        return "file://" + directoryPath + File.separator + file;
    }

    /**
     * Applies caption visibility to the page at index and ignores any index outside 0..count-1,
     * such as position+1 on the last page. instantiateItem hands back the fragment the adapter
     * already holds for that position, or creates one, so this call also refreshes the adapter's
     * weak cache.
     */
    private void updatePageFragment(int index, boolean captionVisibility, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
            if (fragment != null) {
                fragment.setCaptionVisible(captionVisibility, animate);
            }
        }
    }

    /**
     * Streams the asset into dst in 8 KB chunks through buffered streams. Closing out flushes its
     * buffer into the file. An IOException from reading, writing or closing is printed and then
     * rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File dst) throws IOException {
        byte[] buf = new byte[8192];
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));

            int len;
            // Only the len bytes filled by each read are written, so a short final chunk is not
            // padded.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Wraps an ACTION_SEND for the photo at photoIndex in a chooser. The stream is the app's
     * FileAssetProvider content Uri followed by the asset path. Returns null when sharing is off
     * or the index has no asset.
     */
    private Intent createShareIntent(int photoIndex) {
        Intent intent = null;
        if (shareEnabled)
        {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String path = getPhotoAssetPath(photoIndex);
            if (path != "")
            {
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706158.app774394.provider.FileAssetProvider/" + path));
            }
            else
            {
                shareIntent = null;
            }

            if (shareIntent != null)
                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
        }

        return intent;
    }

    /**
     * Turns a page index into that photo's path under the gallery's assets folder. For example,
     * index 0 with entry "a.jpg" gives "Gallery141596/gallery_774394_706158_141596/a.jpg". An
     * out-of-range index or a blank entry gives "", which the callers treat as no photo.
     */
    private String getPhotoAssetPath(int photoIndex) {
        String path = "";
        String[] photos;
        Resources r = getResources();
        photos = r.getStringArray(R.array.Gallery141596_photo_files);
        if (photoIndex >= 0 && photoIndex < photos.length && !"".equals(photos[photoIndex])) {
            path = "Gallery141596/gallery_774394_706158_141596/" + photos[photoIndex];
        }
        return path;
    }

    /**
     * Takes one of two routes. Below Gingerbread, unless WallpaperHelper prefers a chooser, the
     * asset stream goes straight to WallpaperManager. Otherwise the photo is exported and given a
     * MediaStore content Uri, then offered through an ACTION_ATTACH_DATA chooser. If no activity
     * can handle the chooser, WallpaperHelper's fallback runs when available, and the direct
     * WallpaperManager write is used when it is not.
     */
    private void setAsWallpaper(int photoIndex) {
    if (wallpaperEnabled)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {

            String photoAssetPath = getPhotoAssetPath(photoIndex);
            if (photoAssetPath != "") {

                try {

                    // Set before the write so that the wallpaper-changed broadcast after a
                    // successful setStream shows the toast.
                    wallpaperPending = true;
                    InputStream dataStream = getResources().getAssets().open(photoAssetPath);

                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    try {
                        wallpaperManager.setStream(dataStream);
                    } finally {
                        // Closing in finally releases the asset stream whether or not setStream
                        // throws.
                        dataStream.close();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (wallpaperEnabled) {
                String photoAssetPath = getPhotoAssetPath(photoIndex);
                if (photoAssetPath != "") {

                    // wallpaperEnabled is true on this path, so the export always uses the
                    // "wallpaper" base name.
                    Uri uri = exportPhotoToStorage(photoIndex, wallpaperEnabled);
                    Uri finalImageUri = null;
                    if (uri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }

                    File imageFile = new File(uri.getPath());
                    String imagePath = imageFile.getAbsolutePath();
                    // Looks for an existing MediaStore row whose DATA column equals the file's
                    // absolute path, so that its _ID can be reused.
                    Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{imagePath}, null);
                    if (c != null && c.moveToFirst()) {
                        int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                        finalImageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, imagePath);
                        finalImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (c != null) {
                        c.close();
                    }

                    if (finalImageUri != null) {
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.setDataAndType(finalImageUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        // The grant flags let the app that handles the intent open the content
                        // Uri.
                        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            this.startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // Reached only when no activity resolves the chooser.
                            if (WallpaperHelper.isFallbackAvailable()) {
                                WallpaperHelper.startFallback(this);
                            } else {
                                try {
                                    if (photoAssetPath != "") {
                                        try {

                                            wallpaperPending = true;
                                            InputStream dataStream = getResources().getAssets().open(photoAssetPath);

                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            try {
                                                wallpaperManager.setStream(dataStream);
                                            } finally {
                                                dataStream.close();
                                            }
                                        } catch (IOException e1) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ignored) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    }

    @Override
    protected final String getScreenTitle() {
        return "Photo";
    }
    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery141596_activity_title);
    }
    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override
    protected final boolean shouldShowAds() {
        return settingsHelper.isEnabled(this, "none");
    }
  /**
   * Gates the wallpaper action on WRITE_EXTERNAL_STORAGE. If the permission is already granted, it
   * calls setAsWallpaper for the current page at once. Otherwise it requests the permission under
   * code 2, first showing a rationale dialog when the platform asks for one; a grant then arrives
   * in onRequestPermissionsResult.
   */
  private void checkStoragePermission() {
    this.storagePermissionRequestCode = 2;
    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
    {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
      {
        String message = getString(R.string.file_save_permission_request);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
        {
          public final void onClick(DialogInterface dialog, int which)
          {
        	  // Both dialog buttons share this listener, and only the positive button requests the
        	  // permission, so Cancel changes nothing.
        	  if (which == DialogInterface.BUTTON_POSITIVE)
        		  ActivityCompat.requestPermissions(Gallery141596_Content.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, storagePermissionRequestCode);
          }
        };
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener).create().show();
      }
      else
      {
        // The literal 2 here must match both storagePermissionRequestCode and the case in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(Gallery141596_Content.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
      }
    }
    else {
        setAsWallpaper(this.pager.getCurrentItem());
    }
  }

  /**
   * Builds one PhotoViewerFragment per photo_files entry. For each position it keeps a weak
   * reference to the fragment it last instantiated, so the activity can reach live pages without
   * holding destroyed ones in memory.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
  {
    /**
     * Keyed by page position. Entries are cleared but never removed, so a key can map to an empty
     * reference, and readers must check get() for null.
     */
    Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager fm)
    {
      super(fm);
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);

      // Clearing the reference after destroy makes the caption loop skip this page.
      WeakReference<Fragment> reference = this.fragmentCache.get(position);
      if (reference != null)
        reference.clear();
    }

    public final Fragment getItem(int position)
    {
      PhotoViewerFragment fragment = null;
      Resources r = Gallery141596_Content.this.getResources();
      if (r != null)
      {
        String[] photos = r.getStringArray(R.array.Gallery141596_photo_files);
        String[] photoTitles = r.getStringArray(R.array.Gallery141596_photo_titles);
        String[] photoCaptions = r.getStringArray(R.array.Gallery141596_photo_captions);
        if (photos != null && photoTitles != null && photoCaptions != null) {
          // The titles and captions arrays are read at the same position, so each needs at least
          // as many entries as photo_files, which sets getCount.
          fragment = PhotoViewerFragment.newInstance("Gallery141596/gallery_774394_706158_141596/" + photos[position], photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
        }
      }
      return fragment;
    }

    public final int getCount()
    {
      // The page count comes from photo_files alone and is re-read from resources on each call.
      return Gallery141596_Content.this.getResources().getStringArray(R.array.Gallery141596_photo_files).length;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
      Object instance = super.instantiateItem(container, position);

      if (instance != null)
      {
        PhotoViewerFragment fragment = (PhotoViewerFragment)instance;

        // Replaces any earlier reference for this position with one to the fragment being returned
        // now.
        WeakReference<Fragment> reference = this.fragmentCache.get(position);
        if (reference != null)
        {
          reference.clear();
        }
        this.fragmentCache.put(position, new WeakReference<>(fragment));
      }

      return instance;
    }
  }

  /**
   * Listens for ACTION_WALLPAPER_CHANGED and toasts success only while wallpaperPending is set. It
   * then clears the flag, so one write gives at most one toast.
   */
  private final class WallpaperChangeReceiver extends BroadcastReceiver
  {
    private WallpaperChangeReceiver()
    {
    }

    public final void onReceive(Context context, Intent intent)
    {
        if (wallpaperPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            wallpaperPending = false;
        }
    }
  }

  @Override
  protected final void setupLayout() {
    setContentView(R.layout.photo_main);
  }

    @Override
    protected final int getThemeId() {
        // Swaps each unpinned detail theme for its pinned counterpart; any other theme id passes
        // through unchanged.
        int themeId = super.getThemeId();

        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeId = R.style.DetailOverrides_PinnedNoImage;
        }
        return themeId;
    }

    @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  /**
   * Dispatches on the group ids that onCreateContextMenu assigns: 3 shares, 1 starts the storage
   * permission check for the wallpaper, and 2 is consumed with no action. Any other group goes to
   * the superclass, and so does everything when the pager reports -1.
   */
  public boolean onContextItemSelected(MenuItem item)
  {
    boolean handled = false;
    int photoIndex = this.pager.getCurrentItem();
    if (photoIndex != -1) {
      switch (item.getGroupId()) {
      case 3:
        if (shareEnabled) {
          Intent intent = createShareIntent(photoIndex);
          if (intent != null) {
            startActivity(intent);
          }
        }
        handled = true;
        break;
      case 2:
        handled = true;
        break;
      case 1:
        if (wallpaperEnabled) {
          checkStoragePermission();
        }
        handled = true;
      }

      if (!handled)
        handled = super.onContextItemSelected(item);
    }
    else {
      handled = super.onContextItemSelected(item);
    }
    return handled;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    initContentView();
    // When the key is absent from saved state, captions default to visible.
    if (savedInstanceState != null)
      this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    else
      this.captionsVisible = this.captionsEnabledByDefault;

    this.imageLoader = ImageLoader.create(this);

    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // The receiver is registered here and unregistered in onDestroy, so it lives exactly as long
    // as the activity.
    registerReceiver(this.wallpaperChangeReceiver, filter);

    this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    this.pager = findViewById(R.id.pager);
    // A 16 dp gap between pages. For example, at density 2.0 that is 32 px.
    this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
    this.pager.setAdapter(this.pagerAdapter);
    this.pager.setOnPageChangeListener(this);

    if (this.applyIndexFromIntent)
    {
      Intent intent = getIntent();
      int indexPosition = -1;
      Bundle extras = intent.getExtras();
      if (extras != null)
        indexPosition = extras.getInt("index_position", -1);
      // Only an extra other than -1 moves the pager, and it jumps without a scroll animation.
      if (indexPosition != -1)
        this.pager.setCurrentItem(indexPosition, false);
    }

    AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), ViewFinder.Placement.CONTENT);
  }

  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
  {
     super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperEnabled)
    {
      // Group 1 holds the wallpaper entry and group 3 the share entry; these are the group ids
      // onContextItemSelected switches on.
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (shareEnabled)
    {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }

  /**
   * Removes the captions and wallpaper items when those features are off. When sharing is on, it
   * adds a share action that always shows in the action bar, with an icon.
   */
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

    if (menu != null) {
      if (!captionsEnabledByDefault)
        menu.removeItem(R.id.captions);
      if (!wallpaperEnabled)
        menu.removeItem(R.id.set_as_wallpaper);
    }

    if (shareEnabled) {
        MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE /* order */, R.string.options_menu_share);
        if (shareItem != null)
        {
      		shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    		shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
    }

    return super.onCreateOptionsMenu(menu);
  }

  public void onDestroy()
  {
    super.onDestroy();
    // Pairs with the registerReceiver call in onCreate.
    unregisterReceiver(wallpaperChangeReceiver);
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean handled = false;
    switch (item.getItemId()) {
    case R.id.captions:
      // The current page changes with animation and every other live page changes without it.
      // Pages not yet created read captionsVisible when getItem builds them.
      this.captionsVisible = (!this.captionsVisible);
      int newIndex = pager.getCurrentItem();
      updatePageFragment(newIndex, captionsVisible, true);
      // The loop visits every position, but only positions whose cached reference still holds a
      // fragment are updated.
      for (int i = 0; i < this.pagerAdapter.getCount(); i++)
      {
        if (i != newIndex)
        {
          PhotoViewerFragment fragment = null;
          WeakReference<Fragment> reference = this.pagerAdapter.fragmentCache.get(i);
          if (reference != null)
            fragment = (PhotoViewerFragment)reference.get();

          if (fragment != null)
          {
            fragment.setCaptionVisible(this.captionsVisible, false);
          }
        }
      }
      handled = true;
      break;
    case R.id.set_as_wallpaper:
      checkStoragePermission();
      handled = true;
      break;
    case R.id.share:
      Intent intent = createShareIntent(pager.getCurrentItem());
      startActivity(intent);
      handled = true;
    }

    if (!handled)
      handled = super.onOptionsItemSelected(item);
    return handled;
  }

  protected void onPause() {
    super.onPause();
  }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag both the page leaving and the page arriving are on screen, so both are
        // given the current caption state.
        updatePageFragment(position, captionsVisible, false);
        updatePageFragment(position + 1, captionsVisible, false);
    }

    @Override
  protected final boolean isTitleBarHidden() {
    return true;
  }

    @Override
    public void onPageSelected(int position) {
        this.pager.pendingSelection = null;
        updatePageFragment(position, captionsVisible, false);
    }

    @Override
  public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
    switch (requestCode)
    {
    case 2:
      // An empty result, such as a cancelled request, does nothing.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
          setAsWallpaper(pager.getCurrentItem());
      break;
    default:
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    // Caption state is restored before super, which restores the fragments.
    if (savedInstanceState != null)
      this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    super.onRestoreInstanceState(savedInstanceState);
  }

  protected void onResume() {
    super.onResume();
  }

  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under the same key that onCreate and onRestoreInstanceState read.
    if (outState != null)
      outState.putBoolean("CaptionState", this.captionsVisible);
  }

  protected void onStart() {
    super.onStart();
  }

  protected void onStop() {
    super.onStop();
  }

}
