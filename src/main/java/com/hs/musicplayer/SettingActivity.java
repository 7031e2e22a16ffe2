/*
 * Shows the installed version name in the settings text, with no fragment.
 */
package com.hs.musicplayer;

import android.content.pm.PackageManager;
import android.os.Bundle;

public class SettingActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version = "";
        try {
            // Looks up this app's own package. If that fails, the version stays empty and the
            // screen still opens.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        show(R.string.settings, getString(R.string.version, version), null, false);
    }
}
