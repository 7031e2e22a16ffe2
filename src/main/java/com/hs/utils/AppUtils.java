/*
 * Helpers bound to one Context: a network check, building API request maps, dialogs, login state
 * changes, URI-to-path lookup and window styling. getAPIRequest produces the field map that
 * PostRequestTask posts. Every dialog method goes through showDialog, which remembers the dialog
 * on a BaseActivity. logout only clears the login globals in AppConstants.
 */
package com.hs.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.hs.musicplayer.BaseActivity;
import com.hs.musicplayer.LoginActivity;
import com.hs.musicplayer.R;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppUtils {
    Context context;

    public AppUtils(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as offline.
        return info != null && info.isConnected();
    }

    /** The request's fields: method, page, each non-empty string under its name, and the file as "image". */
    public Map<String, Object> getAPIRequest(String method, int page, String id, String email, String password,
                                             String name, String phone, String songId, String albumId, String artistId,
                                             String playlistId, String searchText, String type, String title, String url,
                                             String userId, String description, File file) {
        // keys and values are parallel arrays: each value is sent under the key at the same index,
        // so both arrays must keep the same order and length.
        String[] keys = {"id", "email", "password", "name", "phone", "song_id", "album_id", "artist_id",
                "playlist_id", "search_text", "type", "title", "url", "user_id", "description"};
        String[] values = {id, email, password, name, phone, songId, albumId, artistId,
                playlistId, searchText, type, title, url, userId, description};
        // LinkedHashMap keeps insertion order, so the parts go out as method, then page, then the
        // named fields in array order. For example, getAPIRequest("login", 0, "", "x", "y", with
        // "" for the rest and a null file) gives method=login, page=0, email=x, password=y; id is
        // dropped because it is empty.
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("method", method);
        request.put("page", String.valueOf(page));
        for (int i = 0; i < keys.length; i++) {
            if (values[i] != null && !values[i].isEmpty()) request.put(keys[i], values[i]);
        }
        // Stored as a File so that PostRequestTask sends it as a file part.
        if (file != null) request.put("image", file);
        return request;
    }

    private AlertDialog showDialog(String title, String message, boolean cancelable, String button,
                                   DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.ThemeDialog).setTitle(title)
                .setMessage(message).setCancelable(cancelable).setPositiveButton(button, listener).show();
        // Records the dialog so the activity can reach it later. Other contexts only show it.
        if (context instanceof BaseActivity) ((BaseActivity) context).activeDialog = dialog;
        return dialog;
    }

    public void showUpdateAlert(String message, boolean cancelable) {
        // The button opens this app's store listing through a market: URI.
        showDialog(context.getString(R.string.update), message, cancelable, context.getString(R.string.update),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                });
    }

    public void showNotice(String message) {
        showDialog(context.getString(R.string.notice), message, true, context.getString(R.string.ok), null);
    }

    public void showErrorDialog(String title, String message) {
        showDialog(title, message, true, context.getString(R.string.ok), null);
    }

    public void showUnauthorizedDialog(String title, String message) {
        // Login state is cleared before the dialog appears, so it is already gone while the user
        // reads the message.
        logout();
        showErrorDialog(title, message);
    }

    private void logout() {
        AppConstants.isLogged = false;
        AppConstants.currentUser = null;
    }

    public void clickLogin() {
        // A logged-in user is logged out first, so the login screen always starts from a
        // logged-out state.
        if (AppConstants.isLogged) logout();
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public GradientDrawable getBackgroundDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is in pixels, so corners look smaller on denser screens.
        drawable.setCornerRadius(16);
        drawable.setColor(color);
        return drawable;
    }

    public String getPathFromUri(Uri uri) {
        // A file URI carries the path itself. Other URIs ask the content resolver for the DATA
        // column.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // The path stays null when the query returns no cursor or no rows.
            if (cursor.moveToFirst()) path = cursor.getString(0);
            cursor.close();
        }
        return path;
    }

    public void setupWindowStyle(Window window) {
        // The color takes effect only with the flags that setupWindowFlags sets.
        window.setStatusBarColor(context.getResources().getColor(R.color.primary_dark));
    }

    public void setupWindowFlags(Window window) {
        // Clearing translucent status and asking to draw system bar backgrounds is what lets the
        // window paint its own status bar color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
