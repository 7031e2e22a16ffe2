/*
 * Base class for simple screens under a toolbar with a back arrow. setup puts a layout and title
 * in place. show uses the shared frame layout to display a line of text and, optionally, a
 * fragment. The home arrow acts as back.
 */
package com.hs.musicplayer;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/** A screen under a toolbar with the back arrow. */
public class ToolbarActivity extends AppCompatActivity {

    void setup(int layout, int title) {
        setContentView(layout);
        // The layout must contain a view with the id toolbar, or getSupportActionBar below returns
        // null.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** Shows the text, or the fragment when the screen is new, under the toolbar of activity_frame. */
    void show(int title, String text, Fragment fragment, boolean created) {
        setup(R.layout.activity_frame, title);
        ((TextView) findViewById(R.id.tv_info)).setText(text);
        // When created is true, the fragment manager has already restored the earlier fragment, so
        // adding it again would stack a second copy.
        if (fragment != null && !created) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back handling runs, and then the default handler still receives the item.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
