/*
 * Holds one interest-tag category and its child tags, filled by Gson from nested JSON by field
 * name.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 兴趣标签分类
 */
public class TagGson implements Serializable {
    private int id;
    private String tagsName;
    /**
     * The outer and inner classes both use id and tagsName, so the same keys describe the category
     * at the top level and a single tag inside this list. The list is null when the key is absent.
     */
    private List<TagsBean> tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagsName() {
        return tagsName;
    }

    public void setTagsName(String tagsName) {
        this.tagsName = tagsName;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public static class TagsBean implements Serializable {
        private int id;
        private String tagsName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTagsName() {
            return tagsName;
        }

        public void setTagsName(String tagsName) {
            this.tagsName = tagsName;
        }
    }
}
