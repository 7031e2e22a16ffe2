/*
 * Shows every song found on the device, sorted, by passing the "device" argument, which makes
 * AllSongsFragment read the device instead of the loaded song list.
 */
package com.hs.musicplayer;

import android.os.Bundle;

import app.music.fragment.AllSongsFragment;

public class OfflineMusicActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AllSongsFragment fragment = new AllSongsFragment();
        Bundle args = new Bundle();
        args.putBoolean("device", true);
        fragment.setArguments(args);
        // Added only on a fresh start. After recreation, the fragment manager restores the
        // fragment together with its arguments.
        show(R.string.music_library, "", fragment, savedInstanceState != null);
    }
}
