/*
 * Replaces the shared list AppConstants.allSongs and only then calls the ReadyCallback, so a
 * listener can read the list as soon as onReady runs. Without a network the MediaStore query runs
 * synchronously, inside loadData. Otherwise a PostRequestTask asks the API for its songs method,
 * and the list is assigned in onEnd. parseSongs and getDeviceSongs are static and need no
 * DataLoader instance.
 */
package com.hs.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.core.asynctask.PostRequestTask;
import app.core.interfaces.ResultListener;
import app.music.listener.ReadyCallback;

import com.app.items.Song;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Fills AppConstants.allSongs from the API when online, from the device's music when offline. */
public class DataLoader {
    Context context;
    ReadyCallback callback;

    public DataLoader(Context context, ReadyCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * onReady is called after every assignment of allSongs, on both paths.
     */
    public void loadData() {
        AppUtils utils = new AppUtils(context);
        if (!utils.isNetworkAvailable()) {
            AppConstants.allSongs = getDeviceSongs(context);
            callback.onReady();
            return;
        }
        new PostRequestTask(new ResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String result, String response_code, String response_msg) {
                // If result is not a JSON object with a songs array, parseSongs returns an empty
                // list, so allSongs is then set to empty rather than kept.
                AppConstants.allSongs = parseSongs(result);
                callback.onReady();
            }
        }, utils.getAPIRequest("songs", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
    }

    /**
     * Missing fields become an empty string, and a missing favourite becomes false. The catch
     * covers the whole loop, so an error keeps the songs parsed before it; for example, if the
     * third entry is not an object, two songs are returned.
     */
    public static ArrayList<Song> parseSongs(String result) {
        ArrayList<Song> songs = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(result).getJSONArray("songs");
            for (int i = 0; i < array.length(); i++) {
                JSONObject s = array.getJSONObject(i);
                songs.add(new Song(s.optString("id"), s.optString("title"), s.optString("artist"), s.optString("album"),
                        s.optString("playlist"), s.optString("url"), s.optBoolean("favourite")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songs;
    }

    public static ArrayList<Song> getDeviceSongs(Context context) {
        ArrayList<Song> songs = new ArrayList<>();
        // The projection fixes the column order read below: id, title, artist, album, then the
        // file path. The selection keeps only rows flagged as music, and the list is sorted by
        // title.
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // The query can return null, and that case gives an empty list.
        if (c == null) return songs;
        while (c.moveToNext()) {
            // Device songs have no playlist and are never favourites, and their url is the DATA
            // file path.
            songs.add(new Song(c.getString(0), c.getString(1), c.getString(2), c.getString(3), "", c.getString(4), false));
        }
        c.close();
        return songs;
    }
}
