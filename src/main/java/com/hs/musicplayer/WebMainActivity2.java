/*
 * Shows one bundled HTML page in a WebView and offers a share action in the toolbar. The page is
 * chosen by the integer "story_key" extra, which BookAdapter sets to the tapped row's position.
 * onCreate sets up the toolbar with an up arrow, enables JavaScript and zoom, and maps the key to
 * an asset page. The options menu inflated here supplies the share item handled in
 * onOptionsItemSelected.
 */
package com.hs.musicplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.helpers.ShareHelper;

public class WebMainActivity2 extends AppCompatActivity {

    WebView webView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_main2);

        toolbar = findViewById(R.id.toolbar_hindidohe);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webviewww);


        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        // Built-in zoom lets pinch gestures scale the page.
        webView.getSettings().setBuiltInZoomControls(true);

        Intent intent = getIntent();
        // A missing extra defaults to 0, the first page. Keys 0 to 12 each load a page from the
        // assets folder "all", and any other value leaves the WebView empty.
        int storyKey = intent.getIntExtra("story_key", 0);

        if (storyKey == 0) {
            webView.loadUrl("file:///android_asset/all/1.hindi_dhohe.htm");
        }
        if (storyKey == 1) {
            webView.loadUrl("file:///android_asset/all/2.ganeshji.htm");
        }
        if (storyKey == 2) {
            webView.loadUrl("file:///android_asset/all/3. Balaji ji1.1.htm");
        }
        if (storyKey == 3) {
            webView.loadUrl("file:///android_asset/all/4.satguru_ji.htm");
        }
        if (storyKey == 4) {
            webView.loadUrl("file:///android_asset/all/5.mata ji Bhajanp.htm");
        }
        if (storyKey == 5) {
            webView.loadUrl("file:///android_asset/all/6.Shiv  ji Bhajan.htm");
        }
        if (storyKey == 5) {
            webView.loadUrl("file:///android_asset/all/6.Shiv  ji Bhajan.htm");
        }

        if (storyKey == 6) {
            webView.loadUrl("file:///android_asset/all/7. Ram  ji Bhajan.htm");
        }
        if (storyKey == 7) {
            webView.loadUrl("file:///android_asset/all/8 Shree Nath Ji Bhajan.htm");
        }

        if (storyKey == 8) {
            webView.loadUrl("file:///android_asset/all/9. Meera Bai.htm");
        }

        if (storyKey == 9) {
            webView.loadUrl("file:///android_asset/all/10. Shree Krishan BHajans.htm");
        }
        if (storyKey == 10) {
            webView.loadUrl("file:///android_asset/all/11. Ramdev Ji bhajan.htm");
        }
        if (storyKey == 11) {
            webView.loadUrl("file:///android_asset/all/12. Kaya Roopi BHajan.htm");
        }
        if (storyKey == 12) {
            webView.loadUrl("file:///android_asset/all/13.SHyam Baba  ji Bhajan.htm");
        }
        if (storyKey == 6) {
            webView.loadUrl("file:///android_asset/all/7. Ram  ji Bhajan.htm");
        }
        if (storyKey == 6) {
            webView.loadUrl("file:///android_asset/all/7. Ram  ji Bhajan.htm");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_share_home) {
            // The share item runs ShareHelper.ShareImageTask on a fixed remote image address, and
            // any other item falls through to the default handling.
            ShareHelper.ShareImageTask shareImageTask = new ShareHelper.ShareImageTask(getBaseContext());
            shareImageTask.execute("https://firebasestorage.googleapis.com/v0/b/media-bucket.example/o/Layer%20fff.png?alt=media&token=YOUR_STORAGE_TOKEN");
        }

        return super.onOptionsItemSelected(item);
    }
}
