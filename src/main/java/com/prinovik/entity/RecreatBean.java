/*
 * Models a nested result made of a state code, a description, five counts, one single rank record
 * and five typed lists whose elements are the static nested classes below. All fields are private
 * with get/set pairs and no validation, so every object, list and count starts as null or 0 and
 * holds only what the setters put there. Nothing ties a count to its list's size or checks the
 * state code.
 */
package com.prinovik.entity;

import java.util.List;

public class RecreatBean {

    /**
     * Plain int, so an absent value reads as 0; this class gives no meaning to particular codes.
     */
    private int app_state;
    private String app_description;
    /**
     * Each of these five counts is stored separately from the matching list and is never derived
     * from or checked against that list's size, so a list of three entries may sit beside a count
     * of 10.
     */
    private int app_return_vipNumber;
    private int app_return_newsNumber;
    private int app_return_middleNumber;
    private int app_return_downNumber;
    private int app_return_rankNumber;
    /**
     * A single record, not a list; it holds the same profitD and rankNO pair that each
     * AppReturnRankListBean carries, both as strings.
     */
    private AppReturnRankUserBean app_return_rankUser;
    /**
     * Lists stay null until their setters run; callers that iterate must check for null, since no
     * empty default is created.
     */
    private List<AppReturnVipListBean> app_return_vipList;
    private List<AppReturnNewsListBean> app_return_newsList;
    private List<AppReturnMiddleListBean> app_return_middleList;
    private List<AppReturnDownListBean> app_return_downList;
    private List<AppReturnRankListBean> app_return_rankList;

    /**
     * Each getter returns the stored field directly, with no computation, lazy loading or fallback
     * value.
     */
    public int getApp_state() {
        return app_state;
    }

    public void setApp_state(int app_state) {
        this.app_state = app_state;
    }

    public String getApp_description() {
        return app_description;
    }

    public void setApp_description(String app_description) {
        this.app_description = app_description;
    }

    public int getApp_return_vipNumber() {
        return app_return_vipNumber;
    }

    public void setApp_return_vipNumber(int app_return_vipNumber) {
        this.app_return_vipNumber = app_return_vipNumber;
    }

    public int getApp_return_newsNumber() {
        return app_return_newsNumber;
    }

    public void setApp_return_newsNumber(int app_return_newsNumber) {
        this.app_return_newsNumber = app_return_newsNumber;
    }

    public int getApp_return_middleNumber() {
        return app_return_middleNumber;
    }

    public void setApp_return_middleNumber(int app_return_middleNumber) {
        this.app_return_middleNumber = app_return_middleNumber;
    }

    public int getApp_return_downNumber() {
        return app_return_downNumber;
    }

    public void setApp_return_downNumber(int app_return_downNumber) {
        this.app_return_downNumber = app_return_downNumber;
    }

    public int getApp_return_rankNumber() {
        return app_return_rankNumber;
    }

    public void setApp_return_rankNumber(int app_return_rankNumber) {
        this.app_return_rankNumber = app_return_rankNumber;
    }

    /**
     * Returns null until setApp_return_rankUser runs, so reading getProfitD through it needs a
     * null check first.
     */
    public AppReturnRankUserBean getApp_return_rankUser() {
        return app_return_rankUser;
    }

    public void setApp_return_rankUser(AppReturnRankUserBean app_return_rankUser) {
        this.app_return_rankUser = app_return_rankUser;
    }

