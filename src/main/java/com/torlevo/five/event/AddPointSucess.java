/*
 * Carries the result of a point award, exposed through getters only. It holds where the post sits
 * in its list, the points remaining and given, and flag with serviceid to tell the receiver which
 * list to update.
 */
package com.torlevo.five.event;

/**
 * 悬赏积分分配成功：position 为帖子在列表中的位置，flag/serviceid 指明是哪个列表
 */
public class AddPointSucess {
    private int position;
    private int remainPoint;
    private int givePoint;
    private int flag;
    private String serviceid;

    public AddPointSucess(int position, int remainPoint, int givePoint, int flag, String serviceid) {
        this.position = position;
        this.remainPoint = remainPoint;
        this.givePoint = givePoint;
        this.flag = flag;
        this.serviceid = serviceid;
    }

    public int getPosition() {
        return position;
    }

    public int getRemainPoint() {
        return remainPoint;
    }

    public int getGivePoint() {
        return givePoint;
    }

    public int getFlag() {
        return flag;
    }

    public String getServiceid() {
        return serviceid;
    }
}
