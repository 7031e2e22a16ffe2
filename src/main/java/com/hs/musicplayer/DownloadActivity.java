/*
 * Shows the downloads list under a toolbar. The fragment is added only on a fresh start, because a
 * recreated activity gets it back from the fragment manager.
 */
package com.hs.musicplayer;

import android.os.Bundle;

import app.music.fragment.DownloadsFragment;

public class DownloadActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.string.downloads, "", new DownloadsFragment(), savedInstanceState != null);
    }
}
