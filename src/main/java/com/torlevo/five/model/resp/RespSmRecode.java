/*
 * Fortune-telling record reply: each SmRecode stores a name, a sex, a preformatted birthday string
 * and a surname flag string. Since birthday and isf are strings, whoever reads them must parse or
 * compare them as text.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 算命记录列表（GetSmRecode）
 */
public class RespSmRecode extends BaseRespBean {
    private List<SmRecode> dataList;

    public List<SmRecode> getDataList() {
        return dataList;
    }

    public static class SmRecode implements Serializable {
        private int id;
        private String name;
        private String sex;
        private String birthday; // "2017年10月18日12点"
        private String isf; // "0" 单姓，"1" 复姓

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getIsf() {
            return isf;
        }
    }
}
