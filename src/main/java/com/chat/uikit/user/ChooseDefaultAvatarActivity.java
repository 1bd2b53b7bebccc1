/*
 * Lets the signed-in user replace their avatar with one of a server-provided set of default
 * avatars. initView sets up a four-column grid and loads the list. A tap on an unselected entry
 * calls requestAvatarChange. On success it marks the new choice, refreshes the avatar cache key of
 * the user's personal channel through refreshAvatarCacheKey, returns RESULT_OK and closes. A
 * failed or empty load shows a toast and closes the screen, while a failed update shows a toast
 * and leaves the screen open for another try.
 */
package com.chat.uikit.user;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import app.avatar.AvatarAdapter;
import app.user.ChannelInfoLoader;
import app.res.ids2.StringIds2;
import app.ui.binding.SingleListBinding;
import app.util4.CollectionUtils;
import bus.EventBus;
import jsonconverter.ResultCallback2;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AccountManager;
import com.chat.base.config.ApiConfig;
import com.chat.uikit.user.entity.DefaultAvatar;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;

import java.util.List;

public class ChooseDefaultAvatarActivity extends WKBaseActivity<SingleListBinding> {
    /**
     * Created only after a non-empty list arrives, and requestAvatarChange runs only from this
     * adapter's click listener, so the field is always set when it is read there.
     */
    private AvatarAdapter adapter;

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.chooseDefaultAvatarTitle);
    }

    @Override
    protected SingleListBinding getViewBinding() {
        return SingleListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        wkVBinding.itemList.setLayoutManager(new GridLayoutManager(this, 4));
        loadDefaultAvatars();
    }

    private void loadDefaultAvatars() {
        // Both callbacks dismiss this popup before anything else, so it is taken down on success
        // and on failure.
        loadingPopup.show();
        ChannelInfoLoader.getInstance().getDefaultAvatars(new ResultCallback2<List<DefaultAvatar>>() {
            @Override
            public void onSuccess(List<DefaultAvatar> result) {
                loadingPopup.dismiss();
                // A null or empty list is handled the same way as a failed request.
                if (CollectionUtils.isNotEmpty(result)) {
                    adapter = new AvatarAdapter(result);
                    wkVBinding.itemList.setAdapter(adapter);
                    adapter.setOnItemClickListener((adapter1, view, position) -> {
                        DefaultAvatar selected = adapter.getData().get(position);
                        // Tapping the avatar already in use sends no request.
                        if (selected == null || selected.selected) {
                            return;
                        }
                        requestAvatarChange(selected);
                    });
                } else {
                    showToast(StringIds2.avatarLoadFailed);
                    finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                loadingPopup.dismiss();
                showToast(StringIds2.avatarLoadFailed);
                finish();
            }
        });
    }

    private void requestAvatarChange(DefaultAvatar selected) {
        loadingPopup.show();
        ChannelInfoLoader.getInstance().updateDefaultAvatar(selected.id, (code, msg) -> {
            loadingPopup.dismiss();
            // Only code 200 counts as success. Any other code keeps the screen open so the user
            // can pick again.
            if (code == 200) {
                List<DefaultAvatar> list = adapter.getData();
                for (DefaultAvatar item : list) {
                    // Ids are compared as ints. Every item with the chosen id becomes selected,
                    // and all other items are cleared.
                    item.selected = item.id == selected.id;
                }
                adapter.notifyDataSetChanged();
                refreshAvatarCacheKey();
                showToast(StringIds2.avatarUpdateSucceeded);
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(StringIds2.avatarUpdateFailed);
            }
        });
    }

    private void refreshAvatarCacheKey() {
        // The user's own channel is the personal channel whose id is their uid.
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(AccountManager.getInstance().getUid(), WKChannelType.PERSONAL);
        // If no usable channel is stored, a personal channel for the uid is created and saved
        // before its cache key is set.
        if (channel == null || TextUtils.isEmpty(channel.channelID)) {
            channel = new WKChannel();
            channel.channelType = WKChannelType.PERSONAL;
            channel.channelID = AccountManager.getInstance().getUid();
            WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
        }
        // A fresh random key for each change makes the avatar URL built below differ from the
        // previous one.
        channel.avatarCacheKey = java.util.UUID.randomUUID().toString().replace(StringDecoder._se_v1("").intern(), "");
        WKIM.getInstance().getChannelManager().updateAvatarCacheKey(AccountManager.getInstance().getUid(), WKChannelType.PERSONAL, channel.avatarCacheKey);
        String url = ApiConfig.getAvatarUrl(AccountManager.getInstance().getUid()) + StringDecoder._se_v1("").intern() + channel.avatarCacheKey;
        // The rebuilt URL is published on the event bus, so subscribers receive the changed avatar
        // address.
        EventBus.getInstance().post(StringDecoder._se_v1("").intern(), url);
    }
}
