package com.torsarex.common.logic.params;

/**
 * Request body carrying only the topic text.
 */
public class TopicAddParams {
    private String topicContent;

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }
}
