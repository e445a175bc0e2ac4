/*
 * Models a course-lab response as a list of sections, each carrying its own ad banners and video
 * cards. Gson builds the whole tree from JSON by field name, and every nested class implements
 * Serializable so the full graph can be serialized together. VideosBean reuses VideoGson for its
 * videos, so a change to that class also reshapes this payload.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 免费课程实验室（分栏目的视频）
 */
public class StudyCourseGson implements Serializable {
    /**
     * Null when the key is absent, so callers must check it before iterating.
     */
    private List<VideosBean> videos;

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /**
     * One section, identified by id and configName. The ads and opeVideoVos lists are independent,
     * and nothing links their indexes.
     */
    public static class VideosBean implements Serializable {
        private int id;
        private String configName;
        private List<AdsChildBean> ads;
        private List<VideoGson> opeVideoVos;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getConfigName() {
            return configName;
        }

        public void setConfigName(String configName) {
            this.configName = configName;
        }

        public List<AdsChildBean> getAds() {
            return ads;
        }

        public void setAds(List<AdsChildBean> ads) {
            this.ads = ads;
        }

        public List<VideoGson> getOpeVideoVos() {
            return opeVideoVos;
        }

        public void setOpeVideoVos(List<VideoGson> opeVideoVos) {
            this.opeVideoVos = opeVideoVos;
        }

        /**
         * One ad entry. A missing aid defaults to 0, while code and adImages stay null.
         */
        public static class AdsChildBean implements Serializable {
            private int aid;
            private String code;
            private String adImages;

            public int getAid() {
                return aid;
            }

            public void setAid(int aid) {
                this.aid = aid;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getAdImages() {
                return adImages;
            }

            public void setAdImages(String adImages) {
                this.adImages = adImages;
            }
        }
    }
}
