/*
 * Feeds a RecyclerView from three parallel arrays, binding the entries at each row position to a
 * title, a subtitle and an image. Tapping a row opens WebMainActivity2 with that position as the
 * "story_key" extra. The holder looks up the row's views once, so binding only sets values on
 * them.
 */
package com.hs.musicplayer;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {

    String[] titles;
    String[] subtitles;
    int[] imageIds;
    Context context;

    public BookAdapter(Context context,String[] titles, String[] subtitles, int[] imageIds) {
        this.context = context;
        this.titles = titles;
        this.subtitles = subtitles;
        this.imageIds = imageIds;
    }



    @Override
    public int getItemCount() {
        // The count comes from imageIds alone, so titles and subtitles must hold at least as many
        // entries or binding throws ArrayIndexOutOfBoundsException.
        return imageIds.length;
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, final int position) {
        holder.titleView.setText(titles[position]);
        holder.subtitleView.setText(subtitles[position]);
        holder.imageView.setImageResource(imageIds[position]);
        holder.itemLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent intent=new Intent(context,WebMainActivity2.class);
                // The row position itself is the key. WebMainActivity2 maps only keys 0 to 12 to
                // pages, so a row past the thirteenth opens an empty WebView.
                intent.putExtra("story_key",position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, but parent is still
        // passed so the row layout's own layout params are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bookapp, parent, false);
        return new BookViewHolder(view);
    }

    // On below line we are creating a new class
    // for our View Holder and creating a variable
    // for our text view and image view.
    public class BookViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView imageView;
        ConstraintLayout itemLayout;

        public BookViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.programing_language_txt);
            subtitleView = itemView.findViewById(R.id.programing_language_txt2);
            imageView = itemView.findViewById(R.id.myimageView);
            itemLayout=itemView.findViewById(R.id.mainLayout);

        }
    }
}
