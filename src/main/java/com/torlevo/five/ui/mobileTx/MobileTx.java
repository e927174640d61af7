/*
 * Read-only holder for one phone-number reading's four strings; the constructor overwrites every
 * empty default, so null arguments come back as null.
 */
package com.torlevo.five.ui.mobileTx;

/**
 * 手机号测吉凶的一条解释：号码数理 mId、分数、吉凶说明和详解（存于 zmobiletx.db）
 */
public class MobileTx {
	private String mId = "", mScore = "", mContent1 = "", mContent2 = "";

	public MobileTx(String id, String mScore, String mContent1, String mContent2) {
		this.mId = id;
		this.mScore = mScore;
		this.mContent1 = mContent1;
		this.mContent2 = mContent2;
	}

	public String getmId() {
		return mId;
	}

	public String getmScore() {
		return mScore;
	}

	public String getmContent1() {
		return mContent1;
	}

	public String getmContent2() {
		return mContent2;
	}
}
