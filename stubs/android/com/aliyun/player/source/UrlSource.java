// Stand-in for the Aliyun player SDK (com.aliyun.player), not served here: a source by URL.
package com.aliyun.player.source;

import java.io.Serializable;

public class UrlSource implements Serializable {
    private String uri;

    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
}
