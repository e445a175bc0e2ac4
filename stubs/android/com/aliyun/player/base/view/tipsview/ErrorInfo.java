// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: the kind of tip the player shows.
package com.aliyun.player.base.view.tipsview;

public enum ErrorInfo { Normal, UnConnectInternet }
