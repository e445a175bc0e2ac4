/*
 * Holds the home screen payload: carousel ads, hot videos grouped by tag, and organizations. Each
 * list maps one section, and the hot-video section nests a tag with its own list of videos. Every
 * nested class is Serializable, so the whole payload can be written with Java serialization, for
 * example through ACache's object put. Any of the three lists may be null if the response omits
 * it.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 首页数据
 */
public class HomeGson implements Serializable {
    /**
     * Reuses AdsGson, so a change there changes what the home carousel receives.
     */
    private List<AdsGson> adsVos;
    /**
     * One entry per tag, and each entry holds its own list of videos.
     */
    private List<VideoHotVosBean> videoHotVos;
    /**
     * Items have the OrgGson type.
     */
    private List<OrgGson> orgInfoVos;

    public List<AdsGson> getAdsVos() {
        return adsVos;
    }

    public void setAdsVos(List<AdsGson> adsVos) {
        this.adsVos = adsVos;
    }

    public List<VideoHotVosBean> getVideoHotVos() {
        return videoHotVos;
    }

    public void setVideoHotVos(List<VideoHotVosBean> videoHotVos) {
        this.videoHotVos = videoHotVos;
    }

    public List<OrgGson> getOrgInfoVos() {
        return orgInfoVos;
    }

    public void setOrgInfoVos(List<OrgGson> orgInfoVos) {
        this.orgInfoVos = orgInfoVos;
    }

    /**
     * A tag id and name with the videos under that tag.
     */
    public static class VideoHotVosBean implements Serializable {
        private int tagsId;
        private String tagsName;
        private List<VideoBean> videos;

        public int getTagsId() {
            return tagsId;
        }

        public void setTagsId(int tagsId) {
            this.tagsId = tagsId;
        }

        public String getTagsName() {
            return tagsName;
        }

        public void setTagsName(String tagsName) {
            this.tagsName = tagsName;
        }

        public List<VideoBean> getVideos() {
            return videos;
        }

        public void setVideos(List<VideoBean> videos) {
            this.videos = videos;
        }

        /**
         * A home-screen video card with its id, name, cover and price.
         */
        public static class VideoBean implements Serializable {
            private int id;
            private String videoName;
            private String videoImg;
            /**
             * The price is a string, like goodsPrice in CourseGson.
             */
            private String price;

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

            public String getVideoImg() {
                return videoImg;
            }

            public void setVideoImg(String videoImg) {
                this.videoImg = videoImg;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
