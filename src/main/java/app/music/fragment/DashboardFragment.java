/*
 * Lists song titles from the server when online, and from the already loaded songs when offline.
 * Offline, the list is returned at once. Online, an empty list is returned, so the empty message
 * shows until the request ends, and show() then replaces the list with the reply.
 */
package app.music.fragment;

import app.core.asynctask.PostRequestTask;
import app.core.interfaces.ResultListener;

import com.hs.utils.AppConstants;
import com.hs.utils.AppUtils;
import com.hs.utils.DataLoader;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends BaseListFragment {
    @Override
    List<String> items() {
        AppUtils utils = new AppUtils(getContext());
        if (!utils.isNetworkAvailable()) return titles(AppConstants.allSongs);
        // A new request starts on every resume while online.
        new PostRequestTask(new ResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String result, String response_code, String response_msg) {
                // isAdded skips the update when the fragment has left its activity before the
                // reply arrived.
                if (isAdded()) show(titles(DataLoader.parseSongs(result)));
            }
        }, utils.getAPIRequest("songs", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        return new ArrayList<>();
    }
}
