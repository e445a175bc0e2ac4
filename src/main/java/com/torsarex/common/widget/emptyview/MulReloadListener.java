/*
 * Retry callback that both empty-view layouts call after a tap on their overlay content.
 */
package com.torsarex.common.widget.emptyview;

/**
 *重试接口
 */
public interface  MulReloadListener{
    void mulRefresh();
}
