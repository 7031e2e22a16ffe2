/*
 * Lets the user tick songs from one source and then either add them to a playlist or, in edit
 * mode, remove them. onCreate reads the intent extras, fills the songs list from recent songs, a
 * playlist, a passed-in list or all songs, and hands that list to a SongAdapter. The adapter's
 * selection callback and the toolbar's select-all checkbox both refresh the "N selected" title.
 * The add button acts on the adapter's selected songs and then closes the screen. updateEmptyState
 * swaps the list for a placeholder when nothing was loaded.
 */
package com.hs.musicplayer;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.items.Song;

import com.hs.utils.AppConstants;
import com.hs.utils.AppUtils;
import com.hs.utils.DBHelper;

import com.app.interfaces.SongSelectListener;
import com.app.adapter.SongAdapter;

import java.util.ArrayList;

public class SelectSongActivity extends AppCompatActivity {
    DBHelper dataManager;
    /**
     * Target playlist for additions, read from the "pid" extra.
     */
    String playlistId;
    String selectType;
    /**
     * Source playlist for loading; it stays "" unless the type is playlist.
     */
    String playId;
    /**
     * The same list object is passed to SongAdapter, so it is what the adapter shows.
     */
    ArrayList<Song> songs;
    SongAdapter songAdapter;
    RecyclerView selectList;
    FrameLayout emptyContainer;
    TextView addButton;
    CheckBox selectAllCheckBox;
    Toolbar toolbar;
    AppUtils windowHelper;

    public SelectSongActivity() {
        playlistId = "";
        selectType = "";
        playId = "";
    }

    /**
     * Shows either the list or an inflated placeholder, depending on songs.size(); it runs once at
     * the end of onCreate, so it reflects only the initial load.
     */
    private void updateEmptyState() {
        if (songs.size() > 0) {
            emptyContainer.setVisibility(View.GONE);
            selectList.setVisibility(View.VISIBLE);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            selectList.setVisibility(View.GONE);
            // Clearing first keeps a repeated call from stacking a second placeholder.
            emptyContainer.removeAllViews();

            View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_err_nodata, null);
            TextView t = layout.findViewById(R.id.tv_empty_msg);
            t.setText(getString(R.string.err_no_songs_found));

            // The retry button is hidden, leaving only the downloads and music library shortcuts.
            layout.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);

            layout.findViewById(R.id.btn_empty_downloads).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(SelectSongActivity.this, DownloadActivity.class);
                    startActivity(i);
                }
            });

            layout.findViewById(R.id.btn_empty_music_lib).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(SelectSongActivity.this, OfflineMusicActivity.class);
                    startActivity(i);
                }
            });

            emptyContainer.addView(layout);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps newBase in a plain ContextWrapper before the activity uses it.
        super.attachBaseContext(new ContextWrapper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_song);

        playlistId = getIntent().getStringExtra("pid");
        // The "type" extra must be present, because selectType is compared with equals() below and
        // in the button handler.
        selectType = getIntent().getStringExtra("type");
        if (selectType.equals(getString(R.string.playlist)))
            playId = getIntent().getStringExtra("play_id");

        dataManager = new DBHelper(this);

        windowHelper = new AppUtils(this);
        windowHelper.setupWindowFlags(getWindow());
        windowHelper.setupWindowStyle(getWindow());

        toolbar = findViewById(R.id.toolbar_select);
        toolbar.setTitle("0 " + getString(R.string.selected));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addButton = findViewById(R.id.tv_select_add);
        addButton.setTypeface(addButton.getTypeface(), Typeface.BOLD);

        emptyContainer = findViewById(R.id.fl_empty);

        songs = new ArrayList<>();

        // The branch follows the type string: recent songs are capped at AppConstants.recentLimit,
        // playlist songs come from playId, edit takes the serialized "array" extra, and any other
        // value falls back to AppConstants.allSongs.
        if (selectType.equals(getString(R.string.recent))) {
            songs.addAll(dataManager.getRecentSongs(false, AppConstants.recentLimit));
        } else if (selectType.equals(getString(R.string.playlist))) {
            songs.addAll(dataManager.getPlaylistSongs(playId, false));
        } else if (selectType.equals(getString(R.string.edit))) {
            // In edit mode the songs are passed in and the button removes them
            songs.addAll((ArrayList<Song>) getIntent().getSerializableExtra("array"));
            // The same button now removes instead of adding; its click handler checks the type
            // again.
            addButton.setText(getString(R.string.remove));
        } else {
            songs.addAll(AppConstants.allSongs);
        }

        selectList = findViewById(R.id.rv_select);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        selectList.setLayoutManager(layoutManager);
        selectList.setItemAnimator(new DefaultItemAnimator());
        selectList.setHasFixedSize(true);
        selectList.setNestedScrollingEnabled(false);

        // The title is rebuilt from getSelectedCount() rather than the count argument; onClick is
        // left empty.
        songAdapter = new SongAdapter(this, songs, new SongSelectListener() {
            @Override
            public void onSelectionChanged(int count) {
                getSupportActionBar().setTitle(songAdapter.getSelectedCount() + " " + getString(R.string.selected));
            }

            @Override
            public void onClick() {

            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local songs list shadows the field and holds only the checked songs.
                int count = 0;
                ArrayList<Song> songs = songAdapter.getSelectedSongs();

                if (songs.size() > 0) {
                    // Each selected song goes to addToPlaylist for playlistId, or in edit mode to
                    // removeSong by id. For example, three checked songs make three calls, and
                    // then finish() closes the screen.
                    while (count < songs.size()) {
                        if (!selectType.equals(getString(R.string.edit)))
                            dataManager.addToPlaylist(songs.get(count), playlistId, false);
                        else
                            dataManager.removeSong(songs.get(count).getId(), false);
                        count++;
                    }
                    finish();
                } else {
                    // With nothing selected, a toast asks for a selection and the screen stays
                    // open.
                    Toast.makeText(SelectSongActivity.this, getString(R.string.select_song), Toast.LENGTH_SHORT).show();
                }

            }
        });

        selectList.setAdapter(songAdapter);

        updateEmptyState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_checkbox, menu);

        MenuItem selectItem = menu.findItem(R.id.menu_cb);
        // selectAllCheckBox is assigned only here, so it is null until the options menu is
        // created.
        selectAllCheckBox = (CheckBox) selectItem.getActionView();

        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking the box selects every row and unchecking clears them; the title then
                // shows the adapter's new count.
                songAdapter.selectAll(b);
                getSupportActionBar().setTitle(songAdapter.getSelectedCount() + " " + getString(R.string.selected));
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
