/*
 * Opens each secondary screen directly with open() and checks what it shows or sends. The screens
 * tested are the book list and its web page, image sharing, the suggestion form, song selection
 * for playlists, settings, profile, downloads and offline music. Files are fetched with plain GET
 * requests to the ApiServer, which reads them from the stubs folder, while API calls are multipart
 * POSTs that the server answers from its data.
 */
package com.hs.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.helpers.ShareHelper;

import com.app.items.Song;
import com.app.items.User;
import com.hs.utils.AppConstants;
import com.hs.utils.DBHelper;
import com.hs.utils.DataLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTest {
    String info(Activity activity) {
        // Several screens show their summary in a TextView with id tv_info.
        return ((TextView) activity.findViewById(R.id.tv_info)).getText().toString();
    }

    @Test
    public void bookListsThirteenAndOpensTheTappedPage() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.Viewpdf).performClick();
        RecyclerView books = open(MainBookAppActivity.class, nextActivity()).findViewById(R.id.mainRecyclerview2);
        assertEquals(13, count(books));
        // Adapter position 3 is the fourth book, and its page file name starts with 4.
        books.findViewHolderForAdapterPosition(3).itemView.performClick();
        WebMainActivity2 page = open(WebMainActivity2.class, nextActivity());
        assertEquals("file:///android_asset/all/4.satguru_ji.htm", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void shareDownloadsTheImageAndOpensTheChooser() throws Exception {
        // Replacing api in SERVER_URL turns it into a URL for cover.png on the ApiServer, which
        // serves that file from the stubs folder.
        new ShareHelper.ShareImageTask(app).execute(AppConstants.SERVER_URL.replace("api", "cover.png"));
        idle();
        // The started intent is a chooser, and the actual send intent is wrapped in its
        // EXTRA_INTENT.
        Intent send = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/cover.png")),
                app.getContentResolver().openInputStream(image).readAllBytes());
        // There is no none.png, so the server answers 404 and the task shows this toast.
        new ShareHelper.ShareImageTask(app).execute(AppConstants.SERVER_URL.replace("api", "none.png"));
        idle();
        assertEquals("Image could not be downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suggestionNeedsFieldsAndLoginThenReachesTheApi() throws Exception {
        SuggestionActivity activity = open(SuggestionActivity.class, null);
        // An empty title is rejected first, before the image or login are checked.
        activity.submitButton.performClick();
        assertEquals("Enter the song title", ShadowToast.getTextOfLatestToast());
        File image = new File(app.getCacheDir(), "song.png");
        Files.copy(Paths.get("stubs/cover.png"), image.toPath());
        // Feeds a picked image back as if a picker with request code 1 had returned.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        activity.titleInput.setText("Evening");
        activity.descriptionInput.setText("A calm song");
        activity.submitButton.performClick();
        // Without a login, submitting opens LoginActivity instead of sending.
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
        AppConstants.isLogged = true;
        // User id 9 is not among the server's users, so song_suggest answers status -1, and the
        // app logs the user out, as the next assertion shows.
        AppConstants.currentUser = new User("9", "Nobody", "");
        activity.submitButton.performClick();
        idle();
        assertEquals("Unknown user", dialogMessage());
        assertFalse(AppConstants.isLogged);
        AppConstants.isLogged = true;
        AppConstants.currentUser = new User("1", "Asha", "asha@example.com");
        activity.submitButton.performClick();
        idle();
        Map<String, Object> sent = server.suggestions.get(0);
        assertEquals("Evening", sent.get("title"));
        // The image goes as a file part, so the server stored its raw bytes.
        assertArrayEquals(Files.readAllBytes(image.toPath()), (byte[]) sent.get("image"));
        // A successful submit clears the form.
        assertEquals("", activity.titleInput.getText().toString());
    }

    SelectSongActivity select(String type, ArrayList<Song> array) {
        // Every selection screen in this class works on playlist p1; type chooses adding or
        // editing.
        Intent intent = new Intent(app, SelectSongActivity.class).putExtra("pid", "p1").putExtra("type", type);
        return open(SelectSongActivity.class, intent.putExtra("array", array));
    }

    @Test
    public void selectSongsAddsToThePlaylistAndEditRemoves() {
        // An empty array shows the empty view.
        assertEquals(View.VISIBLE, select("All Songs", new ArrayList<>()).emptyContainer.getVisibility());
        AppConstants.allSongs = new ArrayList<>(Arrays.asList(new Song("1", "A", "X", "", "", "", false),
                new Song("2", "B", "Y", "", "", "", false), new Song("3", "C", "Z", "", "", "", false)));
        // With no array, the screen lists the three songs assigned to AppConstants.allSongs above,
        // so positions 0 and 2 exist.
        SelectSongActivity activity = select("All Songs", null);
        activity.addButton.performClick();
        // Adding with nothing selected only shows a toast.
        assertEquals("Select at least one song", ShadowToast.getTextOfLatestToast());
        // Each tap toggles one row, and the title counts the rows selected.
        activity.selectList.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.selectList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("2 selected", activity.getSupportActionBar().getTitle());
        activity.addButton.performClick();
        DBHelper db = new DBHelper(app);
        assertEquals(2, db.getPlaylistSongs("p1", false).size());
        activity = select("Edit", db.getPlaylistSongs("p1", false));
        // In Edit mode the selected songs are removed from p1 and the screen finishes, which
        // leaves the playlist empty.
        activity.selectAllCheckBox.setChecked(true);
        assertEquals("2 selected", activity.getSupportActionBar().getTitle());
        activity.addButton.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(db.getPlaylistSongs("p1", false).isEmpty());
    }

    @Test
    public void otherScreensShowTheirData() throws Exception {
        assertEquals("Version 1.0", info(open(SettingActivity.class, null)));
        AppConstants.currentUser = new User("1", "Asha", "asha@example.com");
        assertEquals("Asha\nasha@example.com", info(open(ProfileActivity.class, null)));
        // A single file in the app's external music folder makes the downloads list show one row.
        new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "a.mp3").createNewFile();
        assertEquals(1, count((RecyclerView) open(DownloadActivity.class, null).findViewById(R.id.rv_list)));
        // goOffline adds one device song, which is what the offline list shows.
        goOffline();
        assertEquals(1, count((RecyclerView) open(OfflineMusicActivity.class, null).findViewById(R.id.rv_list)));
    }
}
