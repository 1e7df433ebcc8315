/*
 * Shows the photos of one asset folder as a grid of square thumbnails, one per entry of the index
 * string array. Tapping a thumbnail opens the content activity at that position. A long press
 * offers wallpaper and share actions when they are enabled. The wallpaper action checks the
 * storage-write permission and then runs setAsWallpaper, either directly or from
 * onRequestPermissionsResult through pendingPosition. setAsWallpaper either streams the asset into
 * WallpaperManager, or copies it to public storage, registers it in MediaStore and opens an app
 * chooser. Sharing hands other apps a content URI that FileAssetProvider resolves back to the
 * asset.
 */
package com.mivorio.dev706158.app774394;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery141596 extends MivorioActivity {
	/**
	 * Static, so every instance of this activity shares it; it is only read to decide whether ads
	 * are shown.
	 */
	private static SettingsHelper settingsHelper = new SettingsHelper();

	/**
	 * Builds one item per name in the index files array; each item loads its thumbnail through
	 * ImageLoader using the asset path as the key.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private Context context;

        private ImageLoader imageLoader = null;
        int indexFilesArrayId;
        Resources resources;
        String[] indexFiles;

        /**
         * The index array is read once here, so the item count stays fixed for the adapter's
         * lifetime.
         */
        public PhotoAdapter(Context context) {
            indexFilesArrayId = R.array.Gallery141596_photo_index_files;
            resources = Gallery141596.this.getResources();
            indexFiles = resources.getStringArray(indexFilesArrayId);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.create(context);
        }

        @Override
        public final int getItemCount()
        {
            return indexFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoHolder(v);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoHolder thumbnailHolder = (PhotoHolder) holder;
            if (thumbnailHolder == null || null == thumbnailHolder.thumbnail) return;

            // Uses the same folder prefix as photoPath, but with the index (thumbnail) list rather
            // than the full photo list.
            String file = "Gallery141596/gallery_774394_706158_141596/" + indexFiles[position];
            ImageLoadTask task = new ImageLoadTask(thumbnailHolder.thumbnail, file);
            // The tag records which file this view is waiting for; it is cleared below when the
            // cache supplies the drawable at once.
            thumbnailHolder.thumbnail.setTag(file);

            // A non-null result is a cached drawable and is shown immediately; on null the task is
            // left with ImageLoader and nothing more is done here.
            BitmapDrawable cachedImage = imageLoader.loadBitmap(file, task);
            if (cachedImage != null) {
                thumbnailHolder.thumbnail.setImageDrawable(cachedImage);
                thumbnailHolder.thumbnail.setTag(null);
            }
        }

        public final class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public PhotoHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The context menu listener is attached only if at least one action is enabled, so
                // a long press never opens a menu with no items.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null){
                    // thumbSize is computed in onCreate before the adapter is attached, so it is
                    // set by the time holders are created.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));

                }

            }

            @Override
            public final void onClick(View itemView) {
                // The adapter position is passed as index_position, so the content activity can
                // open the same photo.
                int position = getAdapterPosition();
                Class<?> theClass;
                try {
	                // The target activity is loaded by name; if the class cannot be found, the tap
	                // does nothing.
	                theClass = Class.forName("com.mivorio.dev706158.app774394.Gallery141596_Content");
	                Intent intent = new Intent(Gallery141596.this, theClass);
	                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                intent.putExtra("index_position", position);

	                ActivityLauncher.launch(Gallery141596.this, intent);
                }
                catch (ClassNotFoundException ignored)
                {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Each menu item's id carries the adapter position and its group id selects the
                // action, which onContextItemSelected reads back: 1 is wallpaper, 3 is share.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Keeps the request code so the rationale dialog's callback, which runs later, can pass it to
     * requestPermissions.
     */
    int pendingRequestCode;

    /**
     * -1 means the theme has not been resolved; onCreate fills it in once.
     */
    int themeId = -1;

    private int lastPosition = -1;

    private boolean wallpaperEnabled = !Permissions.isWallpaperRestricted();
    private boolean shareEnabled = true;

    /**
     * Set to true just before this activity changes the wallpaper, so the receiver shows its toast
     * only for changes started here; it is reset after the toast or when the change fails.
     */
    private boolean wallpaperSet = false;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSet) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSet = false;
            }
        }
    }

    /**
     * thumbSize and columnCount are computed in onCreate from the display size; a layoutMode of 1
     * selects the grid layout.
     */
    private int thumbSize = 0;
    private int columnCount = 0;
    private int layoutMode = 1;

    private Uri copyPhotoToStorage(int position, boolean forWallpaper)
    {
        Uri uri = null;

        String photoPath = photoPath(position);

        if (photoPath != "")
        {
            uri = Uri.parse(photoPath);
            if (uri != null)
            {
                String filename = uri.getLastPathSegment();
                // The extension keeps its dot, so beach.jpg gives .jpg.
                String extension = filename.substring(filename.lastIndexOf("."));
                String prefix;
                // Wallpaper copies use wallpaper as the base name; other copies use the asset's
                // file name as the base.
                if (forWallpaper)
                {
                    prefix = "wallpaper";
                    if (filename != null && !"".equals(filename))
                    {
                        extension = filename.substring(filename.lastIndexOf("."));
                    }
                    else
                    {
                        extension = ".jpg";
                    }
                }
                else
                {
                    prefix = filename;
                    if (filename == null || "".equals(filename))
                    {
                        prefix = "image";
                        extension = ".jpg";
                    }
                }

                File storagePath;
                // From Froyo on, the public Pictures directory comes from the platform API; older
                // builds build the same path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    storagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Marvin The Martian wallpaper");
                }
                else
                {
                    storagePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Marvin The Martian wallpaper");
                }
                if (!storagePath.exists())
                {
                    // Creates the folder the first time a photo is copied.
                    storagePath.mkdirs();
                }
                String destFileUrl = storagePath.getAbsolutePath();
                if (null != destFileUrl) {
                    destFileUrl = uniqueFileUrl(destFileUrl, prefix, extension);
                }

                File destFile = null;
                if (destFileUrl != null)
                {
                    // Parses the URL back so that getPath gives the plain filesystem path of the
                    // destination.
                    uri = Uri.parse(destFileUrl);
                    if (null  != uri) {
                        destFile = new File(uri.getPath());
                    }
                }
                else
                {
                    uri = null;
                }

                if (destFile != null)
                {
                    try {
                        Resources res = getResources();
                        AssetManager ast = res.getAssets();
                        AssetFileDescriptor fd = ast.openFd(photoPath);
                        // openFd works only for assets it can open as a file descriptor; an
                        // IOException here, or during the copy, makes the method return null.
                        copyAsset(fd, destFile);

                        // Without this broadcast, the new file would not appear in MediaStore
                        // queries or gallery apps until the next full scan.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e){
                        e.printStackTrace();
                        uri = null;
                    }
                }

            }
        }

        return uri;
    }

    /**
     * The full-size list is a separate array indexed like the thumbnail list; an empty entry gives
     * "", meaning there is no full photo for that position.
     */
    private String photoPath(int position)
    {
        int photoFilesArrayId = R.array.Gallery141596_photo_files;
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(photoFilesArrayId);

        return "".equals(photoFiles[position]) ? "" : "Gallery141596/gallery_774394_706158_141596/" + photoFiles[position];
    }

    private static String uniqueFileUrl(String destFileUrl, String baseName, String extension) {

        String destName = baseName + extension;
        File destFile = new File(destFileUrl, destName);
        int index = 0;
        while (destFile.exists()) {
            index++;
            destName = baseName + index + extension;
            destFile = new File(destFileUrl, destName);
        }
        destFileUrl = "file://" + destFileUrl + File.separator + destName;

        return destFileUrl;
    }

    /**
     * Copies in 8 KB chunks until read returns -1, and rethrows any IOException after logging it.
     * The finally block closes the input stream and then the output stream.
     */
    private static void copyAsset(AssetFileDescriptor afd, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        catch (IOException e){
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }

            } catch (IOException e){
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Takes one of two routes. Before Gingerbread, unless WallpaperHelper prefers a chooser, it
     * streams the asset straight into WallpaperManager. Otherwise it copies the photo to storage
     * and offers it to other apps through an ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int position) {

        if (!wallpaperEnabled) return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser())
        {
            String photoPath = photoPath(position);

            if (photoPath != "")
            try
            {
                // Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast this causes
                // triggers the success toast.
                wallpaperSet = true;

                Resources res = getResources();
                AssetManager ast = res.getAssets();
                InputStream in = ast.open(photoPath);
                try {
                    WallpaperManager.getInstance(this).setStream(in);
                } finally {
                    in.close();
                }
            }
            catch (IOException e){
                // Cleared so that a later wallpaper change from elsewhere does not show the
                // success toast.
                wallpaperSet = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            if (!wallpaperEnabled) return;

            String photoPath = photoPath(position);

            if (photoPath != "")
            {
                // wallpaperEnabled is true at this point, so the copy is made under the wallpaper
                // base name.
                Uri uri = copyPhotoToStorage(position, wallpaperEnabled);
                if (uri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File photoFile = new File(uri.getPath());

                String photoFilePath = photoFile.getAbsolutePath();
                ContentResolver resolver = getContentResolver();
                // Looks for an existing MediaStore image row whose DATA column equals the path of
                // the copied file.
                Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID },
					MediaStore.Images.Media.DATA + "=? ",
					new String[] { photoFilePath }, null);

                // Reuse the existing media entry for the copied file, or register a new one
                uri = null;
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                    // Builds a content URI for that row by appending its id to the external images
                    // URI.
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                }
                else if (photoFile.exists()) {
                    ContentValues values = new ContentValues();

                    values.put(MediaStore.Images.Media.DATA, photoFilePath);

                    // insert returns the new row's URI, or null, in which case no chooser is
                    // shown.
                    uri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (uri != null)
                {
                    // ATTACH_DATA with an image type lets the user pick an app to use the picture,
                    // and the grant flags give that app access to the MediaStore URI. NEW_TASK is
                    // added to the chooser before it starts.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try
                    {
                        startActivity(chooserIntent);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // When no app handles the chooser, WallpaperHelper's fallback is used if
                        // available; otherwise the asset is streamed straight into
                        // WallpaperManager, as in the older-API branch.
                        if (WallpaperHelper.isFallbackAvailable())
                        {
                            WallpaperHelper.startFallback(this);
                        }
                        else
                        {
                            try
                            {
                                if (photoPath != "")
                                {
                                    try
                                    {
                                        wallpaperSet = true;

                                        Resources res = getResources();
                                        AssetManager ast = res.getAssets();
                                        InputStream in = ast.open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(in);
                                        } finally {
                                            in.close();
                                        }
                                    }
                                    catch (IOException e2)
                                    {
                                        wallpaperSet = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException e2)
                            {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final boolean isTitleBarHidden() { return false; }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * A fixed screen title; the visible title text comes from the string resource in getTitleText.
     */
    @Override
    protected final String getScreenTitle() { return "Photo Index"; }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery141596_activity_title);
    }

    @Override
    protected final boolean shouldShowAds() {
        // The ad decision is read under the key none from the shared settings helper.
        return settingsHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected void onStart() {
        super.onStart();



    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The item id is the adapter position stored by PhotoHolder, and an id of -1 is passed to the
     * superclass. Wallpaper needs WRITE_EXTERNAL_STORAGE because the photo is copied to public
     * storage. The position is saved in pendingPosition so the permission callback can continue
     * the action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();

        if (position == -1)
            return super.onContextItemSelected(item);

        boolean answer = true;

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    pendingRequestCode = 2;
                    pendingPosition = position;
                    if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            android.content.DialogInterface.OnClickListener clickListener = new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // The dialog's OK button requests the permission with
                                            // the stored request code (2), which
                                            // onRequestPermissionsResult handles.
                                            ActivityCompat.requestPermissions(Gallery141596.this,
                                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    pendingRequestCode);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };

                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                            builder.setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                        // Returns without acting; the wallpaper is set later from
                        // onRequestPermissionsResult if the permission is granted.
                        return answer;
                    } else {
                        // With the permission already granted, the wallpaper is set straight away.
                        setAsWallpaper(pendingPosition);
                    }
                }
                break;

            case 2:
                // Group 2 is never added to the menu by PhotoHolder, so it does nothing here.
                break;

            case 3:
                Intent intent = null;
                if (shareEnabled) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    String photoPath = photoPath(position);

                    if (photoPath != "") {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706158.app774394.provider.FileAssetProvider/" + photoPath));

                        intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    }
                }
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            default:
                answer = super.onContextItemSelected(item);
                break;
        }

        return answer;
    }

    /**
     * Position chosen in the context menu, kept here for onRequestPermissionsResult.
     */
    private int pendingPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the layout is built so that wallpaper changes started from this screen
        // are caught; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // Resolves the theme once; a value already set is kept.
        if (themeId == -1) themeId = ThemeHelper.getThemeId(this);
        initContentView();

        recyclerView = findViewById(R.id.recycler);
        if (null != recyclerView) {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Starts from a third of the shorter side, then rounds the column count up and splits
            // the width evenly. At 1080x1920 this gives min(360, 640)=360, exactly 3 columns, and
            // 360 px thumbnails. At 1920x1080 it gives 360, 5.33 columns rounded up to 6, and
            // 1920/6=320 px thumbnails.
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            double dColCnt = (double)display.getWidth() / (double)thumbSize;
            columnCount = display.getWidth() / thumbSize;
            if (columnCount < dColCnt) ++columnCount;

            thumbSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // layoutMode is 1 unless changed, so the grid with columnCount columns is normally
            // used.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this);

			// Spacing is added only in grid mode.
			if (layoutMode == 1)
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));

			recyclerView.setAdapter(adapter);
		}

        AdLoader.setupAds(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    return super.onOptionsItemSelected(item);
    }

    /**
     * Request code 2 is used by both permission request paths in onContextItemSelected. A grant
     * continues with the saved pendingPosition; a denial or an empty result does nothing, and
     * other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {

            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
