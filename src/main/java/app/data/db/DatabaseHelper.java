/*
 * Opens the app's SQLite database, which ships prebuilt in the assets folder, and reads and writes
 * it. The shared instance comes from getInstance. Its constructor stores the context in the static
 * appContext, then copies the asset file into the databases directory if no database file exists
 * there yet. getLocalPath reads download_tab, saveFavorite writes fav_tab, and execute runs any
 * given statement on the writable database.
 */
package app.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String dbName = "helper.db";
    private static final int dbVersion = 2;

    public static DatabaseHelper instance;
    public static Context appContext;

    /**
     * Creates one shared helper under the class lock, built from the application context; later
     * calls ignore their argument and return the same instance.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public DatabaseHelper(Context context) {
        super(context, dbName, null, dbVersion);

        // Must be set before the copy below, because copyDatabaseFromAssets reaches the assets and
        // the data directory through this static field.
        appContext = context;

        File databasePath = context.getDatabasePath(dbName);
        // The copy runs only when no database file exists, so an existing file is never
        // overwritten here.
        if (!databasePath.exists()) {
            try {
                copyDatabaseFromAssets();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                // A failed copy aborts construction, so getInstance leaves instance null and the
                // next call tries again.
                throw new RuntimeException("Error creating source database", e);
            }
        }
        // Opens the file once, creating an empty one if it is still missing, and closes it at
        // once.
        SQLiteDatabase.openDatabase(databasePath.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS).close();
    }

    /**
     * Streams the asset with the database's name into dataDir/databases in 1024-byte chunks until
     * read returns no more bytes, creating that directory first if needed; a file already at that
     * path is replaced.
     */
    public void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = appContext.getAssets().open(dbName);
        String outFileName = appContext.getApplicationInfo().dataDir + "/databases/" + dbName;
        File f = new File(appContext.getApplicationInfo().dataDir + "/databases/");
        if (!f.exists())
            f.mkdir();
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Creates no tables; any tables come from the file copied out of assets.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) { }

    /**
     * Returns local_path from the first download_tab row with a matching item_id, or null if no
     * row matches or reading fails; the cursor is closed on every path.
     */
    public String getLocalPath(int itemId) {
        String query = String.format("Select * from download_tab where item_id = " + itemId);
        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
                return localPath;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return null;
    }

    /**
     * Errors are printed and not passed on, so callers cannot tell success from failure.
     */
    public void execute(String sql) {
        try {
            this.getWritableDatabase().execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When fav_tab already has a row for itemId, only its status changes and categoryId is
     * ignored; otherwise a new row stores all three values. For example, saveFavorite(7, 3, 1)
     * inserts 7, 3, 1 the first time, and later calls only set status on item 7.
     */
    public void saveFavorite(int itemId, int categoryId, int status) {
        String query = Strings.concatInt("Select * from fav_tab where item_id = ", itemId);
        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            this.execute(Strings.concatIntPair("UPDATE fav_tab SET status = ", status, " where item_id = ", itemId));
        } else {
            this.execute(Strings.finishConcat(Strings.startConcat("INSERT INTO fav_tab (item_id, category_id, status) VALUES (", itemId, ", ", categoryId, ", "), status, ")"));
        }
        cursor.close();

    }

    /**
     * Does nothing, so opening a file stored with a lower version leaves its tables as they are
     * while the stored version moves to 2.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
