/*
 * Exposes files packed in the app's assets through content URIs, using the URI path without its
 * leading slash as the asset path. query returns a one-row cursor describing the asset, and
 * includes its length when that can be read. openAssetFile and openTypedAssetFile return an
 * AssetFileDescriptor from the AssetManager cached in onCreate. getType reports image/jpeg for
 * every URI, and the write operations change nothing.
 */
package com.mivorio.dev706158.app774394;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate; every query and open call reads assets through it.
     */
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

	
	/**
	 * Looks the string up through the application context rather than the provider's, so this
	 * helper can stay static; the URI is the format argument.
	 */
	private static String unableToOpenMessage(Uri uri)
	{
		return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
	}

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Drops the leading slash, so a URI path of /Gallery141596/a.jpg becomes the asset path
		// Gallery141596/a.jpg.
		String path = uri.getPath().substring(1);
        long assetSize = 0;

        if (path != null) {
            try {
                AssetFileDescriptor fd =  assetManager.openFd(path);
                if (fd != null) {
                    // The length is known only when openFd succeeds; any IOException leaves it at
                    // 0.
                    assetSize = fd.getLength();
                    fd.close();
				}
			} catch (IOException ignored) {
			}
		}

        String[] columns;
        // A zero length drops the SIZE column rather than reporting 0 bytes; each branch's columns
        // match the row added for it below.
        if (assetSize == 0) {
            columns = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        else {
            columns = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        if (assetSize == 0) {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        }else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// Any failure to open the asset is raised as FileNotFoundException, the only checked
		// exception this method may throw.
		String path = uri.getPath().substring(1);
		if (path == null)
		{
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}

		try {
			return assetManager.openFd(path);
		} catch (IOException ignored) {
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		// Ignores the MIME filter and options and opens the asset the same way openAssetFile does.
		String path = uri.getPath().substring(1);
		if (path == null)
		{
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}

		try {
			return assetManager.openFd(path);
		} catch (IOException ignored) {
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

}
