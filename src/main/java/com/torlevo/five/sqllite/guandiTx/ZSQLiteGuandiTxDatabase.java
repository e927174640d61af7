/*
 * Stores GuandiTx records in the message table of the app-private SQLite file zguandi.db. The
 * constructor opens the file and calls migrate, which creates the table only when the stored
 * schema version is 0 and then records version 1, so later constructions skip creation. getMess
 * reads one row by id, insertMess adds a row unless its id already exists, and chearMess empties
 * the table. The insert and delete statements are compiled on first use and kept for reuse on the
 * same connection.
 */
package com.torlevo.five.sqllite.guandiTx;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torlevo.five.ui.guanyinTx.GuandiTx;

public class ZSQLiteGuandiTxDatabase extends GuandiTxDatabase
{

    private final SQLiteDatabase myDatabase;

    private final String myInstanceId;
    private static final String TAG = "ZSQLiteStarDatabase";
    public ZSQLiteGuandiTxDatabase(Context context, String instanceId ) {
        myInstanceId = instanceId;
        // Creates the file if it does not exist yet; MODE_PRIVATE keeps it in storage only this
        // app can read.
        myDatabase = context.openOrCreateDatabase(
                "zguandi.db", Context.MODE_PRIVATE, null);
        migrate(context);
    }

    private static final int VERSION = 1;
    private void migrate(Context context) {

        final int version= myDatabase.getVersion();
        // The table is created inside a transaction, which is committed before VACUUM because
        // SQLite cannot run VACUUM inside an open transaction.
        if (version < VERSION) {
            myDatabase.beginTransaction();
            if (version == 0)
            {
                createTables();
            }

            myDatabase.setTransactionSuccessful();
            myDatabase.endTransaction();

            myDatabase.execSQL("VACUUM");
            // Writing version 1 last is what makes later constructions skip createTables.
            myDatabase.setVersion(VERSION);
        }

    }
    /**
     * id is the primary key, so the table holds at most one row per id; every other column is TEXT
     * defaulting to an empty string.
     */
    private void createTables() {
        StringBuilder mess = new StringBuilder();
        mess.append("CREATE TABLE message(");
        mess.append("id TEXT PRIMARY KEY,");
        mess.append("jixiong TEXT DEFAULT '',");
        mess.append("lingqian TEXT DEFAULT '',");
        mess.append("jies TEXT DEFAULT '',");
        mess.append("shengyi TEXT DEFAULT '',");
        mess.append("jieyue TEXT DEFAULT '',");
        mess.append("shiyi TEXT DEFAULT '',");
        mess.append("jieqian TEXT DEFAULT '',");
        mess.append("dpjie TEXT DEFAULT '',");
        mess.append("bxzhu TEXT DEFAULT'')");
        myDatabase.execSQL(mess.toString());
        mess.delete(0 , mess.length());
    }


    @Override
    public GuandiTx getMess(String id)
    {

        // Column indexes 1 to 9 follow the SELECT list; index 0 is never read because the id
        // argument is passed through instead. Returns null when no row has this id.
        final Cursor cursor = myDatabase.rawQuery("SELECT id,jixiong,"+
                "lingqian,jies,shengyi,jieyue,shiyi,jieqian,dpjie,"
                + "bxzhu FROM message WHERE id = ?", new String[]{String.valueOf(id)});
        GuandiTx nameData = null;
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
    public void insertMess(GuandiTx guandiTx)
    {
        // The compiled statement is cached and reused; each call rebinds all ten parameters before
        // executing. INSERT OR IGNORE means a second insert with an existing id does nothing, so
        // the first stored record for an id is kept.
        if (myInsertMess == null) {
            myInsertMess = myDatabase.compileStatement(
                    "INSERT OR IGNORE INTO message(" +
                            "id,jixiong,lingqian,jies,shengyi,jieyue,shiyi,jieqian,dpjie,bxzhu) "
                            + "VALUES (?,?,?,?,?,?,  ?,?,?,?)"
            );
        }

        // Every getter must return a non-null string, since Android's bindString throws
        // IllegalArgumentException on null.
        myInsertMess.bindString(1, guandiTx.getId());
        myInsertMess.bindString(2, guandiTx.getJixiong());
        myInsertMess.bindString(3, guandiTx.getLingqian());
        myInsertMess.bindString(4, guandiTx.getJies());

        myInsertMess.bindString(5, guandiTx.getShengyi());
        myInsertMess.bindString(6, guandiTx.getJieyue());
        myInsertMess.bindString(7, guandiTx.getShiyi());
        myInsertMess.bindString(8, guandiTx.getJieqian());
        myInsertMess.bindString(9, guandiTx.getDpjie());
        myInsertMess.bindString(10, guandiTx.getBxzhu());
        myInsertMess.execute();

    }

    @Override
    public void chearMess()
    {
        // Compiled once on first use; executing it removes every row but keeps the table and its
        // schema.
        if (myClearMess == null) {
            myClearMess = myDatabase.compileStatement(
                    "delete from message"
            );
        }
        myClearMess.execute();
    }
    private SQLiteStatement myClearMess;


}
