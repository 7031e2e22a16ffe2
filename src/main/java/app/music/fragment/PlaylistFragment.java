/*
 * Lists the distinct playlist names of all loaded songs, in sorted order.
 */
package app.music.fragment;

import java.util.List;

public class PlaylistFragment extends BaseListFragment {
    @Override
    List<String> items() {
        return names(2);
    }
}
