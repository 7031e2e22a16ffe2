/*
 * Lists the distinct album names of all loaded songs, in sorted order.
 */
package app.music.fragment;

import java.util.List;

public class AlbumsFragment extends BaseListFragment {
    @Override
    List<String> items() {
        return names(0);
    }
}
