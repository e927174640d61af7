/*
 * Models a page of wishes: a dataList of WishBean, with nowTime and allrowsNum returned beside it.
 * Each WishBean carries its author, content, picture paths, point and coin amounts, and an upList
 * of Up entries that each hold an id and a headPath. isUp, upNum and myUp have setters, so one
 * wish's count and flags can be changed in place after a user acts on it. Nothing here ties those
 * fields to each other or to upList, so keeping them consistent is the caller's job.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 许愿墙列表（getXyqList / getXyqByAnswerList）
 */
public class Wishwall extends BaseRespBean {
    private String nowTime;
    /**
     * A count sent separately from dataList, so it can differ from dataList.size() when the
     * response is one page of a longer list.
     */
    private int allrowsNum;
    private List<WishBean> dataList;

    public String getNowTime() {
        return nowTime;
    }

    public int getAllrowsNum() {
        return allrowsNum;
    }

    public List<WishBean> getDataList() {
        return dataList;
    }

    /** 一条许愿 */
    public static class WishBean implements Serializable {
        private int id;
        private int uid;
        private String nickName;
        private String headPath;
        private String content;
        private String path;
        private String area;
        private String operateTime;
        private String type_smallpic;
        private String type_bigpic;
        /**
         * isUp is a String while myUp is a boolean. They are separate fields, and neither setter
         * updates the other.
         */
        private String isUp;
        private int points;
        private int goldCoin;
        private int upNum;
        /**
         * Has no setter, so changing who is listed means changing the ArrayList that getUpList
         * returns, which is this bean's own list.
         */
        private ArrayList<Up> upList;
        private boolean myUp;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPath() {
            return headPath;
        }

        public String getContent() {
            return content;
        }

        public String getPath() {
            return path;
        }

        public String getArea() {
            return area;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public String getType_smallpic() {
            return type_smallpic;
        }

        public String getType_bigpic() {
            return type_bigpic;
        }

        public String getIsUp() {
            return isUp;
        }

        public void setIsUp(String isUp) {
            this.isUp = isUp;
        }

        public int getPoints() {
            return points;
        }

        public int getGoldCoin() {
            return goldCoin;
        }

        public int getUpNum() {
            return upNum;
        }

        public void setUpNum(int upNum) {
            this.upNum = upNum;
        }

        public ArrayList<Up> getUpList() {
            return upList;
        }

        public boolean isMyUp() {
            return myUp;
        }

        public void setMyUp(boolean myUp) {
            this.myUp = myUp;
        }
    }

    /** 送祝福的用户：id 和头像 */
    public class Up implements Serializable {
        private int id;
        private String headPath;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHeadPath() {
            return headPath;
        }

        public void setHeadPath(String headPath) {
            this.headPath = headPath;
        }
    }
}
