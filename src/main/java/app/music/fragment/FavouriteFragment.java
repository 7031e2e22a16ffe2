/*
 * Lists "title - artist" for each loaded song marked favourite, keeping the order of
 * AppConstants.allSongs instead of sorting.
 */
package app.music.fragment;

import com.app.items.Song;
import com.hs.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class FavouriteFragment extends BaseListFragment {
    @Override
    List<String> items() {
        List<Song> songs = new ArrayList<>();
        for (Song song : AppConstants.allSongs) {
            if (song.isFavourite()) songs.add(song);
        }
        return titles(songs);
    }
}
