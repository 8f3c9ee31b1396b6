/*
 * Serves one file for any uri asked for. openFile opens temp_photo.jpg inside a hidden folder
 * named after the app under the files dir, read-write, creating the file if absent. getType always
 * reports JPEG, and query, insert, delete and update do nothing and return null or 0.
 */
package dl.animal.frames.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import dl.animal.frames.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Opens the temp photo file of the private files dir, so that the camera can write it when
 * external storage is not mounted.
 */
public class InternalStorageContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://dl.animal.frames/");

    @Override
    public boolean onCreate() {
        // Nothing to prepare; true reports that the provider loaded.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the file is created here, never the folder; if the folder is missing, open throws
        // FileNotFoundException.
        File file = new File(getContext().getFilesDir() + "/." + getContext().getString(R.string.app_name),
                "temp_photo.jpg");
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
}
