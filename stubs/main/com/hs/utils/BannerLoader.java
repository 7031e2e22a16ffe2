// Stand-in for the ad network's banner; it serves no ad.
package com.hs.utils;

import android.content.Context;
import android.util.Log;

public class BannerLoader {

    public BannerLoader(Context context) {
    }

    public void load() {
        Log.i("BannerLoader", "banner requested");
    }
}
