/*
 * Opens a bundled SQLite database once and answers lookups against its tables through static
 * methods. Each lookup runs one query, copies the columns of the matching rows into a new model
 * object and returns it. getInstance must run before any lookup, because the shared db field is
 * only assigned there and the lookups read it directly. When several rows match, each row
 * overwrites the same object's fields, so the returned object holds the last row. When none match,
 * the object keeps the values a freshly constructed one has. Every lookup closes its cursor before
 * returning.
 */
package com.torlevo.five.sqllite.zysm;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlevo.five.R;
import com.torlevo.five.sqllite.RawDbManager;

/**
 * All state is static, so every caller of getInstance and every lookup share one connection and
 * one instance.
 */
public class ZysmDb {

    /**
     * Stays null until the first getInstance call. Every lookup dereferences it, so calling a
     * lookup first throws a NullPointerException.
     */
    static SQLiteDatabase db;
    /**
     * Reassigned to a fresh object on each getBayi call, so an object returned earlier is not
     * changed by later calls.
     */
    static bayi mbayi;
    /**
     * Once this is non-null, later getInstance calls neither reopen the database nor use their
     * argument.
     */
    public static ZysmDb instance;

    /**
     * The first call opens the database with the given activity and stores both the handle and the
     * instance; later calls only return the stored instance. ZysmGeUtil calls this before its
     * lookups so that db is ready.
     */
    public static ZysmDb getInstance(Activity my) {
        if (instance == null) {
            // db is assigned before instance, so if openDatabase throws, instance stays null and
            // the next call tries to open the database again.
            db = RawDbManager.openDatabase(my, "zysm", R.raw.zysm);
            instance = new ZysmDb(my);
        }
        return instance;
    }

    /**
     * Does nothing; the only state lives in the static fields, and getInstance sets db before
     * calling this.
     */
    public ZysmDb(Activity my) {

    }

