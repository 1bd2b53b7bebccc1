/*
 * Lists the user's sticker packages and lets each one be opened, deleted or removed, and new ones
 * be created. Packages are loaded from StickerModel on every resume, so a package made in
 * StickerCreateActivity, opened from the title bar's right text, appears on return. The adapter's
 * ActionListener decides per package. System packages show a label and do nothing, packages whose
 * creator_uid equals the current uid are deleted, and any other package goes through
 * removeMyStickerPackage. Both actions drop the row locally on success without a reload.
 */
package com.chat.uikit.sticker;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AccountManager;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.sticker.entity.StickerPackage;

import java.util.List;

import app.ui.binding.ListPageBinding2;

import jsonconverter.ResultCallback2;

import app.res.ids2.StringIds2;

import sticker.StickerModel;

import app.sticker.ui.StickerPackageAdapter;

public class StickerMyActivity extends WKBaseActivity<ListPageBinding2> {
    private StickerPackageAdapter stickerPackAdapter;

    @Override
    protected void setTitle(TextView title) {
        title.setText(StringIds2.my_stickers);
    }

    @Override
    protected ListPageBinding2 getViewBinding() {
        return ListPageBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView tvRight) {
        return getString(StringIds2.create_sticker);
    }

    @Override
    protected void initView() {
        this.stickerPackAdapter = new StickerPackageAdapter();
        initAdapter(this.wkVBinding.list, this.stickerPackAdapter);
        // getActionText and onAction apply the same checks in the same order, so each button label
        // matches what a tap does.
        this.stickerPackAdapter.setActionListener(new StickerPackageAdapter.ActionListener() {
            @Override
            public String getActionText(StickerPackage pack) {
                if (pack.is_system == 1) {
                    return getString(StringIds2.system_sticker);
                }
                // A null creator_uid is treated as someone else's package.
                if (pack.creator_uid != null && pack.creator_uid.equals(AccountManager.getInstance().getUid())) {
                    return getString(StringIds2.delete);
                }
                return getString(StringIds2.remove);
            }

            @Override
            public void onAction(StickerPackage pack, int position) {
                if (pack.is_system == 1) {
                    return;
                }
                if (pack.creator_uid != null && pack.creator_uid.equals(AccountManager.getInstance().getUid())) {
                    deletePackage(pack, position);
                } else {
                    addPackage(pack, position);
                }
            }
        });
        this.stickerPackAdapter.setOnItemClickListener((adapter, view, position) -> onPackageClick(adapter, view, position));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMyPackages();
    }

    @Override
    protected void rightLayoutClick() {
        // Runs the base handling first, then opens the create screen.
        super.rightLayoutClick();
        startActivity(new Intent(this, StickerCreateActivity.class));
    }

    private void onPackageClick(BaseQuickAdapter adapter, View view, int position) {
        StickerPackage pack = (StickerPackage) adapter.getItem(position);
        if (pack == null) {
            return;
        }
        // The detail screen receives the package id and name as extras.
        Intent intent = new Intent(this, StickerPackageDetailActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), pack.package_id);
        intent.putExtra(StringDecoder.decode("").intern(), pack.name);
        startActivity(intent);
    }

    private void loadMyPackages() {
        StickerModel.getInstance().loadMyPackages(new ResultCallback2<List<StickerPackage>>() {
            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(List<StickerPackage> list) {
                // A null or empty list turns the header into an empty-state message; otherwise the
                // header is hidden.
                stickerPackAdapter.setList(list);
                if (list == null || list.isEmpty()) {
                    wkVBinding.header.setVisibility(View.VISIBLE);
                    wkVBinding.header.setText(StringIds2.no_my_stickers);
                } else {
                    wkVBinding.header.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reached for packages not created by the current user; sends removeMyStickerPackage and, on
     * success, removes the row at the position captured at tap time.
     */
    private void addPackage(StickerPackage pack, final int position) {
        StickerModel.getInstance().removeMyStickerPackage(pack.package_id, new ResultCallback2<CommonResponse>() {
            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(CommonResponse result) {
                stickerPackAdapter.removeAt(position);
            }
        });
    }

    /**
     * Reached for packages the current user created; sends deleteStickerPackage and, on success,
     * removes the row at the position captured at tap time.
     */
    private void deletePackage(StickerPackage pack, final int position) {
        StickerModel.getInstance().deleteStickerPackage(pack.package_id, new ResultCallback2<CommonResponse>() {
            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(CommonResponse result) {
                stickerPackAdapter.removeAt(position);
            }
        });
    }
}
