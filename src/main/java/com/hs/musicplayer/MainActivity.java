/*
 * Hosts the app's home screen: a navigation drawer that swaps content fragments in one container
 * or opens other activities, a bottom player panel, and a link to the book screen. At creation it
 * checks the network; online, an update check runs first and its result decides whether data loads
 * or an update prompt shows, while offline the data and player set up at once. The fields are
 * filled in onCreate and are shared by the navigation, back and permission handlers. Fragment
 * changes go through replaceFragment so the back stack, title and player panel stay in step.
 */
package com.hs.musicplayer;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.music.task.UpdateChecker;
import app.music.fragment.AlbumsFragment;
import app.music.fragment.AllSongsFragment;
import app.music.fragment.ArtistFragment;
import app.music.fragment.DashboardFragment;
import app.music.fragment.DownloadsFragment;
import app.music.fragment.FavouriteFragment;
import app.music.fragment.MyPlaylistFragment;
import app.music.fragment.PlaylistFragment;
import app.music.listener.ReadyCallback;
import app.music.listener.UpdateCallback;

import com.google.android.material.navigation.NavigationView;
import com.hs.utils.AdmobBannerLoader;
import com.hs.utils.AppConstants;
import com.hs.utils.AppUtils;
import com.hs.utils.BannerLoader;
import com.hs.utils.DataLoader;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.EventListener;

