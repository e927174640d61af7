/*
 * Runs queries on an SQLite database passed in by the caller and maps each result row into Name,
 * doubleName or signalName objects. getNames reads a caller-named table and picks its columns by
 * that name. getDoubleNames and getSignalNames each pick one of four queries by which of their two
 * string arguments are empty. getSignalName merges all its matches into one object. Each method
 * closes its cursor before returning and keeps no state, so the shared instance from getInstance
 * carries nothing between calls.
 */
package com.torlevo.five.sqllite.name;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 对数据库的查询操作
 *
 */
public class NameDb {

    /**
     * Double-checked locking: the second null check inside the lock stops two threads from both
     * building an instance, and volatile makes the finished object visible to other threads.
     */
    public static volatile NameDb instance=null;
    public static NameDb getInstance(Activity activity){
        if (instance==null){
            synchronized (NameDb.class){
                if (instance==null){
                    instance=new NameDb(activity);
                }
            }
        }
        return  instance;
    }

    /**
     * The activity argument is not stored or used.
     */
    public NameDb(Activity activity){

    }

    /**
     * With an empty key, returns every row of nametable. Otherwise it returns rows whose wuhang
     * (for articleThirteen) or limerick (for other tables) contains key as a substring, and an
     * empty list when nothing matches. Table names cannot be bound as SQL parameters, so nametable
     * is pasted into the query text and must name an existing table; key is bound. A null key
     * throws NullPointerException.
     */
    public ArrayList<Name> getNames(SQLiteDatabase db, String nametable, String key) {
        ArrayList<Name> gs = new ArrayList<Name>();
        Cursor cursor = null;
        if (key.equals("")) {
            cursor = db.rawQuery("SELECT * FROM  " + nametable, null);
        } else {
            if (nametable.equals("articleThirteen")) {
                cursor = db.rawQuery("SELECT * FROM  " + nametable
                        + " where wuhang like ?", new String[]{"%" + key + "%"});
            } else {
                cursor = db.rawQuery("SELECT * FROM  " + nametable
                        + " where limerick like ?", new String[]{"%" + key + "%"});
            }

        }
        if (cursor.moveToFirst()) {
            do {
                Name good = new Name();
                // The id is read as text and parsed, so a null or non-numeric id throws
                // NumberFormatException and aborts the whole call.
                good.setId(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndexOrThrow("id"))));

                // Column reads must match the schema of each table: getColumnIndexOrThrow throws
                // IllegalArgumentException if a named column is missing.
                if (nametable.equals("articleThirteen")) {

                    good.setWord(cursor.getString(cursor
                            .getColumnIndexOrThrow("word")));
                    good.setWuhang(cursor.getString(cursor
                            .getColumnIndexOrThrow("wuhang")));

                } else if (nametable.equals("articleOne")) {
                    good.setName(cursor.getString(cursor
                            .getColumnIndexOrThrow("name")));
                    good.setExplain(cursor.getString(cursor
                            .getColumnIndexOrThrow("explain")));

                } else if (nametable.equals("articleSeven")||nametable.equals("articleEight")||nametable.equals("articleNine")) {
                    good.setNameOne(cursor.getString(cursor
                            .getColumnIndexOrThrow("nameOne")));
                    good.setNameTwo(cursor.getString(cursor
                            .getColumnIndexOrThrow("nameTwo")));
                    // In these three tables the explanation is read from the column spelled
                    // explin.
                    good.setExplain(cursor.getString(cursor.getColumnIndexOrThrow("explin")));

                } else {
                    good.setName(cursor.getString(cursor
                            .getColumnIndexOrThrow("name")));
                }


                gs.add(good);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return gs;
    }

