/*
 * Maps a list of posts, each with author, text, category, counters and up to nine image URLs in
 * fixed numbered fields. Every value is a string, so counts must be parsed before arithmetic and
 * flags compared by string equality. Only isLike can be changed after parsing, through its setter.
 */
package com.eltalin.easyinfo.bean;

import java.util.List;

/**
 * 便民信息列表（首页信息流、我收藏的信息）。服务器的值都按字符串给出。
 * 一条信息由发布时间 createTim 和发布人 username 确定；isLike "1" 表示我已收藏。
 */
public class EasyInfoInformationBean {

    private String status;
    private String error;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String createTim;
        private String username;
        private String name;
        private String signPhoto;
        private String phone;
        private String title;
        private String content;
        private String address;
        private String typeCode;
        private String top_type_name;
        private String type_name;
        /**
         * isSticky, like isLike, is a string flag; compare it with equals rather than parsing it.
         */
        private String isSticky;
        /**
         * browseCounts, likeCount and comtCounts are numbers sent as text; Integer.parseInt throws
         * on null or an empty string, so guard before parsing.
         */
        private String browseCounts;
        private String likeCount;
        private String comtCounts;
        private String isLike;
        /**
         * Nine fixed image slots, not a list. To show them with EasyInfoGridPhotoView.setDatas,
         * collect the slots that have a value into an ArrayList, since that view draws one cell
         * per entry and hides only when the list is empty.
         */
        private String imgUrl01;
        private String imgUrl02;
        private String imgUrl03;
        private String imgUrl04;
        private String imgUrl05;
        private String imgUrl06;
        private String imgUrl07;
        private String imgUrl08;
        private String imgUrl09;

        public String getCreateTim() {
            return createTim;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getSignPhoto() {
            return signPhoto;
        }

        public String getPhone() {
            return phone;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getTop_type_name() {
            return top_type_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getIsSticky() {
            return isSticky;
        }

        public String getBrowseCounts() {
            return browseCounts;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public String getComtCounts() {
            return comtCounts;
        }

        public String getIsLike() {
            return isLike;
        }

        /**
         * The only setter: it changes the saved flag in memory, for example to "1" after a save
         * succeeds, so a row can redraw without reloading the list.
         */
        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getImgUrl01() {
            return imgUrl01;
        }

        public String getImgUrl02() {
            return imgUrl02;
        }

        public String getImgUrl03() {
            return imgUrl03;
        }

        public String getImgUrl04() {
            return imgUrl04;
        }

        public String getImgUrl05() {
            return imgUrl05;
        }

        public String getImgUrl06() {
            return imgUrl06;
        }

        public String getImgUrl07() {
            return imgUrl07;
        }

        public String getImgUrl08() {
            return imgUrl08;
        }

        public String getImgUrl09() {
            return imgUrl09;
        }
    }
}
