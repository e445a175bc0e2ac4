/*
 * Describes one comment or reply: ids, text, time, like and reply counts, a showMore flag and the
 * two users involved. parentId links an entry to another comment, and the author and the
 * replied-to user share the nested CommontUserBean shape. ReViewGson holds a page of these.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 评论
 */
public class ReplyGson implements Serializable {
    private int id;
    /**
     * Holds another comment's id. The class only stores it and never looks the parent up.
     */
    private int parentId;
    private String content;
    private long createTime;
    /**
     * An int rather than a boolean; its values are not defined in this class, and an unset one
     * reads as 0.
     */
    private int isPraise;
    private int praiseNum;
    private int replyNum;
    /**
     * A plain flag with a get-style accessor, false by default.
     */
    private boolean showMore;
    private CommontUserBean commontUser;
    /**
     * Same type as commontUser and may be null, which the class does not prevent.
     */
    private CommontUserBean replyUser;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public boolean getShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public CommontUserBean getCommontUser() {
        return commontUser;
    }

    public void setCommontUser(CommontUserBean commontUser) {
        this.commontUser = commontUser;
    }

    public CommontUserBean getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(CommontUserBean replyUser) {
        this.replyUser = replyUser;
    }

    /**
     * User fields shown with a comment: id, head image and nickname.
     */
    public static class CommontUserBean implements Serializable {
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
