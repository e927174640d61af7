package com.torlevo.five.model;

import java.util.ArrayList;

/**
 * 工具分组（cateList1..7），每项为名称、图标名和链接
 */
public class LeftCateBean {
    private ArrayList<LeftCate> cateList1;
    private ArrayList<LeftCate> cateList2;
    private ArrayList<LeftCate> cateList3;
    private ArrayList<LeftCate> cateList4;
    private ArrayList<LeftCate> cateList5;
    private ArrayList<LeftCate> cateList6;
    private ArrayList<LeftCate> cateList7;

    public ArrayList<LeftCate> getCateList1() {
        return cateList1;
    }

    public ArrayList<LeftCate> getCateList2() {
        return cateList2;
    }

    public ArrayList<LeftCate> getCateList3() {
        return cateList3;
    }

    public ArrayList<LeftCate> getCateList4() {
        return cateList4;
    }

    public ArrayList<LeftCate> getCateList5() {
        return cateList5;
    }

    public ArrayList<LeftCate> getCateList6() {
        return cateList6;
    }

    public ArrayList<LeftCate> getCateList7() {
        return cateList7;
    }

    /** 内部类：由 leftCateBean.new LeftCate() 创建 */
    public class LeftCate {
        private String name;
        private String icon;
        private String link;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }
    }
}
