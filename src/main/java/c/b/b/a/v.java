package c.b.b.a;

import android.media.MediaPlayer;

public class v extends MediaPlayer {
    public boolean c() {
        return isPlaying();
    }
}
