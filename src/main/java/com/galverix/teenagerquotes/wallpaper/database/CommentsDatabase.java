/*
 * Keeps saved images in a local SQLite table with id, name and image url columns, opened through
 * SQLiteOpenHelper at schema version 1. Callers add rows with insert, test for a url with exists,
 * read every row back as SubCategory objects with getAll, and remove rows by id or by url. Each
 * method asks the helper for the writable database, so the table is created on first use.
 */
package com.galverix.teenagerquotes.wallpaper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galverix.teenagerquotes.wallpaper.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class CommentsDatabase extends SQLiteOpenHelper {

    public CommentsDatabase(Context context) {

        super(context, "commments.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE comments(id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ", name VARCHAR " +
                ", image_url VARCHAR " +
                ")");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and every saved row before recreating it.
        db.execSQL("DROP TABLE IF EXISTS comments");
        onCreate(db);

    }


    public List<SubCategory> getAll() {
        List<SubCategory> commentsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM comments";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("size of cursor", cursor.getCount() + "");
        if (cursor.moveToFirst()) {
            do {
                SubCategory subCategory = new SubCategory();
                // Columns are read by position in the table's order: 0 is id and 2 is image_url,
                // and the name in column 1 is not copied. Callers therefore get the row id in the
                // image sub category id field, which is what deleteById matches.
                subCategory.setImgSubCatId(cursor.getString(0));
                subCategory.setSubCatImage(cursor.getString(2));
                commentsList.add(subCategory);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return commentsList;
    }

    public boolean exists(String image_url) {

        String selectQuery = "SELECT  * FROM comments WHERE image_url=?";

        Log.d("select query", selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(image_url)});
        int count = cursor.getCount();
        cursor.close();
        // Any matching row counts, so several rows with one url still give true.
        if (count > 0) {
            return true;
        } else {
            return false;
        }

    }

    public boolean insert(String name, String image_url) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("image_url", image_url);
        long result = db.insert("comments" , null, values);
        Log.d("inserted", result + "");

        // SQLiteDatabase.insert returns the new row id, or -1 on failure. AUTOINCREMENT ids start
        // at 1, so a positive result means the row was added.
        if (result > 0) {
            return true;
        } else {
            return false;
        }

    }


    public boolean deleteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        long deleted = db.delete("comments", "id = ?", new String[]{id});
        Log.d("sub_cat deleted return", deleted + " " + id);
        // delete returns the number of rows removed, so zero means no row had this id.
        return deleted > 0 ? true : false;
    }

    public boolean deleteByImageUrl(String image_url) {
        SQLiteDatabase db = this.getWritableDatabase();
        long deleted = db.delete("comments", "image_url = ?", new String[]{image_url});
        Log.d("sub_cat deleted return", deleted + " " + image_url);
        return deleted > 0 ? true : false;
    }


}
