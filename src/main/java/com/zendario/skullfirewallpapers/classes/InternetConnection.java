/*
 * Wraps a Context to ask ConnectivityManager whether the device has a connected active network.
 */
package com.zendario.skullfirewallpapers.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnection {
    private Context context;

    public InternetConnection(Context context) {
        this.context = context;
    }

    // True only when Android reports an active network that is connected.
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
