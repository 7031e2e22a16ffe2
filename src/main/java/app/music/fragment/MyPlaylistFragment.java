/*
 * Shows the songs of the user's own playlist from the local database, with add and edit buttons
 * that open SelectSongActivity. items() reloads the songs on every resume and keeps them in a
 * field. The buttons send that same list along, so the next screen gets exactly what is on screen.
 */
package app.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.items.Song;
import com.hs.musicplayer.R;
import com.hs.musicplayer.SelectSongActivity;
import com.hs.utils.AppConstants;
import com.hs.utils.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class MyPlaylistFragment extends BaseListFragment {
    /**
     * Set by items(), so it is null until the first resume.
     */
    ArrayList<Song> songs;

    @Override
    List<String> items() {
        songs = new DBHelper(getContext()).getPlaylistSongs(AppConstants.myPlaylistId, false);
        return titles(songs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView must run first because it sets root, which the lines below use.
        super.onCreateView(inflater, container, savedInstanceState);
        root.findViewById(R.id.ll_list_buttons).setVisibility(View.VISIBLE);
        root.findViewById(R.id.btn_list_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(getString(R.string.all_songs));
            }
        });
        root.findViewById(R.id.btn_list_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(getString(R.string.edit));
            }
        });
        return root;
    }

    /**
     * The type is sent as a localized label. The playlist id and the current song list go along as
     * extras, the list as a Serializable ArrayList of Song.
     */
    void select(String type) {
        Intent intent = new Intent(getContext(), SelectSongActivity.class);
        intent.putExtra("pid", AppConstants.myPlaylistId);
        intent.putExtra("type", type);
        intent.putExtra("array", songs);
        startActivity(intent);
    }
}
