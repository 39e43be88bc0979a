package com.galneRel.backup.cleaner.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the home and backup screens; stops itself when the user swipes the app away from the
 * recent tasks.
 */
public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }
}
