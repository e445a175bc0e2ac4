/*
 * Holds one page of community posts. The paging counters sit beside the items, and each item nests
 * its author and the list of users who liked it. Every nested class is Serializable too, because
 * Java serialization writes the whole object graph. A single non-serializable member would make
 * writing any page fail with NotSerializableException. These classes keep no logic and no derived
 * state, so each value is exactly what was mapped from the response.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 圈子动态分页列表
 */
public class CommunityListGson implements Serializable {
    /**
     * pageNum is the page just returned and pages is the total page count, so pageNum equal to
     * pages means there is no further page.
     */
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    /**
     * Uses the nested ListBean, which is a different class from DailyGson.ListBean despite the
     * shared name.
     */
    private List<ListBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A single post with its text, images, topic, counters and people.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String content;
        /**
         * All image references share one string, so splitting it into separate images is up to the
         * reader.
         */
        private String imgs;
        private String topic;
        /**
         * A long, unlike the string createTime in HonorGson, so it goes straight into numeric time
         * formatting.
         */
        private long createTime;
        /**
         * isCollect and isPraise are ints, not booleans, so the checks against them compare
         * numbers.
         */
        private int isCollect;
        private int isPraise;
        /**
         * Counters are stored as they arrive and are never recomputed from the like list.
         */
        private int praiseNum;
        /**
         * The commont spelling stands as it is, since under field-name mapping renaming it would
         * read a different key.
         */
        private int commontNum;
        private int collectNum;
        /**
         * Null when the response omits the author, so readers must check it before use.
         */
        private AuthorUserInfoBean authorUserInfo;
        /**
         * Null rather than empty when absent.
         */
        private List<FabulousUserInfoBean> fabulousUserInfo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getCommontNum() {
            return commontNum;
        }

        public void setCommontNum(int commontNum) {
            this.commontNum = commontNum;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(int collectNum) {
            this.collectNum = collectNum;
        }

        public AuthorUserInfoBean getAuthorUserInfo() {
            return authorUserInfo;
        }

        public void setAuthorUserInfo(AuthorUserInfoBean authorUserInfo) {
            this.authorUserInfo = authorUserInfo;
        }

        public List<FabulousUserInfoBean> getFabulousUserInfo() {
            return fabulousUserInfo;
        }

        public void setFabulousUserInfo(List<FabulousUserInfoBean> fabulousUserInfo) {
            this.fabulousUserInfo = fabulousUserInfo;
        }

        /**
         * The post's author, with a follow state and a type code, both held as ints.
         */
        public static class AuthorUserInfoBean implements Serializable {
            private int userId;
            private int userType;
            private int isFocus;
            private String userHeadImg;
            private String userNickName;
            private String userBrief;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public int getIsFocus() {
                return isFocus;
            }

            public void setIsFocus(int isFocus) {
                this.isFocus = isFocus;
            }

            public String getUserHeadImg() {
                return userHeadImg;
            }

            public void setUserHeadImg(String userHeadImg) {
                this.userHeadImg = userHeadImg;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public void setUserNickName(String userNickName) {
                this.userNickName = userNickName;
            }

            public String getUserBrief() {
                return userBrief;
            }

            public void setUserBrief(String userBrief) {
                this.userBrief = userBrief;
            }
        }

        /**
         * One user who liked the post, limited to an id, an avatar and a nickname.
         */
        public static class FabulousUserInfoBean implements Serializable {
            private int userId;
            private String userHeadImg;
            private String userNickName;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserHeadImg() {
                return userHeadImg;
            }

            public void setUserHeadImg(String userHeadImg) {
                this.userHeadImg = userHeadImg;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public void setUserNickName(String userNickName) {
                this.userNickName = userNickName;
            }
        }
    }
}
