/*
 * Serializable record for one short video as sent by the server, plus player-side data: the player
 * library's UrlSource, a player id and a lazily built unique key. Most accessors are plain, but
 * several getters reshape data on read. The id is stored as text and parsed to int, negative
 * comment counts are clamped to zero, the cover image loses its host prefix, and the source type
 * is fixed. Author details sit in the nested AuthorUserInfoBean, which is also Serializable, so
 * the whole bean can travel as one object.
 */
package com.torsarex.common.logic.gson;

import com.aliyun.player.base.bean.VideoSourceType;
import com.aliyun.player.source.UrlSource;

import java.io.Serializable;
import java.util.UUID;

public class ShortVideoBean implements Serializable{

    private int commentNum;
    private int createTime;
    /**
     * Kept as a String although getId returns int; setId stores the text, and getId parses it on
     * every call.
     */
    private String id;//视频ID
    private int isPraise;
    private int praiseNum;
    private int videoAuditStatus;
    private String videoDesc;
    private String videoImg;  //封面图片
    private String videoLocation;
    private int videoStatus;
    private int videoUserId; //视频发布者的ID
    private int viewNum;
    /**
     * Starts empty; getUUID fills it on the first call and reuses it afterwards.
     */
    private String uuid = "";
    private UrlSource urlSource;


    private String videoPlayerId;

    public int getCommentNum() {
        // Clamps and writes back, so a negative count such as -3 becomes 0 in the field itself,
        // not only in the returned value.
        if (commentNum < 0) commentNum = 0;
        return commentNum;
    }

    public int getCreateTime() {
        return createTime;
    }

    /**
     * Returns -1 for a null or empty id. Otherwise Integer.parseInt throws NumberFormatException
     * for non-numeric text such as "v12", so a set id must hold decimal digits.
     */
    public int getId() {
        if (id != null && !id.isEmpty()) {
            return Integer.parseInt(id);
        }
        return -1;
    }

    public int getVideoAuditStatus() {
        return videoAuditStatus;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    /**
     * Reads videoImg directly, so it must have been set, or a NullPointerException follows.
     * replace removes every occurrence of the prefix wherever it appears, and text without the
     * prefix comes back unchanged.
     */
    public String getVideoImg() {
        // strip the video host prefix, leaving the relative path
        return videoImg.replace("http://video.school.example/", "");
    }

    public String getVideoLocation() {
        return videoLocation;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public int getVideoUserId() {
        return videoUserId;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setVideoAuditStatus(int videoAuditStatus) {
        this.videoAuditStatus = videoAuditStatus;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public void setVideoLocation(String videoLocation) {
        this.videoLocation = videoLocation;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setVideoUserId(int videoUserId) {
        this.videoUserId = videoUserId;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UrlSource getUrlSource() {
        return urlSource;
    }

    public void setUrlSource(UrlSource urlSource) {
        this.urlSource = urlSource;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getVideoPlayerId() {
        return videoPlayerId;
    }

    public void setVideoPlayerId(String videoPlayerId) {
        this.videoPlayerId = videoPlayerId;
    }

    /**
     * Always reports TYPE_STS, whatever urlSource holds; no field is consulted.
     */
    public VideoSourceType getSourceType() {
        return VideoSourceType.TYPE_STS;
    }

    /**
     * Built once from a random UUID with the id text appended, for example a UUID followed by
     * "42"; later calls return the same string. String concatenation appends a null id as the text
     * null.
     */
    public String getUUID() {
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString() + id;
        }
        return uuid;
    }

    /**
     * Author details for this video; null unless setAuthorUserInfo has been called.
     */
    private AuthorUserInfoBean authorUserInfo;

    public AuthorUserInfoBean getAuthorUserInfo() {
        return authorUserInfo;
    }

    public void setAuthorUserInfo(AuthorUserInfoBean authorUserInfo) {
        this.authorUserInfo = authorUserInfo;
    }

    /**
     * Implements Serializable because the outer bean's authorUserInfo field is written along with
     * it during Java serialization.
     */
    public static class AuthorUserInfoBean implements Serializable {


        private int isFocus;
        private String userBrief;
        private String userHeadImg;
        private int userId;
        private String userNickName;
        private int userSex;

        public int getIsFocus() {
            return isFocus;
        }

        public String getUserBrief() {
            return userBrief;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public int getUserSex() {
            return userSex;
        }

        public void setIsFocus(int isFocus) {
            this.isFocus = isFocus;
        }

        public void setUserBrief(String userBrief) {
            this.userBrief = userBrief;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }
    }
}
