/*
 * Side-menu reply: dataList holds SystemSet groups, each with a name and a list of Menu tools.
 * Menu is declared directly in RespSystemSet, not inside SystemSet. It is the only type here with
 * a setter, setName, so a tool's label can be changed locally after parsing.
 */
package com.torlevo.five.model.resp;

import java.util.ArrayList;

/**
 * 侧边菜单设置：分组名和每组的工具（名称、图标地址、链接，链接为空的是本地页面）
 */
public class RespSystemSet extends BaseRespBean {
    private ArrayList<SystemSet> dataList;

    public ArrayList<SystemSet> getDataList() {
        return dataList;
    }

    public static class SystemSet {
        private String name;
        private ArrayList<Menu> menu;

        public String getName() {
            return name;
        }

        public ArrayList<Menu> getMenu() {
            return menu;
        }
    }

    public static class Menu {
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
