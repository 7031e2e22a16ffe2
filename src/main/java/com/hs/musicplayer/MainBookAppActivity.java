/*
 * Shows a list of entries built from two string arrays and a fixed set of images in a two-column
 * grid, under a toolbar with a back indicator and a looping scrolling heading. The share menu item
 * starts a background task that shares an image fetched from a remote address.
 */
package com.hs.musicplayer;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.helpers.ShareHelper;

public class MainBookAppActivity extends AppCompatActivity {

    String titles[];
    String subtitles[];
    /**
     * Thirteen image resources passed to the adapter together with the title and subtitle arrays,
     * in this fixed order.
     */
    int[] imageIds = {
            R.drawable.hindidhohepic, R.drawable.ganu, R.drawable.balaji,
            R.drawable.gurudevbhajn, R.drawable.durgamataji, R.drawable.shivjipicpng,
            R.drawable.ramjip, R.drawable.ratinathji, R.drawable.meerabai,
            R.drawable.krishanjipics, R.drawable.ramsapeerpic, R.drawable.kabirwanip, R.drawable.shyamp
    };
    RecyclerView recyclerView;
    TextView marqueeText;
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainbookapp);

        toolbar = findViewById(R.id.toolbar_bookapp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);

        recyclerView = findViewById(R.id.mainRecyclerview2);
        // Setting heading scroll text view
        marqueeText = findViewById(R.id.textView);
        marqueeText.setText(getResources().getString(R.string.home_scrolling_texthome));
        marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 scrolls forever; single-line mode and selection are what make the
        // marquee run.
        marqueeText.setMarqueeRepeatLimit(-1);
        marqueeText.setSingleLine(true);
        marqueeText.setSelected(true);

        titles = getResources().getStringArray(R.array.programing_languages);
        subtitles = getResources().getStringArray(R.array.programing_languageskk);
        BookAdapter adapter = new BookAdapter(this, titles, subtitles, imageIds);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Linear Layout Manager
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // Grid Layout Manager
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        // Each setLayoutManager call replaces the previous one, so the list ends up in the
        // two-column grid.
        recyclerView.setLayoutManager(glm);

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share_home:
                // The task gets the base context rather than the activity.
                new ShareHelper.ShareImageTask(getBaseContext())
                        .execute("https://firebasestorage.googleapis.com/v0/b/sample-app.example/o/Layer%20fff.png?alt=media&token=YOUR_STORAGE_TOKEN");
                break;
            default:
                break;
        }
        // Every item, the share action included, is also passed to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
