/*
 * Base class for the Robolectric tests. Before each test it starts a new ApiServer, which sets
 * AppConstants.SERVER_URL to its own port. It then makes AsyncTasks run on the calling thread and
 * clears the static app state that would otherwise carry over between tests in the same JVM. After
 * each test it stops the server. The helpers build activities, drain the main looper, and read the
 * next started intent, the latest dialog or the number of rows in a list.
 */
package com.hs.musicplayer;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.stubs.ApiServer;
import com.hs.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Runs each test against the API stand-in, with AsyncTasks run in order and the app's state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Each test gets a new server, so a test can change server.data and affect only its own
     * requests.
     */
    ApiServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        // With an inline executor, a task's background work runs during execute(), so an execute()
        // followed by idle() has already delivered the result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppConstants.isLogged = false;
        AppConstants.currentUser = null;
        AppConstants.allSongs = new ArrayList<>();
        AppConstants.showUpdateDialog = false;
        AppConstants.latestVersionCode = "";
        // Clearing the static player keeps playback state from an earlier test out of player
        // assertions.
        PlayerService.player = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the lifecycle up to resume, and idle() then runs the work the activity
        // posted, such as finished AsyncTask callbacks.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every main-looper task that is due now; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent nextActivity() {
        // Each call takes the next started intent off the queue, so repeated calls return later
        // launches and give null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The device has no network and holds one song. */
    void goOffline() {
        // With no active network info, the app takes its offline path, as
        // startsOfflineWithTheDeviceSongsAndPlayer shows.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ContentValues song = new ContentValues();
        song.put("title", "Device Song");
        song.put("artist", "Me");
        // is_music must be nonzero to pass the IS_MUSIC filter in DataLoader.getDeviceSongs.
        song.put("is_music", 1);
        song.put("_display_name", "a.mp3");
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        // Every data source reports a 1000 ms duration with no preparation delay, so the shadow
        // MediaPlayer can prepare and play the device song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static String dialogMessage() {
        // Throws if no dialog has been shown or if the dialog has no standard message view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }
}