    /**
     * Unlike the other lookups, the int id is appended to the SQL text instead of being bound as
     * an argument. For example, _id 3 gives the query select * from bayi where num=3.
     */
    public static bayi getBayi(int _id) {
        mbayi = new bayi();
        String sql = "select * from bayi where num=" + _id;

        Cursor cursor = db.rawQuery(sql, null);

        // moveToFirst returns false on an empty result, so the loop body never runs and the fresh
        // object is returned untouched.
        if (cursor.moveToFirst()) {
            do {
                // The num column is read as text and then parsed, so a null or non-numeric value
                // makes Integer.parseInt throw NumberFormatException.
                mbayi.setNum(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("num"))));
                mbayi.setYy(cursor.getString(cursor.getColumnIndexOrThrow("yy")));
                mbayi.setJx((cursor.getString(cursor.getColumnIndexOrThrow("jx"))));
                mbayi.setAs(cursor.getString(cursor.getColumnIndexOrThrow("as")));
                mbayi.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));

            } while (cursor.moveToNext());
        }
        // Closing after the loop releases the cursor on both the empty path and the non-empty
        // path.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return mbayi;
    }

    /**
     * Matches any bihua row whose hanzi column contains the argument anywhere. ZysmGeUtil passes
     * one character at a time and adds up the num values it gets back.
     */
    public static bihua getBihua(String _id) {
        bihua bihua = new bihua();
        String sql = "select * from bihua where hanzi like ?";
        // The argument is bound, but any % or _ inside it still acts as a LIKE wildcard. For
        // example, X becomes the pattern %X%, which matches every hanzi value containing X, and
        // the last row read wins.
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + _id + "%"});

        if (cursor.moveToFirst()) {
            do {
                bihua.setNum(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("num"))));
                bihua.setHanzi(cursor.getString(cursor.getColumnIndexOrThrow("hanzi")));

            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return bihua;
    }

    /**
     * Matches hz by substring, as getBihua does, so a title found inside several hz values yields
     * only the last row's wh and hz.
     */
    public static hzwh getHzwh(String title) {
        hzwh hzwh = new hzwh();
        String sql = "select * from hzwh where hz like ?";

        Cursor cursor = db.rawQuery(sql, new String[]{"%" + title + "%"});

        if (cursor.moveToFirst()) {
            do {
                hzwh.setWh(cursor.getString(cursor.getColumnIndexOrThrow("wh")));
                hzwh.setHz(cursor.getString(cursor.getColumnIndexOrThrow("hz")));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return hzwh;
    }

    /**
     * Exact match on the jiazi column. _id is already a String, so String.valueOf passes it
     * through unchanged, and a null argument is sent as the text null.
     */
    public static jiazi getJiazi(String _id) {
        jiazi jiazi = new jiazi();
        String sql = "select * from jiazi where jiazi=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(_id)});

        if (cursor.moveToFirst()) {
            do {
                jiazi.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
                jiazi.setJiazi(cursor.getString(cursor.getColumnIndexOrThrow("jiazi")));
                jiazi.setLayin(cursor.getString(cursor.getColumnIndexOrThrow("layin")));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return jiazi;
    }

    /**
     * The two arguments bind to the two placeholders in order, tg first and dz second. Swapping
     * them would search the tg column for the dz value.
     */
    public static qtbj getQtbj(String tg, String dz) {
        qtbj qtbj = new qtbj();
        String sql = "select * from qtbj where tg=?" + " and dz=?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(tg), String.valueOf(dz)});

        if (cursor.moveToFirst()) {
            do {
                qtbj.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
                qtbj.setTg(cursor.getString(cursor.getColumnIndexOrThrow("tg")));
                qtbj.setDz(cursor.getString(cursor.getColumnIndexOrThrow("dz")));
                qtbj.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return qtbj;
    }

    /**
     * Exact match on rgz, copying nine columns. Each column must exist in the result, or
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    public static rgnm getRgnm(String rgz) {
        rgnm rgnm = new rgnm();
        String sql = "select * from rgnm where rgz=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(rgz)});

        if (cursor.moveToFirst()) {
            do {
                rgnm.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
                rgnm.setRgz(cursor.getString(cursor.getColumnIndexOrThrow("rgz")));
                rgnm.setRgxx(cursor.getString(cursor.getColumnIndexOrThrow("rgxx")));
                rgnm.setRgcz(cursor.getString(cursor.getColumnIndexOrThrow("rgcz")));
                rgnm.setRgzfx(cursor.getString(cursor.getColumnIndexOrThrow("rgzfx")));
                rgnm.setAqfx(cursor.getString(cursor.getColumnIndexOrThrow("aqfx")));
                rgnm.setSyfx(cursor.getString(cursor.getColumnIndexOrThrow("syfx")));
                rgnm.setCyfx(cursor.getString(cursor.getColumnIndexOrThrow("cyfx")));
                rgnm.setJkfx(cursor.getString(cursor.getColumnIndexOrThrow("jkfx")));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return rgnm;
    }

    /**
     * Matches the siceng column, and its value is stored through setSicang.
     */
    public static rysmn getRysmn(String _id) {
        rysmn rysmn = new rysmn();
        String sql = "select * from rysmn where siceng=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(_id)});

        if (cursor.moveToFirst()) {
            do {
                rysmn.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
                rysmn.setSicang(cursor.getString(cursor.getColumnIndexOrThrow("siceng")));
                rysmn.setMingmi(cursor.getString(cursor.getColumnIndexOrThrow("mingmi")));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return rysmn;
    }

    /**
     * Exact match on title. Only text columns are read here, so no number parsing can fail.
     */
    public static sancai getSancai(String sc) {
        sancai srsxx = new sancai();
        String sql = "select * from sancai where title=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(sc)});

        if (cursor.moveToFirst()) {
            do {
                srsxx.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                srsxx.setCgy(cursor.getString(cursor.getColumnIndexOrThrow("cgy")));
                srsxx.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                srsxx.setJcy(cursor.getString(cursor.getColumnIndexOrThrow("jcy")));
                srsxx.setJx(cursor.getString(cursor.getColumnIndexOrThrow("jx")));
                srsxx.setJx1(cursor.getString(cursor.getColumnIndexOrThrow("jx1")));
                srsxx.setJx2(cursor.getString(cursor.getColumnIndexOrThrow("jx2")));
                srsxx.setJx3(cursor.getString(cursor.getColumnIndexOrThrow("jx3")));
                srsxx.setRjgx(cursor.getString(cursor.getColumnIndexOrThrow("rjgx")));
                srsxx.setXg(cursor.getString(cursor.getColumnIndexOrThrow("xg")));
                srsxx.setYy(cursor.getString(cursor.getColumnIndexOrThrow("yy")));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return srsxx;
    }

    /**
     * The rg argument is matched against the wh column, and sj against the sj column.
     */
    public static sjrs getSjrs(String rg, String sj) {
        sjrs sjrs = new sjrs();
        String sql = "select * from sjrs where wh=?" + " and sj=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(rg), String.valueOf(sj)});

        if (cursor.moveToFirst()) {
            do {
                sjrs.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
                sjrs.setWh(cursor.getString(cursor.getColumnIndexOrThrow("wh")));
                sjrs.setSj(cursor.getString(cursor.getColumnIndexOrThrow("sj")));
                sjrs.setSjrs(cursor.getString(cursor.getColumnIndexOrThrow("sjrs")));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return sjrs;
    }

    /**
     * Matches both ri and shi; the parsed id is the only numeric field.
     */
    public static smtf getSmtf(String ri, String shi) {
        smtf smtf = new smtf();
        String sql = "select * from smtf where ri=?" + " and shi=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(ri), String.valueOf(shi)});

        if (cursor.moveToFirst()) {
            do {
                smtf.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
                smtf.setRi(cursor.getString(cursor.getColumnIndexOrThrow("ri")));
                smtf.setShi(cursor.getString(cursor.getColumnIndexOrThrow("shi")));
                smtf.setTf1(cursor.getString(cursor.getColumnIndexOrThrow("tf1")));
                smtf.setTf2(cursor.getString(cursor.getColumnIndexOrThrow("tf2")));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return smtf;
    }

    /**
     * Exact match on sx; the row's two text columns are copied and no number is parsed.
     */
    public static sxgx getSxgx(String sx) {
        sxgx sxgx = new sxgx();
        String sql = "select * from sxgx where sx=?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(sx)});

        if (cursor.moveToFirst()) {
            do {
                sxgx.setSx(cursor.getString(cursor.getColumnIndexOrThrow("sx")));
                sxgx.setSxgx(cursor.getString(cursor.getColumnIndexOrThrow("sxgx")));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return sxgx;
    }

    /**
     * Exact match on the wh column, copying seven text columns.
     */
    public static wh getWh(String wh1) {
        wh wh = new wh();
        String sql = "select * from wh where wh=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(wh1)});

        if (cursor.moveToFirst()) {
            do {
                wh.setWh(cursor.getString(cursor.getColumnIndexOrThrow("wh")));
                wh.setHyhw(cursor.getString(cursor.getColumnIndexOrThrow("hyhw")));
                wh.setSkzhyj(cursor.getString(cursor.getColumnIndexOrThrow("skzhyj")));
                wh.setSzwh(cursor.getString(cursor.getColumnIndexOrThrow("szwh")));
                wh.setTnwh(cursor.getString(cursor.getColumnIndexOrThrow("tnwh")));
                wh.setWhzx(cursor.getString(cursor.getColumnIndexOrThrow("whzx")));
                wh.setYnwh(cursor.getString(cursor.getColumnIndexOrThrow("ynwh")));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return wh;
    }

    /**
     * Exact match on the xing column, unlike the substring match in getBihua.
     */
    public static xing getXing(String _id) {
        xing xx = new xing();
        String sql = "select * from xing where xing=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(_id)});

        if (cursor.moveToFirst()) {
            do {
                xx.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
                xx.setXing(cursor.getString(cursor.getColumnIndexOrThrow("xing")));
                xx.setIntro(cursor.getString(cursor.getColumnIndexOrThrow("intro")));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return xx;
    }
}
