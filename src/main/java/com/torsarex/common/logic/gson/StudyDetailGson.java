/*
 * Carries the detail view of one video course: its own fields, the organization that offers it,
 * and its videos grouped into named sections. Gson fills all three levels from one JSON object by
 * field name, moving down from StudyDetailGson to OrgBean and VideoGroupBean, and from each group
 * to its VideoListBean items. No class here checks or converts anything, so every value is read
 * exactly as received. All nested types implement Serializable so the tree can be serialized as a
 * unit.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 视频课程详情
 */
public class StudyDetailGson implements Serializable {
    /**
     * The id and videoId fields are separate ints that nothing here ties together, and both
     * default to 0 when absent.
     */
    private int id;
    private int videoId;
    private String videoName;
    private String videoImg;
    private String videoDesc;
    /**
     * The price is kept as text, so no rounding happens here; any numeric use needs parsing by the
     * caller.
     */
    private String price;
    /**
     * Gson binds by field name, so the JSON key is "isShop" even though the accessors are isShop()
     * and setShop(). Renaming the field would break the mapping, while renaming the accessors
     * would not.
     */
    private boolean isShop;
    private OrgBean org;
    /**
     * This list has the same name as the inner list in VideoGroupBean: the top level holds groups,
     * and the second level holds videos.
     */
    private List<VideoGroupBean> videoLists;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isShop() {
        return isShop;
    }

    public void setShop(boolean isShop) {
        this.isShop = isShop;
    }

    public OrgBean getOrg() {
        return org;
    }

    public void setOrg(OrgBean org) {
        this.org = org;
    }

    public List<VideoGroupBean> getVideoLists() {
        return videoLists;
    }

    public void setVideoLists(List<VideoGroupBean> videoLists) {
        this.videoLists = videoLists;
    }

    public static class OrgBean implements Serializable {
        private int orgId;
        private String orgName;
        private String orgLogo;
        private String orgTel;
        /**
         * As with isShop, the JSON key is "isFocus", and a missing key means false.
         */
        private boolean isFocus;

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgLogo() {
            return orgLogo;
        }

        public void setOrgLogo(String orgLogo) {
            this.orgLogo = orgLogo;
        }

        public String getOrgTel() {
            return orgTel;
        }

        public void setOrgTel(String orgTel) {
            this.orgTel = orgTel;
        }

        public boolean isFocus() {
            return isFocus;
        }

        public void setFocus(boolean isFocus) {
            this.isFocus = isFocus;
        }
    }

    public static class VideoGroupBean implements Serializable {
        private int id;
        private String groupName;
        private List<VideoListBean> videoLists;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<VideoListBean> getVideoLists() {
            return videoLists;
        }

        public void setVideoLists(List<VideoListBean> videoLists) {
            this.videoLists = videoLists;
        }

        public static class VideoListBean implements Serializable {
            private int id;
            private String videoName;
            private String videoPath;
            /**
             * Held as a long with no unit conversion here; absent means 0.
             */
            private long videoTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public String getVideoPath() {
                return videoPath;
            }

            public void setVideoPath(String videoPath) {
                this.videoPath = videoPath;
            }

            public long getVideoTime() {
                return videoTime;
            }

            public void setVideoTime(long videoTime) {
                this.videoTime = videoTime;
            }
        }
    }
}
