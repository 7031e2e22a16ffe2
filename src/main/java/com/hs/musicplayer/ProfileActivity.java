/*
 * Shows the logged-in user's name and email on two lines. AppConstants.currentUser must be set, or
 * opening this screen throws.
 */
package com.hs.musicplayer;

import android.os.Bundle;

import com.hs.utils.AppConstants;

public class ProfileActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(R.string.profile, AppConstants.currentUser.getName() + "\n" + AppConstants.currentUser.getEmail(), null, false);
    }
}
