package com.chat.uikit.user;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringDecoder;

/** A user's details: the lists of users open it with the user's uid, which it shows. */
public class UserDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView uidText = new TextView(this);
        uidText.setPadding(48, 48, 48, 48);
        uidText.setText(getIntent().getStringExtra(StringDecoder.decode("").intern()));
        setContentView(uidText);
    }
}
