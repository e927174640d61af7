/*
 * Abstract store of MobileTx records looked up by id. Building any subclass makes it the object
 * Instance() returns, so Instance() gives null until a concrete store has been constructed.
 */
package com.torlevo.five.sqllite.mobileTx;

import com.torlevo.five.ui.mobileTx.MobileTx;

public abstract class MobileTxDatabase {

	private static MobileTxDatabase ourInstance;

	public static MobileTxDatabase Instance() {
		return ourInstance;
	}

	/**
	 * Each new subclass object replaces the previous one as the shared instance.
	 */
	protected MobileTxDatabase() {
		ourInstance = this;
	}



	protected MobileTx createNameTxBean(String id, String mScore, String mContent1, String mContent2) {
		return new MobileTx(id, mScore, mContent1, mContent2);
	}


	public abstract MobileTx getMess(String id);

	public abstract void insertMess(MobileTx message);

	public abstract void chearMess();




}
