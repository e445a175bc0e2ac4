// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: watches the connectivity
// broadcasts and reports losing the network, getting it back, and wifi/mobile switches.
package com.aliyun.player.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatchdog {
    public interface NetChangeListener {
        void onWifiTo4G();
        void on4GToWifi();
        void onNetDisconnected();
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);
        void onNetUnConnected();
    }

    private static final int NONE = 0, WIFI = 1, MOBILE = 2;
    private final Context context;
    private NetChangeListener netChangeListener;
    private NetConnectedListener netConnectedListener;
    private int state = -1;
    private boolean watching;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int now = currentState();
            int before = state;
            state = now;
            if (before == -1 || before == now) return;
            if (now == NONE) {
                if (netChangeListener != null) netChangeListener.onNetDisconnected();
                if (netConnectedListener != null) netConnectedListener.onNetUnConnected();
                return;
            }
            if (before == WIFI && now == MOBILE && netChangeListener != null) netChangeListener.onWifiTo4G();
            if (before == MOBILE && now == WIFI && netChangeListener != null) netChangeListener.on4GToWifi();
            if (before == NONE && netConnectedListener != null) netConnectedListener.onReNetConnected(true);
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener l) { netChangeListener = l; }
    public void setNetConnectedListener(NetConnectedListener l) { netConnectedListener = l; }

    private int currentState() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NONE;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    public void startWatch() {
        if (watching) return;
        watching = true;
        state = currentState();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        if (!watching) return;
        watching = false;
        context.unregisterReceiver(receiver);
    }
}
