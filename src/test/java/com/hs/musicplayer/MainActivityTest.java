/*
 * Drives MainActivity through its UI against the ApiServer data. start() builds the activity
 * through setup and drains the looper. open(item) fires a drawer menu item, and shown() counts the
 * rows in the fragment whose tag equals the action bar title. The tests cover online and offline
 * starts, the update dialogs, drawer navigation, the order in which back closes each layer, login,
 * and playlist editing. The expected counts come from stubs/api-data.json.
 */
package com.hs.musicplayer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.utils.AppConstants;
import com.hs.utils.DBHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    /**
     * The controller is kept so a test can pause, resume or destroy the same activity instance.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    void open(int item) {
        // Acts as if the item were tapped; idle() then lets the fragment switch finish.
        activity.navigationView.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    int shown() {
        String tag = title();
        // Depends on each screen's fragment being tagged with its title; a title with no matching
        // fragment throws a NullPointerException here.
        View view = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        return count((RecyclerView) view.findViewById(R.id.rv_list));
    }

    @Test
    public void startsOnlineWithTheApiSongs() {
        start();
        // The 4 songs are the songs entries in api-data.json.
        assertEquals(4, AppConstants.allSongs.size());
        assertEquals("Dashboard", title());
        assertEquals(4, shown());
        assertEquals(PanelState.COLLAPSED, activity.slidingPanel.getPanelState());
        // Both banner stubs log under the tag BannerLoader, but only the AdMob one's message
        // contains admob, so this checks which loader was used.
        assertTrue(ShadowLog.getLogsForTag("BannerLoader").get(0).msg.contains("admob"));
    }

    @Test
    public void newerVersionShowsTheUpdateAlertAndANoticeItsDialog() throws Exception {
        JSONObject details = server.data.getJSONObject("details");
        // A latest version code above the app's, together with show_update, brings up the update
        // alert. The next assertion shows that the songs were not loaded while the alert is open.
        details.put("latest_version_code", "2").put("show_update", true);
        start();
        assertEquals("A new version is available", dialogMessage());
        assertTrue(AppConstants.allSongs.isEmpty());
        // server.data is read on every request, so the second start sees the notice, and
        // app_details then answers with status -2 and the notice as the message.
        details.put("notice", "Closed for upkeep");
        start();
        assertEquals("Closed for upkeep", dialogMessage());
    }

    @Test
    public void startsOfflineWithTheDeviceSongsAndPlayer() {
        goOffline();
        start();
        assertEquals("Device Song", AppConstants.allSongs.get(0).getTitle());
        assertEquals("You are offline", ShadowToast.getTextOfLatestToast());
        // The login entry is hidden while offline.
        assertFalse(activity.navigationView.getMenu().findItem(R.id.nav_login).isVisible());
        activity.findViewById(R.id.btn_player_play).performClick();
        // Playback can start only because goOffline gave the shadow player a duration.
        assertTrue(PlayerService.player.isPlaying());
        assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Playing a song also records it in recent_songs, newest first.
        assertEquals("Device Song", new DBHelper(app).getRecentSongs(false, 5).get(0).getTitle());
    }

    @Test
    public void leavingWithThePlayerPausedStopsPlayerService() {
        goOffline();
        start();
        // Destroying the activity while nothing plays sends PlayerService a stop intent; the next
        // lines deliver that intent by hand to check that the service clears its static player.
        controller.destroy();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("action.ACTION_STOP", stop.getAction());
        Robolectric.buildService(PlayerService.class, stop).create().startCommand(0, 1);
        assertNull(PlayerService.player);
    }

    @Test
    public void drawerOpensScreensAndDownloadsAfterThePermission() {
        start();
        open(R.id.nav_allsongs);
        assertEquals("All Songs", title());
        open(R.id.nav_downloads);
        assertEquals("All Songs", title());
        // Opening Downloads first asks for storage permission with request code 1, and the title
        // stays the same until the permission is granted.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("Downloads", title());
        // The earlier Dashboard fragment is hidden, not removed.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Dashboard").isHidden());
        open(R.id.nav_settings);
        assertEquals(SettingActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void otherDrawerScreensShowTheirData() {
        start();
        // Expected rows per screen from api-data.json: 4 songs, 1 favourite, 2 albums, 2 artists
        // and 2 playlists.
        int[][] cases = {{R.id.nav_allsongs, 4}, {R.id.nav_favourite, 1}, {R.id.nav_albums, 2},
                {R.id.nav_artist, 2}, {R.id.nav_playlist, 2}};
        for (int[] c : cases) {
            open(c[0]);
            assertEquals(c[1], shown());
        }
    }

    @Test
    public void backKeyClosesEachLayerThenAsksToExit() {
        start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        activity.onBackPressed();
        // The drawer closes with an animation, so the clock is moved forward and computeScroll
        // lets the drag helper settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back closes one layer at a time, in this order: drawer, open dialog, expanded panel, a
        // non-home screen back to Dashboard, and finally an exit prompt whose positive button
        // finishes the activity.
        activity.sessionManager.showNotice("Hello");
        activity.onBackPressed();
        assertFalse(activity.activeDialog.isShowing());
        activity.slidingPanel.setPanelState(PanelState.EXPANDED);
        activity.onBackPressed();
        assertEquals(PanelState.COLLAPSED, activity.slidingPanel.getPanelState());
        open(R.id.nav_albums);
        activity.onBackPressed();
        idle();
        assertEquals("Dashboard", title());
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_home).isChecked());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginTurnsTheDrawerLoginIntoLogoutAndShowsProfile() {
        start();
        open(R.id.nav_login);
        Intent intent = nextActivity();
        // Builds the LoginActivity from the exact intent that the drawer item launched.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.emailInput.setText("asha@example.com");
        login.passwordInput.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        // A wrong password makes the server's login answer carry status 0 with this message, which
        // is shown as a toast.
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        login.passwordInput.setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertTrue(login.isFinishing());
        // The menu checks below are made after a pause and resume cycle, once LoginActivity has
        // finished.
        controller.pause().resume();
        assertEquals("Logout", activity.loginMenuItem.getTitle());
        assertTrue(activity.profileMenuItem.isVisible());
    }

    @Test
    public void myPlaylistAddsAndEditsThroughSelectSongs() {
        start();
        open(R.id.nav_myplaylist);
        View list = activity.getSupportFragmentManager().findFragmentByTag("My Playlist").getView();
        list.findViewById(R.id.btn_list_add).performClick();
        SelectSongActivity select = open(SelectSongActivity.class, nextActivity());
        select.selectAllCheckBox.setChecked(true);
        // Select-all then add puts all four API songs into the playlist, which is why the list
        // shows 4 after resuming.
        select.addButton.performClick();
        controller.pause().resume();
        assertEquals(4, shown());
        list.findViewById(R.id.btn_list_edit).performClick();
        Intent edit = nextActivity();
        assertEquals("Edit", edit.getStringExtra("type"));
        // The edit intent carries the playlist's current songs under array.
        assertEquals(4, ((List<?>) edit.getSerializableExtra("array")).size());
    }
}
