package com.chat.uikit.search.remote;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The global search screen, in the shortest form that the workplace opens.
 */
public class GlobalActivity extends AppCompatActivity {
}
