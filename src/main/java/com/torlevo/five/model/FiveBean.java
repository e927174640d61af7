/*
 * Holds a list of FiveData entries, each with four text fields. Only an entry's position in data
 * ties it to its element, so the order in the source text matters.
 */
package com.torlevo.five.model;

import java.util.List;

/**
 * 五行解说（assets/db/fiveluck*.txt1），data 依次为 金、木、水、火、土
 */
public class FiveBean {
    private List<FiveData> data;

    public List<FiveData> getData() {
        return data;
    }

    /**
     * One element's readings; any field absent from the source text stays null.
     */
    public static class FiveData {
        private String character; // 性格
        private String health; // 养生
        private String marriage; // 婚姻
        private String money; // 转运

        public String getCharacter() {
            return character;
        }

        public String getHealth() {
            return health;
        }

        public String getMarriage() {
            return marriage;
        }

        public String getMoney() {
            return money;
        }
    }
}
