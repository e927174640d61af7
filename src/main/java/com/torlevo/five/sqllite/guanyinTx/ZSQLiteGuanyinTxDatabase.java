/*
 * Stores GuanyinTx records in the message table of the app-private SQLite file zstickstx.db, a
 * separate file from the Guandi store. Construction opens the file and runs migrate, which builds
 * the table only for a schema version of 0 and then records version 1. getMess returns the row for
 * one id or null, insertMess adds a row and leaves an existing id untouched, and chearMess deletes
 * all rows. The insert and delete statements are compiled on first use and reused for the life of
 * the object.
 */
package com.torlevo.five.sqllite.guanyinTx;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torlevo.five.ui.guanyinTx.GuanyinTx;

public class ZSQLiteGuanyinTxDatabase extends GuanyinTxDatabase
{

    private final SQLiteDatabase myDatabase;

    private final String myInstanceId;
    private static final String TAG = "ZSQLiteStarDatabase";
    public ZSQLiteGuanyinTxDatabase(Context context, String instanceId ) {
        myInstanceId = instanceId;
        // openOrCreateDatabase makes the file on first use; MODE_PRIVATE limits access to this
        // app.
        myDatabase = context.openOrCreateDatabase(
                "zstickstx.db", Context.MODE_PRIVATE, null);
        migrate(context);
    }

    private static final int VERSION = 1;
    private void migrate(Context context) {

        final int version= myDatabase.getVersion();
        // A fresh file reports version 0 and gets its table created inside a transaction. That
        // transaction must end before VACUUM, because SQLite rejects VACUUM while a transaction is
        // open.
        if (version < VERSION) {
            myDatabase.beginTransaction();
            if (version == 0)
            {
                createTables();
            }

            myDatabase.setTransactionSuccessful();
            myDatabase.endTransaction();

            myDatabase.execSQL("VACUUM");
            // Recording version 1 is what stops later constructions from creating the table again.
            myDatabase.setVersion(VERSION);
        }

    }
    /**
     * The primary key on id allows only one row per id; the nine other TEXT columns default to an
     * empty string when not given.
     */
    private void createTables() {
        StringBuilder mess = new StringBuilder();
        mess.append("CREATE TABLE message(");
        mess.append("id TEXT PRIMARY KEY,");
        mess.append("lingqian TEXT DEFAULT '',");
        mess.append("jixiong TEXT DEFAULT '',");
        mess.append("diangu TEXT DEFAULT '',");
        mess.append("gongwei TEXT DEFAULT '',");
        mess.append("shiyue TEXT DEFAULT '',");
        mess.append("qianyu TEXT DEFAULT '',");
        mess.append("jieqian TEXT DEFAULT '',");
        mess.append("jiazhai TEXT DEFAULT '',");
        mess.append("gushi TEXT DEFAULT'')");
        myDatabase.execSQL(mess.toString());
        mess.delete(0 , mess.length());
    }


    @Override
    public GuanyinTx getMess(String id)
    {

        // The cursor reads columns 1 to 9 in SELECT order, skipping column 0 because the caller's
        // id is reused; if no row matches, null is returned.
        final Cursor cursor = myDatabase.rawQuery("SELECT id,lingqian,"+
                "jixiong,diangu,gongwei,shiyue,qianyu,jieqian,jiazhai,"
                + "gushi FROM message WHERE id = ?", new String[]{String.valueOf(id)});
        GuanyinTx nameData = null;
        if (cursor.moveToNext()) {
            nameData = createNameTxBean(id,cursor.getString(1),
                    cursor.getString(2),cursor.getString(3),cursor.getString(4),
                    cursor.getString(5),cursor.getString(6),cursor.getString(7),
                    cursor.getString(8),cursor.getString(9));
        }
        cursor.close();
        return nameData;
    }

    private SQLiteStatement myInsertMess;
    @Override
    public void insertMess(GuanyinTx guandiTx)
    {
        // The statement is built once and cached; each call rebinds all ten slots, so no value
        // from a previous insert carries over. With INSERT OR IGNORE, a record whose id is already
        // stored is silently dropped.
        if (myInsertMess == null) {
            myInsertMess = myDatabase.compileStatement(
                    "INSERT OR IGNORE INTO message(" +
                            "id,lingqian,jixiong,diangu,gongwei,shiyue,qianyu,jieqian,jiazhai,gushi) "
                            + "VALUES (?,?,?,?,?,?,  ?,?,?,?)"
            );
        }

        // None of these getters may return null, because Android's bindString rejects null with
        // IllegalArgumentException.
        myInsertMess.bindString(1, guandiTx.getId());
        myInsertMess.bindString(2, guandiTx.getLingqian());
        myInsertMess.bindString(3, guandiTx.getJixiong());
        myInsertMess.bindString(4, guandiTx.getDiangu());

        myInsertMess.bindString(5, guandiTx.getGongwei());
        myInsertMess.bindString(6, guandiTx.getShiyue());
        myInsertMess.bindString(7, guandiTx.getQianyu());
        myInsertMess.bindString(8, guandiTx.getJieqian());
        myInsertMess.bindString(9, guandiTx.getJiazhai());
        myInsertMess.bindString(10, guandiTx.getGushi());
        myInsertMess.execute();

    }

    @Override
    public void chearMess()
    {
        // Compiled lazily and reused; it empties the message table but leaves the table in place
        // for later inserts.
        if (myClearMess == null) {
            myClearMess = myDatabase.compileStatement(
                    "delete from message"
            );
        }
        myClearMess.execute();
    }
    private SQLiteStatement myClearMess;


}
