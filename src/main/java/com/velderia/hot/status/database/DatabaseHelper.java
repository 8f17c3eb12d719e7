package com.velderia.hot.status.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens one of the databases bundled in the assets. The bundled file is copied to the app's
 * database folder on first use and opened from there; an existing copy is never overwritten, so
 * the favourites stored in it last.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
        copyBundledDatabase(context, name);
    }

    private static synchronized void copyBundledDatabase(Context context, String name) {
        File database = context.getDatabasePath(name);
        if (database.exists()) {
            return;
        }
        database.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(database)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not copy the bundled database " + name, e);
            // A copy cut short is removed, so the next open copies again.
            database.delete();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the bundled file copied before the database is opened.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every bundled database is still at its first version.
    }
}
