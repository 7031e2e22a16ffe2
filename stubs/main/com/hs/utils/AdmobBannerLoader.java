// Stand-in for the AdMob ad network's banner; it serves no ad.
package com.hs.utils;

import android.content.Context;
import android.util.Log;

public class AdmobBannerLoader {

    public AdmobBannerLoader(Context context) {
    }

    public void load() {
        Log.i("BannerLoader", "admob banner requested");
    }
}
