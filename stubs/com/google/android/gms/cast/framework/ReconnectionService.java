package com.google.android.gms.cast.framework;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the cast framework's reconnection service (play-services-cast-framework is not served): a started
 * service that keeps the app alive while it casts; with no receiver here it has nothing to reconnect to.
 */
public class ReconnectionService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