/**
 * Main Homepage and fragment host
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, EventListener {
    /**
     * Loads the app's data; loadData runs on the offline path and after a passed update check, but
     * not when the update alert is shown.
     */
    DataLoader dataLoader;
    FragmentManager fragmentManager;
    /**
     * Found in the drawer menu during onCreate and relabelled by updateLoginMenu whenever the
     * login state may have changed.
     */
    MenuItem loginMenuItem, profileMenuItem;
    /**
     * Built in onCreate before checkForUpdates, which relies on it for every dialog its result can
     * show.
     */
    AppUtils sessionManager;
    private Button viewPdfButton;
    TextView marqueeText;

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(new ContextWrapper(context));
    }

    @Override
    protected void onDestroy() {
        // Clears the shared open flag that onCreate set, before the service may be told to stop.
        AppConstants.isAppOpen = Boolean.FALSE;
        MediaPlayer player = PlayerService.player;
        // A stop intent goes to PlayerService only when a player instance exists and is not
        // playing; otherwise the service is left running.
        if (player != null && !player.isPlaying()) {
            Intent intent = new Intent(getApplicationContext(), PlayerService.class);
            intent.setAction("action.ACTION_STOP");
            startService(intent);
        }
        super.onDestroy();
    }

    /** CHECKING FOR APP UPDATES ON SERVER */
    public void checkForUpdates() {
        // The check runs asynchronously; the home fragment is shown before any result arrives, and
        // all follow-up work happens in onResult.
        UpdateChecker updateChecker = new UpdateChecker(this,
                new UpdateCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(String result, String st, String message) {
                        // A status of -1 or -2 is an error branch; any other value counts as a
                        // passed check.
                        if (!st.equals("-1") && !st.equals("-2")) {
                            String version = "";
                            try {
                                PackageInfo pInfo = getPackageManager().
                                        getPackageInfo(getPackageName(), 0);
                                // The installed versionCode is compared as text, so a code of 12
                                // becomes "12"; if the package lookup fails the version stays
                                // empty.
                                version = String.valueOf(pInfo.versionCode);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // With the dialog flag on and a server code of "13" against an
                            // installed "12", only the update alert shows and data is not loaded
                            // here.
                            if (AppConstants.showUpdateDialog &&
                                    !AppConstants.latestVersionCode.equals(version)) {
                                sessionManager.showUpdateAlert(AppConstants.updateMessage, false);
                            } else {
                                dataLoader.loadData();
                                startupHandler.onOnlineReady();
                            }
                            // A banner is loaded on every passed check, whichever branch ran
                            // above; only the exact value "admob" picks the AdMob loader.
                            if (AppConstants.adNetwork.equals("admob")) {
                                new AdmobBannerLoader(getApplicationContext()).load();
                            } else {
                                new BannerLoader(getApplicationContext()).load();
                            }
                        } else {
                            // Status -2 shows the server message as a notice; -1 shows it under
                            // the unauthorised-access title.
                            if (st.equals("-2")) {
                                sessionManager.showNotice(message);
                            } else {
                                sessionManager.showErrorDialog(getString(R.string.error_unauth_access), message);
                            }
                        }
                    }
                });
        updateChecker.execute();
    }

    /** Dynamically replace fragments in container */
    public void replaceFragment(Fragment fragment, String tag, FragmentManager supportFragmentManager) {
        // Each existing back stack entry gets one pop request, so the next screen starts from the
        // base fragment instead of stacking on the last one.
        for (int i = 0; i < supportFragmentManager.getBackStackEntryCount(); i++) {
            supportFragmentManager.popBackStack();
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Non-dashboard screens are added over the hidden base fragment that the queued pops leave,
        // and recorded under their tag, so Back reveals it again. The dashboard replaces the
        // container and adds no back stack entry.
        if (!tag.equals(getString(R.string.dashboard))) {
            // Hides the first fragment the manager holds, so a non-dashboard call needs at least
            // one fragment already present; showHomeFragment supplies the dashboard at startup.
            transaction.hide(supportFragmentManager.getFragments().get(0));
            transaction.add(R.id.fragment, fragment, tag);
            transaction.addToBackStack(tag);
        } else {
            transaction.replace(R.id.fragment, fragment, tag);
        }
        transaction.commit();

        // The action bar title is the tag itself, so tags must be the readable screen names from
        // the string resources.
        getSupportActionBar().setTitle(tag);

        //collapsing bottom player on fragment replace, if player open
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /** Side nav menu listener */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        int id = item.getItemId();
        // Drawer items either swap the content fragment through replaceFragment or open a separate
        // activity; login is handed to the session helper, which toggles the session.
        switch (id) {
            case R.id.nav_home:
                fragment = new DashboardFragment();
                replaceFragment(fragment, getString(R.string.dashboard), fragmentManager);
                break;
            case R.id.nav_allsongs:
                fragment = new AllSongsFragment();
                replaceFragment(fragment, getString(R.string.all_songs), fragmentManager);
                break;
            case R.id.nav_music_library:
                startActivity(new Intent(MainActivity.this, OfflineMusicActivity.class));
                break;
            case R.id.nav_favourite:
                fragment = new FavouriteFragment();
                replaceFragment(fragment, getString(R.string.favourite), fragmentManager);
                break;
            case R.id.nav_albums:
                fragment = new AlbumsFragment();
                replaceFragment(fragment, getString(R.string.albums), fragmentManager);
                break;
            case R.id.nav_artist:
                fragment = new ArtistFragment();
                replaceFragment(fragment, getString(R.string.artist), fragmentManager);
                break;
            case R.id.nav_playlist:
                fragment = new PlaylistFragment();
                replaceFragment(fragment, getString(R.string.playlist), fragmentManager);
                break;
            case R.id.nav_myplaylist:
                fragment = new MyPlaylistFragment();
                replaceFragment(fragment, getString(R.string.myplaylist), fragmentManager);
                break;
            case R.id.nav_downloads:
                // Without the permission nothing opens now; onRequestPermissionsResult opens the
                // downloads screen once request code 1 is granted.
                if (checkPermission()) {
                    fragment = new DownloadsFragment();
                    replaceFragment(fragment, getString(R.string.downloads), fragmentManager);
                }
                break;
            case R.id.nav_settings:
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
            case R.id.nav_login:
                sessionManager.clickLogin();
                break;
            case R.id.nav_profile:
                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
                break;
            case R.id.nav_suggest:
                startActivity(new Intent(MainActivity.this, SuggestionActivity.class));
                break;
        }

        // The drawer closes for every item, including ones that open another activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    /* Update login logout menu */
    private void updateLoginMenu() {
        // Does nothing until onCreate has looked up the menu items; profileMenuItem is assumed to
        // be set whenever loginMenuItem is.
        if (loginMenuItem != null) {
            // When logged in, the profile item shows and the login item becomes logout with its
            // icon; otherwise the profile item hides and the item reads login.
            if (AppConstants.isLogged) {
                profileMenuItem.setVisible(true);
                loginMenuItem.setTitle(getResources().
                        getString(R.string.logout));
                loginMenuItem.setIcon(getResources().
                        getDrawable(R.mipmap.logout));
            } else {
                profileMenuItem.setVisible(false);
                loginMenuItem.setTitle(getResources().
                        getString(R.string.login));
                loginMenuItem.setIcon(getResources().
                        getDrawable(R.mipmap.login));
            }
        }
    }

    /** Manage back key action */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back handles one layer at a time in this order: open drawer, visible dialog, expanded
        // player, fragment back stack, and only then the exit prompt.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (activeDialog != null &&
                activeDialog.isShowing()) {
            activeDialog.dismiss();
        } else if (slidingPanel.
                getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            if (fragmentManager.getBackStackEntryCount() != 0) {
                // The fragment is read at the index one below the back stack size in the manager's
                // fragment list.
                final Fragment topFragment =
                        fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount() - 1);
                final String fragTag = topFragment.getTag();
                // Any of the four home-type tags moves the drawer's checked item back to Home.
                if (fragTag.equals(getString(R.string.dashboard)) ||
                        fragTag.equals(getString(R.string.home)) ||
                        fragTag.equals(getString(R.string.categories)) ||
                        fragTag.equals(getString(R.string.latest))) {
                    navigationView.setCheckedItem(R.id.nav_home);
                }
                // The title is that of the fragment that the pop shows again.
                getSupportActionBar().setTitle(fragTag);
                super.onBackPressed();
            } else {
                // With an empty back stack, as on the dashboard, Back asks before leaving instead
                // of closing at once.
                showExitDialog();
            }
        }
    }

    /** Dialog for app exit action */
    private void showExitDialog() {
        AlertDialog.Builder alertBuilder;
        // On API 21 and later the dialog uses the app's dialog theme; older versions get the
        // default style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertBuilder = new AlertDialog.Builder(MainActivity.this, R.style.ThemeDialog);
        } else {
            alertBuilder = new AlertDialog.Builder(MainActivity.this);
        }
        alertBuilder.setTitle(getString(R.string.exit));
        alertBuilder.setMessage(getString(R.string.sure_exit));
        alertBuilder.setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // The cancel button has no action of its own; the dialog closes itself when a button is
        // tapped.
        alertBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertBuilder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the first grant result is checked, so a request of several permissions depends on
        // the first alone.
        if ((requestCode) == 1
                && (grantResults.length > 0) && (grantResults[0]
                == PackageManager.PERMISSION_GRANTED)) {
            DownloadsFragment downloadsFragment = new DownloadsFragment();
            replaceFragment(downloadsFragment, getString(R.string.downloads), fragmentManager);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //setting default home fragment
    private void showHomeFragment() {
        // The dashboard replaces the container and records no back stack entry, making it the base
        // that Back leads to an exit prompt from.
        Fragment fragment = new DashboardFragment();
        replaceFragment(fragment, getResources().getString(R.string.dashboard), fragmentManager);
        navigationView.setCheckedItem(R.id.nav_home);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        // The home layout is inflated into the content frame looked up after BaseActivity's
        // onCreate.
        getLayoutInflater().inflate(R.layout.content_main, frameLayout);

        viewPdfButton = findViewById (R.id.Viewpdf);

        viewPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MainBookAppActivity.class));
            }
        });

        marqueeText = findViewById(R.id.text_viewmain1);
        marqueeText.setText(getResources().getString(R.string.home_scrolling_mainhome));
        marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 scrolls the text forever; single-line mode and selection are both
        // needed for the marquee to move.
        marqueeText.setMarqueeRepeatLimit(-1);
        marqueeText.setSingleLine(true);
        marqueeText.setSelected(true);

        // The menu items must be found before updateLoginMenu runs, or its null check makes the
        // first call do nothing.
        Menu menu = getNavigationMenu();
        loginMenuItem = menu.findItem(R.id.nav_login);
        profileMenuItem = menu.findItem(R.id.nav_profile);

        /* Configuring App UI */

        //updating login logout menu
        updateLoginMenu();

        AppConstants.isAppOpen = Boolean.TRUE;
        sessionManager = new AppUtils(this);

        sessionManager.setupWindowStyle(getWindow());
        sessionManager.setupWindowFlags(getWindow());

        fragmentManager = getSupportFragmentManager();

        navigationView.setNavigationItemSelectedListener(this);
        // The ready callback is empty; the startup steps after loading are triggered directly in
        // this class.
        dataLoader = new DataLoader(this, new ReadyCallback() {
            @Override
            public void onReady() {

            }
        });

        // Online, data loading waits for the update check result; offline, data, offline views and
        // the player are set up immediately.
        if (sessionManager.isNetworkAvailable()) {
            checkForUpdates();
        } else {
            dataLoader.loadData();
            startupHandler.onOfflineReady();
            setupOfflineViews();
            setupOfflinePlayer();
        }
        // Runs on both paths, so the dashboard appears before the update check has finished.
        showHomeFragment();
    }

    private Menu getNavigationMenu() {
        return navigationView.getMenu();
    }

    @Override
    protected void onResume() {
        // Refreshes the drawer so a login state changed while the activity was paused shows on
        // return.
        updateLoginMenu();
        super.onResume();
    }
}
