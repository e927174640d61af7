/*
 * Holds one row of the signalName table as filled by NameDb.getSignalName and getSignalNames.
 * Every column but id is kept as a string, including strokes. randNum is never set by those
 * methods and stays null, as does any field whose column was null. getSignalNames matches limerick
 * exactly against its key, while signalNM is matched as a substring.
 */
package com.torlevo.five.sqllite.name;

public class signalName {
    /**
     * 姓名表，SQLite
     * id signalNM spell limerick strokes pronounce gender explain
     * randNum
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stays 0 when getSignalName finds no matching row, because that method still returns a new
     * object.
     */
    private int id;
    private String signalNM;
    private String spell;
    private String strokes;
    private String pronounce;
    private String gender;
    private String explain;
    private String randNum;

    public String getSignalNM() {
        return signalNM;
    }

    public void setSignalNM(String signalNM) {
        this.signalNM = signalNM;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getLimerick() {
        return limerick;
    }

    public void setLimerick(String limerick) {
        this.limerick = limerick;
    }

    public String getStrokes() {
        return strokes;
    }

    public void setStrokes(String strokes) {
        this.strokes = strokes;
    }

    public String getPronounce() {
        return pronounce;
    }

    public void setPronounce(String pronounce) {
        this.pronounce = pronounce;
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

    public String getRandNum() {
        return randNum;
    }

    public void setRandNum(String randNum) {
        this.randNum = randNum;
    }

    private String limerick;
}
