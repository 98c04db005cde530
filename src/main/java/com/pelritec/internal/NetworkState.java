/*
 * A singleton that refreshes its network type and name from ConnectivityManager on every
 * getInstance call. Reading the fields without calling getInstance therefore gives the last
 * snapshot taken.
 */
package com.pelritec.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The current network: type (0 none, 1 Wi-Fi, 2 mobile), name, and the server IP the stat reports
 * may use.
 */
public class NetworkState {
    private static NetworkState instance;
    public AgentLogger logger = StatUtil.getLogger();
    public List<String> ipList = new ArrayList<String>();
    public int randomIndex;
    public int networkType;
    public String connectionName = "";

    public static synchronized NetworkState getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkState();
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network or a disconnected one gives 0, Wi-Fi gives 1, and any other connected
        // type, mobile included, gives 2.
        instance.networkType = info == null || !info.isConnected() ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        // The name is taken even when the network is not connected, so a disconnected network
        // still reports its type name.
        instance.connectionName = info == null ? "" : info.getTypeName();
        return instance;
    }
}
