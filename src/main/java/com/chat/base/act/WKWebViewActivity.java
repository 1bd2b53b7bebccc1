package com.chat.base.act;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringDecoder;

/**
 * A web page inside the app: the URL given in the intent.
 */
public class WKWebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(StringDecoder.decode(""));
        if (url != null) webView.loadUrl(url);
    }
}
