/*
 * Checks DBHelper's playlist and recent-song rules and how UpdateChecker reports a notice and an
 * unreachable server. ids() joins song ids into one string, so a single assertion checks both
 * which songs are present and their order.
 */
package com.hs.musicplayer;

import app.music.listener.UpdateCallback;
import app.music.task.UpdateChecker;

import com.app.items.Song;
import com.hs.utils.AppConstants;
import com.hs.utils.DBHelper;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTest {
    static Song song(String id) {
        // Only id and title vary; the other text fields are empty and favourite is false.
        return new Song(id, "Song " + id, "", "", "", "", false);
    }

    static String ids(List<Song> songs) {
        StringBuilder ids = new StringBuilder();
        // The string reads unambiguously only because every test id is a single character; for
        // example, 132 means ids 1, 3, 2 in that order.
        for (Song song : songs) ids.append(song.getId());
        return ids.toString();
    }

    @Test
    public void playlistsHoldASongOnceAndRemovalEmptiesEveryPlaylist() {
        DBHelper db = new DBHelper(app);
        db.addToPlaylist(song("1"), "p", false);
        // Adding the same song to the same playlist again replaces the row instead of duplicating
        // it.
        db.addToPlaylist(song("1"), "p", false);
        db.addToPlaylist(song("2"), "q", false);
        // In playlist q, song 2 was added before song 1, so rowid order gives 21.
        db.addToPlaylist(song("1"), "q", false);
        assertEquals("1", ids(db.getPlaylistSongs("p", false)));
        assertEquals("21", ids(db.getPlaylistSongs("q", false)));
        // Removal ignores pid, so song 1 leaves both p and q.
        db.removeSong("1", false);
        assertEquals("", ids(db.getPlaylistSongs("p", false)));
        assertEquals("2", ids(db.getPlaylistSongs("q", false)));
    }

    @Test
    public void recentSongsAreNewestFirstWithinTheLimit() {
        DBHelper db = new DBHelper(app);
        // The second add of 1 deletes its first row and inserts a new one with played 4, ahead of
        // 3 (played 3) and 2 (played 2).
        for (String id : new String[]{"1", "2", "3", "1"}) db.addToRecent(song(id));
        assertEquals("132", ids(db.getRecentSongs(false, 5)));
        assertEquals("13", ids(db.getRecentSongs(false, 2)));
    }

    @Test
    public void updateCheckKeepsDetailsOnlyFromASuccessAndFailsWithStatusZero() throws Exception {
        // A one-element array lets the anonymous callback store its result where the test can read
        // it.
        final String[] seen = new String[1];
        UpdateCallback callback = new UpdateCallback() {
            public void onStart() {
            }

            public void onResult(String result, String st, String message) {
                seen[0] = st + " " + message;
            }
        };
        // A notice makes app_details answer status -2 with the notice as the message.
        server.data.getJSONObject("details").put("notice", "Closed");
        new UpdateChecker(app, callback).execute();
        idle();
        assertEquals("-2 Closed", seen[0]);
        // AppTest reset this value to empty, so it still being empty shows that details from a
        // non-success answer are not stored.
        assertEquals("", AppConstants.latestVersionCode);
        // Points the app at a local port where the ApiServer does not listen, so the request fails
        // to connect.
        AppConstants.SERVER_URL = "http://127.0.0.1:1/api";
        new UpdateChecker(app, callback).execute();
        idle();
        // The status is 0, and the length check proves that some message text follows it.
        assertTrue(seen[0].startsWith("0 ") && seen[0].length() > 2);
    }
}
