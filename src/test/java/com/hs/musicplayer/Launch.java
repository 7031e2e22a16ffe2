/*
 * Starts MainActivity under the native graphics mode, with the screen size set by the qualifiers.
 * It prints the action bar title and the number of loaded songs, then draws the whole window into
 * a bitmap and writes it as a PNG.
 */
package com.hs.musicplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hs.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app against the API stand-in and saves a picture of its home screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends AppTest {
    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the looper first lets the songs request finish and fill the lists before
        // drawing.
        idle();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Songs loaded: " + AppConstants.allSongs.size());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the w360dp-h640dp-xhdpi
        // qualifiers at 2 px per dp.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws; the quality argument
        // has no effect on PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
