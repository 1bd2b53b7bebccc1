/*
 * Screen that fills a two-text layout with fixed placeholder text and takes its title from a
 * string extra of the launching intent.
 */
package com.chat.uikit.workplace;

import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.binding.TwoTextBinding;

import app.res.ids2.StringIds2;

import com.chat.base.base.WKBaseActivity;

public class DiscoverPlaceholderActivity extends WKBaseActivity<TwoTextBinding> {
    @Override
    protected TwoTextBinding getViewBinding() {
        return TwoTextBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        wkVBinding.contentText.setText(StringIds2.placeholderText);
    }

    @Override
    protected void setTitle(TextView titleTv) {
        // Title comes from the launching intent; falls back to the default title
        String title = getIntent().getStringExtra(StringDecoder.decode("").intern());
        // A null extra and an empty string both select the default title, so an empty title never
        // reaches the view.
        titleTv.setText(title == null || title.isEmpty() ? getString(StringIds2.defaultTitle) : title);
    }
}
