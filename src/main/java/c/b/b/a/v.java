package c.b.b.a;

import android.media.MediaPlayer;

/** The app's player. */
public class v extends MediaPlayer {
    public boolean c() {
        return isPlaying();
    }
}
