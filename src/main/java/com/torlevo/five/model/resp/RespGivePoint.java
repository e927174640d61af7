/*
 * Reply to handing out a post's reward points: both counts are ints and read 0 when missing.
 */
package com.torlevo.five.model.resp;

import java.util.List;

/**
 * 分配悬赏积分的结果：帖子剩余的积分和已分出的积分
 */
public class RespGivePoint extends BaseRespBean {
    private List<GivePoint> dataList;

    public List<GivePoint> getDataList() {
        return dataList;
    }

    public static class GivePoint {
        private int remainPoint;
        private int givePoint;

        public int getRemainPoint() {
            return remainPoint;
        }

        public int getGivePoint() {
            return givePoint;
        }
    }
}
