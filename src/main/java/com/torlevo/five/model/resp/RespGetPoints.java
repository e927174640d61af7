/*
 * Balance reply: each dataList entry holds three int counters, and each reads 0 when its key is
 * absent.
 */
package com.torlevo.five.model.resp;

import java.util.List;

/**
 * 当前用户的积分、金币和锁定积分
 */
public class RespGetPoints extends BaseRespBean {
    private List<GetPoints> dataList;

    public List<GetPoints> getDataList() {
        return dataList;
    }

    public static class GetPoints {
        private int points;
        private int goldCoin;
        private int lockPoint;

        public int getPoints() {
            return points;
        }

        public int getGoldCoin() {
            return goldCoin;
        }

        public int getLockPoint() {
            return lockPoint;
        }
    }
}
