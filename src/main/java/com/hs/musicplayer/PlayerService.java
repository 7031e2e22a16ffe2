package com.hs.musicplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import c.b.b.a.v;

public class PlayerService extends Service {
    public static v player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "action.ACTION_STOP".equals(intent.getAction())) {
            if (player != null) {
                player.release();
                player = null;
            }
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
