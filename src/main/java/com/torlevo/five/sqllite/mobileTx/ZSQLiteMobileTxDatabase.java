/*
 * Keeps MobileTx records in a private SQLite file, one row per id in table message. The
 * constructor opens the file and migrates it. After that, getMess reads a row, insertMess adds one
 * unless its id is already there, and chearMess empties the table. The insert and delete
 * statements are compiled on first use and then reused on the same connection.
 */
package com.torlevo.five.sqllite.mobileTx;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torlevo.five.ui.mobileTx.MobileTx;

public class ZSQLiteMobileTxDatabase extends MobileTxDatabase {

	private static final String TAG = "ZSQLiteMobileTxDatabase";

	private final SQLiteDatabase myDatabase;
	private final String myInstanceId;

	public ZSQLiteMobileTxDatabase(Context context, String instanceId) {
		myInstanceId = instanceId;
		myDatabase =
				context.openOrCreateDatabase("zmobiletx.db", Context.MODE_PRIVATE, null);
		migrate(context);
	}

	/**
	 * A version below 1 marks a new file. The table is created inside a transaction, VACUUM runs
	 * after that transaction ends because SQLite rejects VACUUM inside one, and version 1 makes
	 * later opens skip this block.
	 */
	private void migrate(Context context) {
		final int version = myDatabase.getVersion();
		if (version < 1) {
			myDatabase.beginTransaction();
			if (version == 0) {
				createTables();
			}
			myDatabase.setTransactionSuccessful();
			myDatabase.endTransaction();
			myDatabase.execSQL("VACUUM");
			myDatabase.setVersion(1);
		}
	}

	private void createTables() {
		final StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE message(");
		sb.append("mId TEXT PRIMARY KEY,");
		sb.append("mScore TEXT DEFAULT '',");
		sb.append("mContent1 TEXT DEFAULT '',");
		// Every column except mId defaults to an empty string.
		sb.append("mContent2 TEXT DEFAULT'')");
		myDatabase.execSQL(sb.toString());

		sb.delete(0, sb.length());
	}

	@Override
	public MobileTx getMess(String id) {
		MobileTx message = null;
		// String.valueOf turns a null id into the text "null", so a null id looks up that literal
		// key.
		final Cursor cursor = myDatabase.rawQuery("SELECT mId,mScore,mContent1,mContent2 FROM message WHERE mId = ?", new String[]{String.valueOf(id)});
		// mId is the primary key, so at most one row matches; with no match the method returns
		// null.
		if (cursor.moveToNext()) {
			// The id passed in is reused instead of reading column 0, which holds the same value.
			message = createNameTxBean(id, cursor.getString(1),cursor.getString(2),cursor.getString(3));
		}
		cursor.close();
		return message;
	}



	@Override
	public void insertMess(MobileTx message) {
		// The statement is compiled once and rebound on every call.
		if (myInsertMess == null) {
			myInsertMess =
					myDatabase.compileStatement("INSERT OR IGNORE INTO " +
							"message(mId,mScore,mContent1,mContent2) VALUES (?,?,?,?)");
		}

		// A null value from any getter makes bindString throw before anything is inserted.
		myInsertMess.bindString(1, message.getmId());
		myInsertMess.bindString(2, message.getmScore());
		myInsertMess.bindString(3, message.getmContent1());
		myInsertMess.bindString(4, message.getmContent2());
		// INSERT OR IGNORE keeps an existing row with the same mId unchanged, so a repeated id is
		// dropped, not updated.
		myInsertMess.execute();

	}

	@Override
	public void chearMess() {
		if (myClearMess == null) {
			myClearMess = myDatabase.compileStatement("delete from message");
		}
		myClearMess.execute();
	}

	/**
	 * Both statements start null and are created lazily by insertMess and chearMess.
	 */
	private SQLiteStatement myInsertMess;
	private SQLiteStatement myClearMess;



}
