package com.norvolin.android.mapnotes.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norvolin.android.mapnotes.AppConstants;
import com.norvolin.android.mapnotes.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Locale;

/**
 * Helper class for database.
 */
public final class MapNotesDbHelper extends SQLiteOpenHelper {

    private Context context;

    /**
     * Constructor (Public).
     * @param context 
     *            context
     */
    public MapNotesDbHelper(Context context) {
        // DB file name, 1 for version
        super(context, "map_notes", null, 1);
        this.context = context;
    }

    /**
     * Read an InputStream and return the whole content as String.
     * @param in
     *            InputStream
     * @return contents
     * @throws IOException 
     */
    private static String readStream(InputStream in) throws IOException {
        BufferedReader reader = null;
        String line = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators. Adding "\n" back keeps the last token of one
                // line from joining the first token of the next.
                builder.append(line + "\n");
            }
            return builder.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Execute scripts (sql files in specified asset directory).
     * @param db
     *            db
     * @param path
     *            directory path
     * @throws IOException 
     */
    private void executeScripts(SQLiteDatabase db, String path) throws IOException {
        AssetManager manager = context.getResources().getAssets();
        String[] fileNames = manager.list(path);
        // Scripts in a version directory run in plain string order of their names. "10_a.sql"
        // sorts before "2_b.sql", so names need equal-width numeric prefixes.
        Arrays.sort(fileNames, new FileNameComparator(this));
        for (int i = 0; i < fileNames.length; i++) {
            // for each script
            String filePath = path + "/" + fileNames[i];
            InputStream in = manager.open(filePath);
            String script = readStream(in);
            // One asset file can hold several statements separated by "--/--", because execSQL
            // runs a single statement per call.
            String[] sqls = script.split("--/--");
            for (String sql : sqls) {
                // for each sql
                if (sql.trim().equalsIgnoreCase("")) {
                    continue;
                }
                db.execSQL(sql);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All scripts run in one transaction. endTransaction rolls everything back unless
        // setTransactionSuccessful was reached.
        db.beginTransaction();
        try {
            for (int version = 1; version <= 1; version++) {
                // for each version
                String path = String.format(Locale.US, "migration/%s/%05d", "map_notes", version);
                executeScripts(db, path);
            }
            // commit
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(AppConstants.TAG, context.getString(R.string.err_msg_create_db));
            // Thrown on, so the version stays and the scripts run again on the next open.
            throw new SQLException(context.getString(R.string.err_msg_create_db), e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            // Applies every version after oldVersion up to newVersion, in order. Going from 1 to 3
            // runs the 00002 scripts and then the 00003 scripts.
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                // for each version
                String path = String.format(Locale.US, "migration/%s/%05d", "map_notes", version);
                executeScripts(db, path);
            }
            // commit
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(AppConstants.TAG, context.getString(R.string.err_msg_upgrade_db));
            // Thrown on, so the version stays and the scripts run again on the next open.
            throw new SQLException(context.getString(R.string.err_msg_upgrade_db), e);
        } finally {
            db.endTransaction();
        }
    }

}
