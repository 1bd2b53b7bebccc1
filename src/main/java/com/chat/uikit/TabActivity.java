package com.chat.uikit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.uikit.workplace.fragment.WorkplaceFragment;

/**
 * The app's main screen: the workplace.
 */
public class TabActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new WorkplaceFragment()).commitNow();
        }
    }
}
