// Stand-in for Android's media provider (authority "media"), a device service that Robolectric does not have: each query
// indexes the files under external storage (hidden folders left out) into an in-memory SQLite table with the MediaStore
// columns the app reads, then runs the caller's own selection and sort order on it. Tests and the run register it.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;

public class MediaProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table files (_id integer primary key, _data text, _display_name text, title text, _size integer,"
                + " date_modified integer, mime_type text, media_type integer, duration integer, artist text, album_id integer)");
        index(db, Environment.getExternalStorageDirectory());
        String path = uri.getPath();
        int mediaType = path.contains("/video/") ? 3 : path.contains("/images/") ? 1 : path.contains("/audio/media") ? 2 : 0;
        if (path.contains("/audio/albums")) {
            mediaType = -1;
        }
        String where = mediaType == 0 ? null : "media_type = " + mediaType;
        if (selection != null && !selection.isEmpty()) {
            where = where == null ? selection : where + " and (" + selection + ")";
        }
        return db.query("files", projection, where, selectionArgs, null, null, sortOrder);
    }

    private static void index(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                index(db, file);
                continue;
            }
            String name = file.getName();
            String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("_display_name", name);
            values.put("title", name);
            values.put("_size", file.length());
            values.put("date_modified", file.lastModified() / 1000);
            values.put("mime_type", mime);
            values.put("media_type", mime == null ? 0 : mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0);
            values.put("duration", 0);
            values.put("album_id", 0);
            db.insert("files", null, values);
        }
    }

    @Override
    public String getType(Uri uri) {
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
