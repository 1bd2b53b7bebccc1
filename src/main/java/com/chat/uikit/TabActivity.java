/*
 * Main screen: it puts the workplace fragment in the content view and lays a marquee banner over
 * it. The banner runs only while the activity is started.
 */
package com.chat.uikit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.banner.MarqueeBanner;

import com.chat.uikit.workplace.fragment.WorkplaceFragment;

/**
 * The app's main screen: the workplace, with the live rooms' banner over it while it shows.
 */
public class TabActivity extends AppCompatActivity {
    private MarqueeBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            // commitNow puts the fragment in place before the banner below is built over the same
            // content view.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new WorkplaceFragment()).commitNow();
        }
        banner = new MarqueeBanner(this, findViewById(android.R.id.content));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stop in onStop, so the banner runs only while the screen is visible.
        banner.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stop();
    }
}