    /**
     * Every query reads table doubleName; tablename is a text to find inside doubleNM, not a
     * table. Both empty: 90 random rows. Only tablename: every row whose doubleNM contains it,
     * with no limit or random order. Both given: doubleNM contains tablename and key exactly
     * equals limerickOne or limerickTwo. Only key: up to 90 random rows with that exact match.
     * Null arguments throw NullPointerException.
     */
    public ArrayList<doubleName> getDoubleNames(SQLiteDatabase db,String tablename,String key){
        ArrayList<doubleName> dns=new ArrayList<doubleName>();
        Cursor cursor = null;
        String sql = "";
        String[] args = null;
        if (tablename.equals("") && key.equals("")) {
            sql = "SELECT * FROM doubleName order by RANDOM() limit 90";
        } else if (!tablename.equals("") && key.equals("")) {
            sql = "SELECT id,doubleNM,gender,explain,firstWord,secondWord,limerickOne,limerickTwo,randNum FROM doubleName where doubleNM  like ?";
            args = new String[]{"%" + tablename + "%"};
        } else if (!tablename.equals("") && !key.equals("")) {
            sql = "SELECT id,doubleNM,gender,explain,firstWord,secondWord,limerickOne,limerickTwo,randNum FROM doubleName where doubleNM  like ?"
                    + " and (limerickOne=? or limerickTwo=?)";
            // key is bound twice because it fills both placeholders; tablename "ab" with key "k"
            // gives args {"%ab%", "k", "k"}.
            args = new String[]{"%" + tablename + "%", key, key};
        } else if (tablename.equals("") && !key.equals("")) {
            sql = "SELECT * FROM doubleName   where (limerickOne=?"
                    + " or limerickTwo=?) order by RANDOM() limit 90";
            args = new String[]{key, key};
        }

        cursor = db.rawQuery(sql, args);

        if (cursor.moveToFirst()) {
            do {
                // randNum is selected but not copied, so it stays null on every object built here.
                doubleName doublename = new doubleName();
                doublename.setId(Integer.parseInt(cursor.getString(cursor
                    .getColumnIndexOrThrow("id"))));
                doublename.setDoubleNM(cursor.getString(cursor
                    .getColumnIndexOrThrow("doubleNM")));
                doublename.setExplain(cursor.getString(cursor
                    .getColumnIndexOrThrow("explain")));
                doublename.setFirstWord(cursor.getString(cursor
                    .getColumnIndexOrThrow("firstWord")));
                doublename.setGender(cursor.getString(cursor
                    .getColumnIndexOrThrow("gender")));
                doublename
                    .setLimerickOne(cursor.getString(cursor
                        .getColumnIndexOrThrow("limerickOne")));
                doublename
                    .setLimerickTwo(cursor.getString(cursor
                        .getColumnIndexOrThrow("limerickTwo")));
                doublename
                    .setSecondWord(cursor.getString(cursor
                        .getColumnIndexOrThrow("secondWord")));
                dns.add(doublename);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return dns;

    }

    /**
     * Returns null for an empty key. Otherwise it builds one signalName and overwrites its fields
     * with each row whose signalNM contains key, so the last row read wins. With no match it still
     * returns that object, with id 0 and every string null.
     */
    public signalName getSignalName(SQLiteDatabase db,String key) {

        signalName singlename ;
        if (key.equals("")) {
            singlename=null;
        }else{
            singlename=new signalName();
            String sql = "SELECT id,signalNM,spell,limerick,strokes,pronounce,gender,explain,randNum FROM signalName where signalNM  like ?";
            Cursor cursor=db.rawQuery(sql, new String[]{"%" + key + "%"});
            if (cursor.moveToFirst()){
                do {
                    singlename.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
                    singlename.setExplain(cursor.getString(cursor.getColumnIndexOrThrow("explain")));
                    singlename.setGender(cursor.getString(cursor.getColumnIndexOrThrow("gender")));
                    singlename.setLimerick(cursor.getString(cursor.getColumnIndexOrThrow("limerick")));
                    singlename.setPronounce(cursor.getString(cursor.getColumnIndexOrThrow("pronounce")));
                    singlename.setSignalNM(cursor.getString(cursor.getColumnIndexOrThrow("signalNM")));
                    singlename.setSpell(cursor.getString(cursor.getColumnIndexOrThrow("spell")));
                    singlename.setStrokes(cursor.getString(cursor.getColumnIndexOrThrow("strokes")));
                }while (cursor.moveToNext());

            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return singlename;
    }

    /**
     * Same four-way choice as getDoubleNames, but on table signalName with one exact match on
     * limerick. Both empty: 90 random rows. Only tablename: all rows whose signalNM contains it.
     * Both given: that substring plus limerick equal to key. Only key: up to 90 random rows with
     * limerick equal to key.
     */
    public ArrayList<signalName> getSignalNames(SQLiteDatabase db,String tablename,String key) {
        ArrayList<signalName> sgs = new ArrayList<signalName>();

        Cursor cursor = null;
        String sql = "";
        String[] args = null;
        if (tablename.equals("") && key.equals("")) {
            sql = "SELECT * FROM signalName order by RANDOM() limit 90";
        } else if (!tablename.equals("") && key.equals("")) {
            sql = "SELECT id,signalNM,spell,limerick,strokes,pronounce,gender,explain,randNum FROM signalName where signalNM  like ?";
            args = new String[]{"%" + tablename + "%"};
        } else if (!tablename.equals("") && !key.equals("")) {
            sql = "SELECT id,signalNM,spell,limerick,strokes,pronounce,gender,explain,randNum FROM signalName where signalNM  like ?"
                    + " and limerick=?";
            // tablename "ab" with key "k" binds {"%ab%", "k"}.
            args = new String[]{"%" + tablename + "%", key};
        } else if (tablename.equals("") && !key.equals("")) {
            sql = "SELECT * FROM signalName   where (limerick=?"
                    + ") order by RANDOM() limit 90";
            args = new String[]{key};
        }

        cursor = db.rawQuery(sql, args);

        if (cursor.moveToFirst()) {
            do {
                signalName signalname = new signalName();
                signalname.setId(Integer.parseInt(cursor.getString(cursor
                    .getColumnIndexOrThrow("id"))));
                signalname.setSignalNM(cursor.getString(cursor
                    .getColumnIndexOrThrow("signalNM")));
                signalname.setSpell(cursor.getString(cursor
                    .getColumnIndexOrThrow("spell")));
                signalname.setLimerick(cursor.getString(cursor
                    .getColumnIndexOrThrow("limerick")));
                signalname.setStrokes(cursor.getString(cursor
                    .getColumnIndexOrThrow("strokes")));
                signalname.setPronounce(cursor.getString(cursor
                    .getColumnIndexOrThrow("pronounce")));
                signalname.setGender(cursor.getString(cursor
                    .getColumnIndexOrThrow("gender")));
                signalname.setExplain(cursor.getString(cursor
                    .getColumnIndexOrThrow("explain")));
                sgs.add(signalname);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return sgs;
    }
}
