/*
 * Opens one application-wide SQLite database, at version 1, through SQLiteOpenHelper.
 */
package com.bramevia.tea.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bramevia.tea.app.ClientApplication;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "YouMeiJia_Tea";
    private static final int DB_VERSION = 1;

    private static DatabaseHelper instance;

    /**
     * Created lazily on the first call with the application as context, so it is not tied to any
     * activity; later calls return the same instance.
     */
    public static DatabaseHelper getDBHelper() {
        if (instance == null) {
            instance = new DatabaseHelper(ClientApplication.getInstance());
        }
        return instance;
    }


    public DatabaseHelper( Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
