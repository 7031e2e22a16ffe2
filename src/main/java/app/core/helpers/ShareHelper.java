/*
 * Downloads an image from a URL off the UI thread, saves it in the app cache and opens the system
 * share chooser with a content URI for it. doInBackground returns the saved file, or null on any
 * failure. onPostExecute then either shows a failure toast or builds the share intent, so the
 * context must still be usable when the task finishes.
 */
package app.core.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.core.asynctask.PostRequestTask;

import com.hs.musicplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

public class ShareHelper {
    /** Downloads the image at the given URL into the cache and opens the share chooser with it. */
    public static class ShareImageTask extends AsyncTask<String, Void, File> {
        Context context;

        public ShareImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... urls) {
            try {
                // Every share writes to the same path, so each new download replaces the previous
                // image.
                File file = new File(context.getCacheDir(), "share/image.png");
                // Creates the share folder on first use and does nothing when it already exists.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    PostRequestTask.copy(new URL(urls[0]).openStream(), out);
                }
                return file;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (file == null) {
                Toast.makeText(context, context.getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // getUriForFile needs a FileProvider declared with this authority whose paths cover
            // the cache share folder; otherwise it throws.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
            // The grant lets the receiving app read the content URI without holding any storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, context.getString(R.string.share));
            // Starting an activity from a context that is not an Activity requires a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }
}
