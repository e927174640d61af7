/*
 * Plain holder for one row of a name table read by NameDb.getNames. Which fields are filled
 * depends on the table: word and wuhang for articleThirteen; name and explain for articleOne;
 * nameOne, nameTwo and explain for articleSeven, articleEight and articleNine; and name alone for
 * any other table. String fields start as empty strings, so fields getNames leaves unset read as
 * "" rather than null. A field it sets can still be null if the column was null.
 */
package com.torlevo.five.sqllite.name;

/**
 * Name 类结构
 *
 */
public class Name {

    /*
     * word wuhang 为五格数理表(articleThirteen)使用的字段
     */
    public String getWord() {
        return word;
    }
    public void setWord(String word) {
        this.word = word;
    }
    public String getWuhang() {
        return wuhang;
    }
    public void setWuhang(String wuhang) {
        this.wuhang = wuhang;
    }
    /**
     * Parsed by getNames from the text of the table's id column.
     */
    private int id;
    private String limerick="";

    private String explain="";
    private String name="";
    private String nameOne="";
    private String nameTwo="";

    private String word = "";
    private String wuhang = "";


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLimerick() {
        return limerick;
    }

    public void setLimerick(String limerick) {
        this.limerick = limerick;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getNameOne() {
        return nameOne;
    }

    public void setNameOne(String nameOne) {
        this.nameOne = nameOne;
    }

    public String getNameTwo() {
        return nameTwo;
    }

    public void setNameTwo(String nameTwo) {
        this.nameTwo = nameTwo;
    }
}
