/*
 * Shows one row per string that a subclass supplies through items(), plus an empty message when
 * there are none. onCreateView inflates the shared layout and keeps its views. onResume calls
 * items() and then show() every time the fragment returns to the front, so the list follows
 * changes in the shared song data. Subclasses may also call show() later with new data, as long as
 * the views exist. The static helpers turn songs into display strings.
 */
package app.music.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.items.Song;
import com.hs.musicplayer.R;
import com.hs.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** A list of what the fragment names, with an empty message; refreshed each time it is shown. */
public abstract class BaseListFragment extends Fragment {
    /**
     * Kept so that subclasses can look up extra views after super.onCreateView returns.
     */
    View root;
    RecyclerView list;
    TextView empty;

    abstract List<String> items();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_list, container, false);
        list = root.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        empty = root.findViewById(R.id.tv_list_empty);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // items() runs on the main thread at each resume. A subclass that must fetch data returns
        // a placeholder here and calls show later, as DashboardFragment does.
        show(items());
    }

    /**
     * Each call sets a fresh adapter, which replaces the old list entirely. The adapter reads the
     * given list directly, so that list must not change afterwards.
     */
    void show(final List<String> items) {
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass wrapped around the
                // platform's single-line row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }
        });
    }

    static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        // Each song becomes "title - artist". A null title or artist shows as the text "null".
        for (Song song : songs) titles.add(song.getTitle() + " - " + song.getArtist());
        return titles;
    }

    /** The distinct albums (0), artists (1) or playlists (2) of all songs. */
    static List<String> names(int field) {
        // TreeSet keeps one copy of each name in sorted order. For example, albums B, A, B and ""
        // give [A, B].
        TreeSet<String> names = new TreeSet<>();
        for (Song song : AppConstants.allSongs) {
            // field is an index into this three-element array, so any value outside 0 to 2 throws.
            String name = new String[]{song.getAlbum(), song.getArtist(), song.getPlaylist()}[field];
            if (name != null && !name.isEmpty()) names.add(name);
        }
        return new ArrayList<>(names);
    }
}
