/*
 * Builds the main frame shared by the screens: a toolbar with a drawer toggle, a navigation drawer
 * and a sliding panel holding a small player. The panel starts hidden, and StartupHandler
 * collapses it into view when startup finishes, adding a toast in offline mode. setupOfflineViews
 * and setupOfflinePlayer adapt the frame when there is no connection. The player is the static
 * MediaPlayer in PlayerService, shared with that service, and playPause drives it together with
 * currentSong.
 */
package com.hs.musicplayer;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.items.Song;
import com.google.android.material.navigation.NavigationView;
import com.hs.utils.AppConstants;
import com.hs.utils.DBHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/** The drawer, the toolbar and the bottom player around the screens of MainActivity. */
public class BaseActivity extends AppCompatActivity {
    public SlidingUpPanelLayout slidingPanel;
    public NavigationView navigationView;
    /**
     * Set by AppUtils to the last dialog it showed on this activity.
     */
    public Dialog activeDialog;
    /**
     * An inner class, so it can reach the panel and this activity's context.
     */
    public StartupHandler startupHandler = new StartupHandler();
    TextView playerTitle;
    Button playButton;
    Song currentSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Both drawer descriptions use the app name. syncState below makes the icon match the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        slidingPanel = findViewById(R.id.slidingPanel);
        // Stays hidden until StartupHandler reveals it, so no player shows before startup ends.
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        playerTitle = findViewById(R.id.tv_player_title);
        playButton = findViewById(R.id.btn_player_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPause();
            }
        });
    }

    public class StartupHandler {
        public void onOnlineReady() {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

        /**
         * Offline startup shows the panel the same way as online, then adds the offline notice.
         */
        public void onOfflineReady() {
            onOnlineReady();
            Toast.makeText(BaseActivity.this, getString(R.string.offline), Toast.LENGTH_SHORT).show();
        }
    }

    public void setupOfflineViews() {
        Menu menu = navigationView.getMenu();
        // Hides the menu entries that need the server. Each id must exist in the drawer menu,
        // since findItem returns null otherwise.
        for (int id : new int[]{R.id.nav_playlist, R.id.nav_login, R.id.nav_profile, R.id.nav_suggest}) {
            menu.findItem(id).setVisible(false);
        }
    }

    public void setupOfflinePlayer() {
        // With no songs, the title and the player are left unchanged.
        if (AppConstants.allSongs.isEmpty()) return;
        currentSong = AppConstants.allSongs.get(0);
        playerTitle.setText(currentSong.getTitle());
        try {
            PlayerService.player = new MediaPlayer();
            PlayerService.player.setDataSource(currentSong.getUrl());
            // prepare is synchronous, so this returns only once the source is ready or has failed.
            PlayerService.player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the field is cleared, so playPause does nothing instead of using a
            // half-set player.
            PlayerService.player = null;
        }
    }

    void playPause() {
        MediaPlayer player = PlayerService.player;
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
            playButton.setText(R.string.play);
        } else {
            // The service is started before playback so that it is running to receive the stop
            // action that releases this player.
            startService(new Intent(this, PlayerService.class));
            player.start();
            // Every start, including a resume after a pause, adds currentSong to the recent list.
            new DBHelper(this).addToRecent(currentSong);
            playButton.setText(R.string.pause);
        }
    }

    /** True when storage may be read; else asks for it with request code 1. */
    public boolean checkPermission() {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) return true;
        // The answer arrives through onRequestPermissionsResult with request code 1. Meanwhile
        // this returns false, so the caller must try again after the grant.
        ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        return false;
    }
}
