/*
 * Lists the distinct artist names of all loaded songs, in sorted order.
 */
package app.music.fragment;

import java.util.List;

public class ArtistFragment extends BaseListFragment {
    @Override
    List<String> items() {
        return names(1);
    }
}
