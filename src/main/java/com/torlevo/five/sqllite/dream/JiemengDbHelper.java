/*
 * Runs read-only queries against the ci table of a database that the caller opens and owns,
 * selecting rows by title substring, by exact type, or by menu3 and menu4, and copies each row
 * into a new JiemengBean. The helper keeps no state of its own. Every method returns null rather
 * than an empty array when nothing matches, so callers must check for null before using the
 * result.
 */
package com.torlevo.five.sqllite.dream;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class JiemengDbHelper {

    public JiemengDbHelper() {}

    //根据关键字查询
    public JiemengBean[] getJiemengByKey(SQLiteDatabase mdb, String key){
        // Stays null unless the query returns at least one row; that null is what callers receive
        // for no matches.
        JiemengBean[] info = null;
        // The key is wrapped in % wildcards and bound as a parameter, so a key of ab becomes %ab%
        // and matches any title containing ab.
        Cursor cursor = mdb.rawQuery("select * from ci where title like ?",  new String[]{"%"+key+"%"});
        int j = cursor.getCount();
        if(j>0)
            info = new JiemengBean[j];
        for (int i = 0; i < j; i++ ){
            // A fresh cursor sits before the first row, so it must advance before row i can be
            // read.
            cursor.moveToNext();
            info[i] = new JiemengBean();
            // id is read as text and parsed, so a null or non-numeric id throws
            // NumberFormatException.
            info[i].setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
            info[i].setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            info[i].setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            info[i].setMenu3(cursor.getString(cursor.getColumnIndexOrThrow("menu3")));
            info[i].setMenu4(cursor.getString(cursor.getColumnIndexOrThrow("menu4")));
        }
        if(cursor != null && cursor.isClosed() == false){
            cursor.close();
        }
        return info;
    }
    //根据类别查询
    public JiemengBean[] getJiemengByType(SQLiteDatabase mdb, String type){
        JiemengBean[] info = null;
        // Exact match on type; unlike the title search, no wildcards are added.
        Cursor cursor = mdb.rawQuery("select * from ci where type = ?",  new String[]{String.valueOf(type)});
        int j = cursor.getCount();
        if(j>0)
            info = new JiemengBean[j];
        for (int i = 0; i < j; i++ ){
            cursor.moveToNext();
            info[i] = new JiemengBean();
            info[i].setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
            info[i].setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            info[i].setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            info[i].setMenu3(cursor.getString(cursor.getColumnIndexOrThrow("menu3")));
            info[i].setMenu4(cursor.getString(cursor.getColumnIndexOrThrow("menu4")));
        }
        if(cursor != null && cursor.isClosed() == false){
            cursor.close();
        }
        return info;
    }
    //根据目录查询
    public JiemengBean[] getJiemengByMenu(SQLiteDatabase mdb, String menu3,String menu4){
        JiemengBean[] info = null;
        Cursor cursor;
        // A null or empty menu value counts as absent. With both present the query filters on
        // both, with one present it filters on that one only, and with neither it returns every
        // row of ci.
        if(menu3 !=null && !menu3.equals("")){
            if(menu4 !=null && !menu4.equals("")){
                cursor = mdb.rawQuery("select * from ci where menu3 = ? and menu4 = ?",  new String[]{menu3, menu4});
            }else{
                cursor = mdb.rawQuery("select * from ci where menu3 = ?",  new String[]{menu3});
            }
        }else{
            if(menu4 !=null && !menu4.equals("")){
                cursor = mdb.rawQuery("select * from ci where  menu4 = ?",  new String[]{menu4});
            }else{
                // Null selection arguments are allowed here because this query has no
                // placeholders.
                cursor = mdb.rawQuery("select * from ci ",  null);
            }
        }


        int j = cursor.getCount();
        if(j>0)
            info = new JiemengBean[j];
        for (int i = 0; i < j; i++ ){
            cursor.moveToNext();
            info[i] = new JiemengBean();
            info[i].setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
            info[i].setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            info[i].setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            info[i].setMenu3(cursor.getString(cursor.getColumnIndexOrThrow("menu3")));
            info[i].setMenu4(cursor.getString(cursor.getColumnIndexOrThrow("menu4")));
        }
        if(cursor != null && cursor.isClosed() == false){
            cursor.close();
        }
        return info;
    }
}
