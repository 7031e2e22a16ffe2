/*
 * Asks the server for the "app_details" method and, when the status is "1", stores the update and
 * ad settings from the reply in AppConstants. It calls PostRequestTask.post directly on its own
 * background thread, so each execution makes one request. The callback's onStart runs first, and
 * onResult always runs last with the raw three values, whether or not the settings were read.
 */
package app.music.task;

import android.content.Context;
import android.os.AsyncTask;

import app.core.asynctask.PostRequestTask;
import app.music.listener.UpdateCallback;

import com.hs.utils.AppConstants;
import com.hs.utils.AppUtils;

import org.json.JSONObject;

public class UpdateChecker extends AsyncTask<Void, Void, String[]> {
    Context context;
    UpdateCallback callback;

    public UpdateChecker(Context context, UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return PostRequestTask.post(new AppUtils(context).getAPIRequest("app_details", 0, "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", null));
    }

    @Override
    protected void onPostExecute(String[] result) {
        // Only status "1" counts as success. A failed connection also yields "0".
        if (result[1].equals("1")) {
            try {
                JSONObject json = new JSONObject(result[0]);
                // Missing keys give "" or false, so an earlier setting is overwritten with the
                // default instead of kept.
                AppConstants.latestVersionCode = json.optString("latest_version_code");
                AppConstants.updateMessage = json.optString("update_message");
                AppConstants.showUpdateDialog = json.optBoolean("show_update");
                AppConstants.adNetwork = json.optString("ad_network");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.onResult(result[0], result[1], result[2]);
    }
}
