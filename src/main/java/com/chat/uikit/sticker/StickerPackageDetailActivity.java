/*
 * Shows the stickers of one package in a four-column grid, taking the package id and display name
 * from the launching intent. initView builds the grid and adapter once, and onResume asks
 * StickerModel for the package items each time the screen comes to the front. The adapter must
 * therefore exist before the first reload. An empty or null result shows the header with an
 * empty-package message, and a failure shows the server message as a toast.
 */
package com.chat.uikit.sticker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.StringIds2;
import app.sticker.ui.StickerAdapter;
import app.ui.binding.ListPageBinding2;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.sticker.entity.StickerItem;

import java.util.List;

import jsonconverter.ResultCallback2;

import sticker.StickerModel;

public class StickerPackageDetailActivity extends WKBaseActivity<ListPageBinding2> {
    private String packageId;
    private StickerAdapter adapter;

    @Override
    protected ListPageBinding2 getViewBinding() {
        return ListPageBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The id comes from an intent extra and stays null when the launcher omitted it; onResume
        // checks for that.
        packageId = getIntent().getStringExtra(StringDecoder.decode("").intern());
        
        adapter = new StickerAdapter();
        wkVBinding.list.setLayoutManager(new GridLayoutManager(this, 4));
        wkVBinding.list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without an id no request is made, so the grid stays empty and the header keeps its
        // layout default.
        if (packageId == null || packageId.isEmpty()) return;
        
        StickerModel.getInstance().loadPackageItems(packageId, new ResultCallback2<List<StickerItem>>() {
            @Override
            public void onSuccess(List<StickerItem> result) {
                // The list goes to the adapter before the emptiness check, so a null or empty
                // result also clears any stickers shown earlier.
                adapter.setList(result);
                if (result == null || result.isEmpty()) {
                    wkVBinding.header.setVisibility(View.VISIBLE);
                    wkVBinding.header.setText(StringIds2.sticker_package_empty);
                } else {
                    wkVBinding.header.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void setTitle(TextView titleTv) {
        // The title uses a second extra and falls back to the shop title when that extra is
        // missing or empty.
        String name = getIntent().getStringExtra(StringDecoder.decode("").intern());
        titleTv.setText(name == null || name.isEmpty() ? getString(StringIds2.sticker_shop) : name);
    }
}
