/*
 * Task list reply for earning points: each Task has a title, a remark and two int fields. Both
 * ints read 0 when absent, so a missing state reads 0, not the completed value 1.
 */
package com.torlevo.five.model.resp;

import java.util.ArrayList;

/**
 * 赚积分的任务
 */
public class RespTask extends BaseRespBean {
    private ArrayList<Task> dataList;

    public ArrayList<Task> getDataList() {
        return dataList;
    }

    public static class Task {
        private String title;
        private String remark;
        /** 完成后得到的积分 */
        private int points;
        /** 1 今天已完成 */
        private int state;

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public int getPoints() {
            return points;
        }

        public int getState() {
            return state;
        }
    }
}
