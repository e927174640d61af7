/*
 * Looks up one text row by weight in a private database that fills itself from a tab-separated
 * asset. getMess opens the database, runs migrate, queries, and closes the database on every call.
 * migrate creates the table and loads the asset inside one transaction whenever the stored user
 * version is below VERSION.
 */
package com.torlevo.five.sqllite.chengTx;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 称骨歌：按骨重（"3.4" 即三两四钱）查歌诀与解释。
 * 数据库 zchenggu.db 首次打开时由 assets/db/chenggu.txt 填入，每行一条，字段以 Tab 分隔：
 * 编号、骨重、骨重说明、称骨歌、歌诀释义、命运解释
 */
public class ZSQLiteChengguTxDatabase
{
    private static final String DATA = "db/chenggu.txt";
    private static final int VERSION = 1;

    public static ChengguTx getMess(Context context, String weight) {
        SQLiteDatabase myDatabase = context.openOrCreateDatabase(
                "zchenggu.db", Context.MODE_PRIVATE, null);
        try {
            migrate(context, myDatabase);
            // Matching is exact text: "3.4" does not match a stored "3.40", and a null weight is
            // bound as the text "null", since String.valueOf takes it as an Object.
            final Cursor cursor = myDatabase.rawQuery("SELECT id,totalweight,chengguzhongliang,"
                    + "chenggushige,chenggushiyi,minyunjieshi FROM message WHERE totalweight = ?",
                    new String[]{String.valueOf(weight)});
            ChengguTx chengguTx = null;
            // Only the first matching row is read; with no match the method returns null.
            if (cursor.moveToNext()) {
                chengguTx = new ChengguTx(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4),
                        cursor.getString(5));
            }
            cursor.close();
            return chengguTx;
        } finally {
            myDatabase.close();
        }
    }

    private static void migrate(Context context, SQLiteDatabase myDatabase) {
        final int version = myDatabase.getVersion();
        // A fresh file reports version 0, so it gets the table and the data; raising VERSION later
        // would rerun fill on the existing table without recreating it.
        if (version < VERSION) {
            myDatabase.beginTransaction();
            try {
                if (version == 0) {
                    createTables(myDatabase);
                }
                fill(context, myDatabase);
                myDatabase.setVersion(VERSION);
                myDatabase.setTransactionSuccessful();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                myDatabase.endTransaction();
            }
        }
    }

    private static void createTables(SQLiteDatabase myDatabase) {
        StringBuilder mess = new StringBuilder();
        mess.append("CREATE TABLE message(");
        mess.append("id TEXT PRIMARY KEY,");
        mess.append("totalweight TEXT DEFAULT '',");
        mess.append("chengguzhongliang TEXT DEFAULT '',");
        mess.append("chenggushige TEXT DEFAULT '',");
        mess.append("chenggushiyi TEXT DEFAULT '',");
        mess.append("minyunjieshi TEXT DEFAULT '')");
        myDatabase.execSQL(mess.toString());
    }

    /** 把 assets 里的称骨歌逐条写入 */
    private static void fill(Context context, SQLiteDatabase myDatabase) throws IOException {
        // INSERT OR IGNORE keeps the first row for each id, so rerunning fill or a repeated id in
        // the asset leaves existing rows untouched.
        SQLiteStatement myInsertMess = myDatabase.compileStatement(
                "INSERT OR IGNORE INTO message(id,totalweight,chengguzhongliang,chenggushige,"
                        + "chenggushiyi,minyunjieshi) VALUES (?,?,?,?,?,?)");
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(DATA), "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            // split drops trailing empty strings, so a line whose last column is blank yields five
            // fields and is skipped; fields past the sixth are ignored.
            String[] fields = line.split("\t");
            if (fields.length < 6) {
                continue;
            }
            for (int i = 0; i < 6; i++) {
                // Statement parameters are 1-based, so field i binds to placeholder i + 1; all six
                // are rebound before each execute.
                myInsertMess.bindString(i + 1, fields[i].trim());
            }
            myInsertMess.execute();
        }
        reader.close();
        myInsertMess.close();
    }
}