    public List<AppReturnVipListBean> getApp_return_vipList() {
        return app_return_vipList;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list show through
     * the getter.
     */
    public void setApp_return_vipList(List<AppReturnVipListBean> app_return_vipList) {
        this.app_return_vipList = app_return_vipList;
    }

    public List<AppReturnNewsListBean> getApp_return_newsList() {
        return app_return_newsList;
    }

    public void setApp_return_newsList(List<AppReturnNewsListBean> app_return_newsList) {
        this.app_return_newsList = app_return_newsList;
    }

    public List<AppReturnMiddleListBean> getApp_return_middleList() {
        return app_return_middleList;
    }

    public void setApp_return_middleList(List<AppReturnMiddleListBean> app_return_middleList) {
        this.app_return_middleList = app_return_middleList;
    }

    public List<AppReturnDownListBean> getApp_return_downList() {
        return app_return_downList;
    }

    public void setApp_return_downList(List<AppReturnDownListBean> app_return_downList) {
        this.app_return_downList = app_return_downList;
    }

    public List<AppReturnRankListBean> getApp_return_rankList() {
        return app_return_rankList;
    }

    public void setApp_return_rankList(List<AppReturnRankListBean> app_return_rankList) {
        this.app_return_rankList = app_return_rankList;
    }

    /**
     * Holds only the two rank values, both as strings; numeric ordering has to parse them first,
     * because comparing the strings directly puts 10 before 9.
     */
    public static class AppReturnRankUserBean {

        private String profitD;
        private String rankNO;

        public String getProfitD() {
            return profitD;
        }

        public void setProfitD(String profitD) {
            this.profitD = profitD;
        }

        public String getRankNO() {
            return rankNO;
        }

        public void setRankNO(String rankNO) {
            this.rankNO = rankNO;
        }
    }

    /**
     * vipID is an int while the name and icon are strings, so an unset ID reads as 0.
     */
    public static class AppReturnVipListBean {

        private int vipID;
        private String vipName;
        private String vipIcon;

        public int getVipID() {
            return vipID;
        }

        public void setVipID(int vipID) {
            this.vipID = vipID;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public String getVipIcon() {
            return vipIcon;
        }

        public void setVipIcon(String vipIcon) {
            this.vipIcon = vipIcon;
        }
    }

    /**
     * Three string fields per entry; this class applies no formatting or validation to them.
     */
    public static class AppReturnNewsListBean {

        private String userNick;
        private String gamesName;
        private String winD;

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getGamesName() {
            return gamesName;
        }

        public void setGamesName(String gamesName) {
            this.gamesName = gamesName;
        }

        public String getWinD() {
            return winD;
        }

        public void setWinD(String winD) {
            this.winD = winD;
        }
    }

    /**
     * Shares its exact field set with AppReturnDownListBean but is a distinct type with its own
     * nested data class, so instances of one cannot be put into the other's list.
     */
    public static class AppReturnMiddleListBean {

        /**
         * type is a String and types an int; they are independent fields, and setting one does not
         * change the other.
         */
        private String title;
        private String type;
        private int types;
        private String comment;
        /**
         * rates is an int with default 0; no range is enforced.
         */
        private int rates;
        private String link;
        private String img;
        private DataBean data;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getTypes() {
            return types;
        }

        public void setTypes(int types) {
            this.types = types;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getRates() {
            return rates;
        }

        public void setRates(int rates) {
            this.rates = rates;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Declares no fields, so an instance holds no content; it only records that some data
         * object was set.
         */
        public static class DataBean {
        }
    }

    /**
     * Mirrors AppReturnMiddleListBean field for field, with its own empty DataBeanX for the data
     * member.
     */
    public static class AppReturnDownListBean {

        private String title;
        private String type;
        private int types;
        private String comment;
        private int rates;
        private String link;
        private String img;
        private DataBeanX data;

        public String getTitle() {
            return title;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getTypes(int i) {
            return types;
        }

        public void setTypes(int types) {
            this.types = types;
        }

        public int getRates() {
            return rates;
        }

        public void setRates(int rates) {
            this.rates = rates;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public DataBeanX getData() {
            return data;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        /**
         * Empty like DataBean, yet a separate type, so a DataBean value cannot be assigned to this
         * class's data field.
         */
        public static class DataBeanX {


        }
    }

    /**
     * One ranking row in which every field, including dates, the user identifier and the rank
     * values, is a string, so sorting or arithmetic needs parsing by the caller.
     */
    public static class AppReturnRankListBean {

        private String dates;
        private String userID;
        private String userNick;
        private String profitD;
        private String rankNO;
        private String rankD;

        /**
         * rankState is another free string; no set of allowed values is defined here.
         */
        private String rankState;

        /**
         * dates is kept as raw text; no parsing or format check happens in this class.
         */
        public String getDates() {
            return dates;
        }

        public void setDates(String dates) {
            this.dates = dates;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getProfitD() {
            return profitD;
        }

        public void setProfitD(String profitD) {
            this.profitD = profitD;
        }

        public String getRankNO() {
            return rankNO;
        }

        public void setRankNO(String rankNO) {
            this.rankNO = rankNO;
        }

        public String getRankD() {
            return rankD;
        }

        public void setRankD(String rankD) {
            this.rankD = rankD;
        }

        public String getRankState() {
            return rankState;
        }

        public void setRankState(String rankState) {
            this.rankState = rankState;
        }
    }
}
