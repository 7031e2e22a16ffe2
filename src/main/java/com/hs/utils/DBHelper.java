/*
 * Stores songs in the SQLite database music.db, in two tables that share the same seven song
 * columns: playlist_songs tags each row with a playlist id pid, and recent_songs numbers rows with
 * an autoincrement played counter. values() turns a Song into a row and songs() turns a cursor
 * back into Songs, so NAMES, COLUMNS and the Song constructor must keep the same field order.
 * Every add first deletes the matching row, so a song appears once per playlist and once in the
 * recent list.
 */
package com.hs.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.items.Song;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    private static final String COLUMNS = "id TEXT, title TEXT, artist TEXT, album TEXT, playlist TEXT, url TEXT, favourite INTEGER";
    /**
     * Queries project exactly these names, so cursor column i is NAMES[i]; songs() and values()
     * both rely on this positional order.
     */
    private static final String[] NAMES = {"id", "title", "artist", "album", "playlist", "url", "favourite"};

    public DBHelper(Context context) {
        super(context, "music.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // pid comes before the shared columns but is not in NAMES, so it is never read back into a
        // Song.
        db.execSQL("CREATE TABLE playlist_songs (pid TEXT, " + COLUMNS + ")");
        // played grows with every insert and AUTOINCREMENT never reuses it, so a song played again
        // gets a larger value than every other row.
        db.execSQL("CREATE TABLE recent_songs (played INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMNS + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ContentValues values(Song song) {
        ContentValues cv = new ContentValues();
        // Must follow NAMES[0..5]; favourite is set separately because it is stored as 1 or 0.
        String[] values = {song.getId(), song.getTitle(), song.getArtist(), song.getAlbum(), song.getPlaylist(), song.getUrl()};
        for (int i = 0; i < values.length; i++) cv.put(NAMES[i], values[i]);
        cv.put("favourite", song.isFavourite() ? 1 : 0);
        return cv;
    }

    private ArrayList<Song> songs(Cursor c) {
        ArrayList<Song> list = new ArrayList<>();
        while (c.moveToNext()) {
            // Only a stored 1 gives a favourite; 0 and any other number give false.
            list.add(new Song(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getInt(6) == 1));
        }
        // Closes the cursor it is given, so each caller passes a fresh query.
        c.close();
        return list;
    }

    public void addToPlaylist(Song song, String pid, boolean flag) {
        SQLiteDatabase db = getWritableDatabase();
        // Delete-then-insert keeps one row per pid and song id, and the new row gets the highest
        // rowid, so a re-added song moves to the end of that playlist.
        db.delete("playlist_songs", "pid = ? AND id = ?", new String[]{pid, song.getId()});
        ContentValues cv = values(song);
        cv.put("pid", pid);
        db.insert("playlist_songs", null, cv);
    }

    public ArrayList<Song> getPlaylistSongs(String pid, boolean flag) {
        // Sorting by rowid returns songs in the order they were added.
        return songs(getReadableDatabase().query("playlist_songs", NAMES, "pid = ?", new String[]{pid}, null, null, "rowid"));
    }

    public void removeSong(String id, boolean flag) {
        // There is no pid filter, so the song leaves every playlist; recent_songs is untouched.
        getWritableDatabase().delete("playlist_songs", "id = ?", new String[]{id});
    }

    public void addToRecent(Song song) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("recent_songs", "id = ?", new String[]{song.getId()});
        db.insert("recent_songs", null, values(song));
    }

    public ArrayList<Song> getRecentSongs(boolean flag, int limit) {
        // Example: adding 1, 2, 3, 1 deletes the first row of 1 and gives played 2, 3, 4 to songs
        // 2, 3, 1, so the result is 1, 3, 2, and a limit of 2 gives 1, 3.
        return songs(getReadableDatabase().query("recent_songs", NAMES, null, null, null, null, "played DESC", String.valueOf(limit)));
    }
}
