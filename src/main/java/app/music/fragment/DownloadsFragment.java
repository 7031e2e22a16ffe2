/*
 * Lists the names of the files in the app's own music folder on external storage.
 */
package app.music.fragment;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadsFragment extends BaseListFragment {
    @Override
    List<String> items() {
        List<String> names = new ArrayList<>();
        File[] files = getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC).listFiles();
        // listFiles returns null when the folder can't be read, which leaves the list empty. Names
        // come in whatever order the file system returns.
        if (files != null) {
            for (File file : files) names.add(file.getName());
        }
        return names;
    }
}
