/*
 * Security and privacy settings screen, with a switch for being found by phone and four rows that
 * open the blacklist, app lock, device list and login password screens. The switch starts from the
 * cached UserInfoEntity read in initPresenter. A user change is sent with updateUserSetting, and
 * only after a 200 reply is the new value written into that cached entity and saved through
 * AccountManager. A failed save shows the message and flips the switch back.
 */
package com.chat.uikit.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.UserInfoSetting;
import com.chat.base.ui.components.SwitchView;

import app.ui.binding.ListPageBinding;

import app.click.ClickThrottle;

import app.res.ids2.StringIds2;

import app.user.ChannelInfoLoader;

/**
 * 安全与隐私
 */
public class SecurityPrivacyActivity extends WKBaseActivity<ListPageBinding> {
    /**
     * Cached account info read once in initPresenter; it may be null, and every use checks it and
     * its setting.
     */
    private UserInfoEntity userInfo;

    @Override
    protected void setTitle(TextView title) {
        title.setText(StringIds2.security_and_privacy);
    }

    @Override
    protected ListPageBinding getViewBinding() {
        return ListPageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        this.wkVBinding.toggleSwitch.setOnCheckedChangeListener((v, open) -> onSearchByPhoneChanged((SwitchView) v, open));
        // Debounced listeners keep a quick double tap from opening the same screen twice.
        ClickThrottle.setDebouncedClickListener(this.wkVBinding.secondRow, v -> openBlacklist(v));
        ClickThrottle.setDebouncedClickListener(this.wkVBinding.firstRow, v -> openAppLock(v));
        ClickThrottle.setDebouncedClickListener(this.wkVBinding.fourthRow, v -> openDeviceList(v));
        ClickThrottle.setDebouncedClickListener(this.wkVBinding.thirdRow, v -> openChangePassword(v));
    }

    @Override
    protected void initPresenter() {
        userInfo = AccountManager.getInstance().getUserInfo();
        // The refresh layout serves only as a container; over-scroll, load-more and refresh are
        // all turned off.
        this.wkVBinding.refreshLayout.setEnableOverScrollDrag(false);
        this.wkVBinding.refreshLayout.setEnableLoadMore(false);
        this.wkVBinding.refreshLayout.setEnableRefresh(false);

    }

    @Override
    protected void initView() {
        // A search_by_phone of 1 means on; with no cached setting the switch keeps its layout
        // default.
        if (userInfo != null && userInfo.setting != null) {
            this.wkVBinding.toggleSwitch.setChecked(userInfo.setting.search_by_phone == 1);
        }
    }

    private void onSearchByPhoneChanged(SwitchView v, boolean open) {
        // Only react to changes made by the user, not programmatic ones
        if (!v.isPressed()) {
            return;
        }
        // The same 0/1 value is handed to the callback, so the cache stores exactly what was sent.
        ChannelInfoLoader.getInstance().updateUserSetting(
            StringDecoder.decode("").intern(),
            open ? 1 : 0,
            (code, msg) -> onSearchSettingSaved(open ? 1 : 0, open, code, msg));
    }

    private void onSearchSettingSaved(int value, boolean open, int code, String msg) {
        // On success only the cached copy is updated, and only if it exists; nothing on screen is
        // reloaded.
        if (code == 200) {
            if (userInfo != null && userInfo.setting != null) {
                userInfo.setting.search_by_phone = value;
                AccountManager.getInstance().saveUserInfo(userInfo);
            }
            return;
        }

        showToast(msg);
        // Restores the state shown before the tap, so the switch again matches the stored value.
        this.wkVBinding.toggleSwitch.setChecked(!open);
    }

    private void openBlacklist(View view) {
        Intent intent = new Intent(this, BlacklistActivity.class);
        startActivity(intent);
    }

    private void openAppLock(View view) {
        Intent intent = new Intent(this, AppLockActivity.class);
        startActivity(intent);
    }

    private void openDeviceList(View view) {
        Intent intent = new Intent(this, DeviceListActivity.class);
        startActivity(intent);
    }

    private void openChangePassword(View view) {
        Intent intent = new Intent(this, ChangeLoginPwdActivity.class);
        startActivity(intent);
    }
}
