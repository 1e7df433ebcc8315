/*
 * Tests the app's content provider through the application's ContentResolver. Each URI is built
 * from the provider's authority plus the asset folder that GalleryGridTest also uses. One URI
 * names a real asset and one a missing name. The tests check the query rows, the type lookup,
 * plain and typed opens, and the error message for a missing file against what the asset manager
 * and string resources report.
 */
package com.mivorio.dev706158.app774394;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String BASE = "content://com.mivorio.dev706158.app774394.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri photo = Uri.parse(BASE + GalleryGridTest.FOLDER + "photo_02.jpg");
    private final Uri missing = Uri.parse(BASE + GalleryGridTest.FOLDER + "missing.jpg");

    @Test
    public void queryDescribesTheAssetAndLeavesOutAnUnknownSize() throws Exception {
        // The expected size comes from opening the same asset directly, so no byte count is
        // hard-coded.
        long length;
        try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets()
                .openFd(GalleryGridTest.FOLDER + "photo_02.jpg")) {
            length = fd.getLength();
        }
        try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_02.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            // DATA holds only the file name, not a full path.
            assertEquals("photo_02.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
        // A missing asset still gives one row, but without SIZE: three columns, where the real
        // asset has four.
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
            assertEquals(3, cursor.getColumnCount());
        }
        assertEquals("image/jpeg", resolver.getType(photo));
    }

    @Test
    public void opensTheAssetPlainAndTyped() throws Exception {
        try (AssetFileDescriptor plain = resolver.openAssetFileDescriptor(photo, "r");
             AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(photo, "image/*", null)) {
            assertTrue(plain.getLength() > 0);
            assertEquals(plain.getLength(), typed.getLength());
            // Every JPEG stream begins with the byte 0xFF, so a match shows the descriptor points
            // at the asset's own data and not at some offset inside it.
            assertEquals(0xFF, plain.createInputStream().read());
        }
    }

    @Test
    public void missingAssetThrowsWithTheUnableToOpenText() {
        // The expected message is the unable_to_open_file string formatted with the missing URI.
        // Both open paths must throw FileNotFoundException with exactly that text.
        String message = RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing);
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            // Reached only if the open did not throw.
            fail();
        } catch (FileNotFoundException expected) {
            assertEquals(message, expected.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(missing, "image/*", null);
            fail();
        } catch (FileNotFoundException expected) {
            assertEquals(message, expected.getMessage());
        }
    }
}
