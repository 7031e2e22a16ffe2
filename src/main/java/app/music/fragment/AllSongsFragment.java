/*
 * Lists "title - artist" for every song, sorted, taken either from the loaded songs or from the
 * device.
 */
package app.music.fragment;

import com.hs.utils.AppConstants;
import com.hs.utils.DataLoader;

import java.util.Collections;
import java.util.List;

/** All songs by title; with the argument "device", the device's music. */
public class AllSongsFragment extends BaseListFragment {
    @Override
    List<String> items() {
        // Missing arguments or a missing flag read as false, so the default source is
        // AppConstants.allSongs.
        boolean device = getArguments() != null && getArguments().getBoolean("device");
        List<String> titles = titles(device ? DataLoader.getDeviceSongs(getContext()) : AppConstants.allSongs);
        // Sorting works on the new list that titles returns, so neither song source is reordered.
        // The order is case-sensitive String order.
        Collections.sort(titles);
        return titles;
    }
}
