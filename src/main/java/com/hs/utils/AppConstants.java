/*
 * Process-wide mutable state shared by all screens: the server address, login state, the loaded
 * songs and settings read from the server. Nothing here is saved, so the values return to these
 * defaults when the process restarts.
 */
package com.hs.utils;

import com.app.items.Song;
import com.app.items.User;

import java.util.ArrayList;

public class AppConstants {
    /** The API's address: the system property "server.url", else the default. */
    public static String SERVER_URL = System.getProperty("server.url", "http://localhost:8080/api");
    public static Boolean isAppOpen = Boolean.FALSE;
    public static boolean isLogged = false;
    public static User currentUser;
    public static ArrayList<Song> allSongs = new ArrayList<>();
    public static int recentLimit = 20;
    /**
     * These four update and ad settings are filled by UpdateChecker after a successful check.
     */
    public static boolean showUpdateDialog = false;
    public static String latestVersionCode = "";
    public static String updateMessage = "";
    public static String adNetwork = "";
    public static String myPlaylistId = "my_playlist";
}
