/*
 * Builds the SQL for a table of class id and name pairs, and writes or reads its rows through the
 * shared DatabaseHelper.
 */
package com.bramevia.tea.account;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bramevia.tea.models.ClassModel;

import java.util.ArrayList;

public class ClassDao {
    private static final String COLUMN_ID = "id";
    // 班级的名称
    private static final String COLUMN_CLASSNAME = "classname";

    //表名
    private static final String TABLE_NAME = "tab_class";


    /**
     * Yields "CREATE TABLE tab_class ( id INTEGER, classname TEXT); ", where id has no key or
     * uniqueness constraint.
     */
    public static final String createAccountTableSql() {
        StringBuilder sbTabAc = new StringBuilder();
        sbTabAc.append("CREATE TABLE ").append(TABLE_NAME).append(" ( ");
        sbTabAc.append(COLUMN_ID).append(" INTEGER, ");
        sbTabAc.append(COLUMN_CLASSNAME).append(" TEXT");
        sbTabAc.append("); ");
        return sbTabAc.toString();
    }

    /**
     * IF EXISTS lets this run on a database that never had the table.
     */
    public static final String dropAccountTableSql() {
        StringBuilder b = new StringBuilder();
        b.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        return b.toString();
    }


    /**
     * 添加班级
     */
    public static void addClass(int id, String className){
        // Each call inserts a new row, so adding the same id twice leaves two rows.
        DatabaseHelper dbHelper = DatabaseHelper.getDBHelper();
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        values.put(COLUMN_CLASSNAME, className);

        db.insert(TABLE_NAME, null, values);

    }

    /**
     * 获取所有班级
     */
    public static ArrayList<ClassModel> getAllClass(){
        ArrayList<ClassModel> classList = null;

        DatabaseHelper dbHelper = DatabaseHelper.getDBHelper();
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Reads every column of every row, with no filter or ordering.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null, null);
        // With no rows the method returns null rather than an empty list; the cursor is closed in
        // both cases.
        if (cursor.moveToFirst()) {
            classList = new ArrayList<>();

            while (cursor.moveToNext()){

            }
        }
        cursor.close();

        return classList;
    }
}
