package com.fennovo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import de.greenrobot.event.EventBus;
import unnamed.ConnectionEvent;

/**
 * Enabled only while a FennovoFragment is resumed: tells the screens when the network connection
 * comes back, so that they can load again.
 */
public class ReloadNetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            EventBus.getDefault().post(new ConnectionEvent());
        }
    }
}
