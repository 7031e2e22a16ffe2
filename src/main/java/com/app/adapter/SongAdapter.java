/*
 * Shows songs as rows with a checkbox and keeps track of which rows are checked. The checked state
 * lives in a boolean array parallel to the song list, not in the views, so recycled rows show the
 * right box. Each tap flips one entry, then tells the listener the new count and then that a click
 * happened. getSelectedSongs and selectAll read and write that same array.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.interfaces.SongSelectListener;
import com.app.items.Song;
import com.hs.musicplayer.R;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    Context context;
    ArrayList<Song> songs;
    SongSelectListener listener;
    /**
     * Sized once in the constructor, so the song list must keep its size while this adapter uses
     * it.
     */
    boolean[] selected;

    public SongAdapter(Context context, ArrayList<Song> songs, SongSelectListener listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
        selected = new boolean[songs.size()];
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(context).inflate(R.layout.row_select_song, parent, false));
    }

    @Override
    public void onBindViewHolder(final SongViewHolder holder, int position) {
        holder.title.setText(songs.get(position).getTitle());
        holder.artist.setText(songs.get(position).getArtist());
        // The box is set from the array on every bind because a recycled view may still show
        // another row's state.
        holder.checkBox.setChecked(selected[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because the row may have moved since it was
                // bound.
                int p = holder.getAdapterPosition();
                selected[p] = !selected[p];
                holder.checkBox.setChecked(selected[p]);
                listener.onSelectionChanged(getSelectedCount());
                listener.onClick();
            }
        });
    }

    public int getSelectedCount() {
        // Builds the whole selected list just to count it, so each tap costs one pass over all
        // songs.
        return getSelectedSongs().size();
    }

    public ArrayList<Song> getSelectedSongs() {
        ArrayList<Song> list = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) list.add(songs.get(i));
        }
        return list;
    }

    public void selectAll(boolean select) {
        // notifyDataSetChanged rebinds every visible row so the boxes show the new state.
        java.util.Arrays.fill(selected, select);
        notifyDataSetChanged();
    }

    static class SongViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView title, artist;

        SongViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_song);
            title = itemView.findViewById(R.id.tv_song_title);
            artist = itemView.findViewById(R.id.tv_song_artist);
        }
    }
}
