/*
 * Holds one row of the doubleName table as filled by NameDb.getDoubleNames: doubleNM, gender,
 * explain, firstWord, secondWord and the two limerick values compared against its key. Every value
 * except id is kept as the string read from the cursor, and fields that are not set stay null.
 * getDoubleNames never sets randNum, so it is null on every object built there.
 */
package com.torlevo.five.sqllite.name;

public class doubleName {

    private String doubleNM;
    private String explain;
    private String firstWord;
    private String secondWord;
    private String limerickOne;
    private String limerickTwo;
    private String randNum;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getDoubleNM() {
        return doubleNM;
    }
    public void setDoubleNM(String doubleNM) {
        this.doubleNM = doubleNM;
    }
    public String getGender() {
        return gender;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public String getExplain() {
        return explain;
    }
    public void setExplain(String explain) {
        this.explain = explain;
    }
    public String getFirstWord() {
        return firstWord;
    }
    public void setFirstWord(String firstWord) {
        this.firstWord = firstWord;
    }
    public String getSecondWord() {
        return secondWord;
    }
    public void setSecondWord(String secondWord) {
        this.secondWord = secondWord;
    }
    public String getLimerickOne() {
        return limerickOne;
    }
    public void setLimerickOne(String limerickOne) {
        this.limerickOne = limerickOne;
    }
    public String getLimerickTwo() {
        return limerickTwo;
    }
    public void setLimerickTwo(String limerickTwo) {
        this.limerickTwo = limerickTwo;
    }
    public String getRandNum() {
        return randNum;
    }
    public void setRandNum(String randNum) {
        this.randNum = randNum;
    }

    /**
     * Parsed by getDoubleNames from the text of the id column; a non-numeric value fails there,
     * before any object is added to the list.
     */
    private int id;
    private String gender;
}
