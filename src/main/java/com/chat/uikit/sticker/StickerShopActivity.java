/*
 * Lists the sticker packages from StickerModel and lets the user add each one to, or remove it
 * from, their own collection. Tapping a row opens that package's detail screen, and the right
 * title button opens the user's own stickers. Packages reload on every onResume, so changes made
 * on other screens appear on return. Add and remove flip the package's local added flag only after
 * the server reports success, then redraw just that row instead of reloading the list.
 */
package com.chat.uikit.sticker;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.StringIds2;
import app.sticker.ui.StickerPackageAdapter;
import app.ui.binding.ListPageBinding2;
import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.sticker.entity.StickerPackage;

import java.util.List;

import jsonconverter.ResultCallback2;

import sticker.StickerModel;

public class StickerShopActivity extends WKBaseActivity<ListPageBinding2> {
    private StickerPackageAdapter adapter;

    @Override
    protected ListPageBinding2 getViewBinding() {
        return ListPageBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        return getString(StringIds2.my_stickers);
    }

    @Override
    protected void initView() {
        adapter = new StickerPackageAdapter();
        initAdapter(wkVBinding.list, adapter);
        adapter.setActionListener(new StickerPackageAdapter.ActionListener() {
            @Override
            public String getActionText(StickerPackage sp) {
                // A system package (is_system == 1) always reads as added, whatever its added flag
                // holds.
                return sp.is_system == 1 || sp.added ? getString(StringIds2.sticker_added) : getString(StringIds2.sticker_add);
            }

            @Override
            public void onAction(StickerPackage sp, int position) {
                // System packages cannot be toggled, so this returns before any network call is
                // made.
                if (sp.is_system == 1) {
                    ToastUtils.getInstance().showErrorToast(getString(StringIds2.sticker_system_package));
                    return;
                }
                // The added flag picks the direction: true removes the package and false adds it.
                if (sp.added) {
                    removePackage(sp, position);
                } else {
                    addPackage(sp, position);
                }
            }
        });
        // A tap on the row body opens the detail screen; the action button goes through the
        // listener above instead.
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show after initView as well as on every later return, so the list is
        // always refetched.
        loadPackages();
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        startActivity(new Intent(this, StickerMyActivity.class));
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setTextSize(17);
        // A null typeface with style 0 draws the title in the normal weight.
        titleTv.setTypeface(null, 0);
        titleTv.setText(StringIds2.sticker_shop);
    }

    private void loadPackages() {
        StickerModel.getInstance().loadPackages(new ResultCallback2<List<StickerPackage>>() {
            @Override
            public void onSuccess(List<StickerPackage> result) {
                adapter.setList(result);
                if (result == null || result.isEmpty()) {
                    wkVBinding.header.setVisibility(View.VISIBLE);
                    wkVBinding.header.setText(StringIds2.sticker_shop_empty);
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

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Skips the click when the adapter returns no package for the position.
        StickerPackage sp = (StickerPackage) adapter.getItem(position);
        if (sp == null) return;
        Intent intent = new Intent(this, StickerPackageDetailActivity.class);
        // Passes the id and the name as extras. Their keys must match the ones
        // StickerPackageDetailActivity reads, the id in initView and the name in setTitle.
        intent.putExtra(StringDecoder.decode("").intern(), sp.package_id);
        intent.putExtra(StringDecoder.decode("").intern(), sp.name);
        startActivity(intent);
    }

    private void addPackage(StickerPackage sp, int position) {
        StickerModel.getInstance().addMyStickerPackage(sp.package_id, new ResultCallback2<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse o) {
                // The flag changes only after the server confirms. notifyItemChanged then redraws
                // the row at the position captured at click time, which calls getActionText again
                // for the new label.
                sp.added = true;
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the flag is left as it was, so the button keeps its old label.
                showToast(msg);
            }
        });
    }

    private void removePackage(StickerPackage sp, int position) {
        StickerModel.getInstance().removeMyStickerPackage(sp.package_id, new ResultCallback2<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse o) {
                // Mirrors addPackage: the flag is cleared only on success, and that row alone is
                // redrawn.
                sp.added = false;
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
