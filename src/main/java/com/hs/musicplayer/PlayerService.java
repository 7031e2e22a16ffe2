/*
 * Owns the app-wide static MediaPlayer that BaseActivity creates and drives; the service itself
 * only ends it. A start with the stop action releases the player, clears the field so callers see
 * no player, and stops the service. Any other start leaves everything as it is.
 */
package com.hs.musicplayer;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class PlayerService extends Service {
    public static MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "action.ACTION_STOP".equals(intent.getAction())) {
            if (player != null) {
                player.release();
                player = null;
            }
            stopSelf();
        }
        // If the system kills the service, it is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients use startService.
        return null;
    }
}
