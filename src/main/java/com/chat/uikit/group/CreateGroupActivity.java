/*
 * Screen that creates a group from a member list handed over by intent, a typed group name and an
 * optional cropped avatar. initPresenter turns the intent's uid and name lists into
 * selectedChannels, and initView shows them in a five-column grid whose adapter shares that list.
 * Pressing create calls GroupModel.createGroup. On success, the flow runs updateGroupSetting if
 * the sync switch is on, then uploadGroupAvatar if a crop exists. It ends in finishWithResult,
 * which opens the group chat and closes this screen. The creating flag blocks repeat submissions
 * and feeds the create button's enabled state.
 */
package com.chat.uikit.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import app.util4.CollectionUtils;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chat.base.act.WKCropImageActivity;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.glide.ChooseMimeType;
import com.chat.base.ui.components.SwitchView;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;

import chat.send.ChatRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import chat.ChatViewParams;

import app.ui.binding.SwitchSettingsBinding2;

import app.upload.UploadModel;

import resources.ColorIds;
import app.res.ids2.StringIds2;

import model.GroupModel;

import media.AvatarLoader;
import media.MediaItem;

public class CreateGroupActivity extends WKBaseActivity<SwitchSettingsBinding2> {
    /**
     * Members chosen before this screen opened; the adapter holds this same list, so every removal
     * must be followed by a notify call on it.
     */
    private final List<WKChannel> selectedChannels = new ArrayList<>();
    /**
     * Registered as a field initializer so the launcher exists before the activity starts; the
     * crop screen's result arrives in onCropResult.
     */
    private final ActivityResultLauncher<Intent> cropLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCropResult);
    private SelectedMemberAdapter memberAdapter;
    /**
     * Local path of the cropped avatar; stays null until a crop succeeds, and uploadGroupAvatar
     * skips the upload while it is empty.
     */
    private String avatarPath;
    /**
     * Starts true to match the switch checked in initView; only user presses change it afterwards.
     */
    private boolean syncAvatarEnabled = true;
    /**
     * True while a create request is outstanding; it is cleared only on failure, because the
     * success path finishes the activity.
     */
    private boolean creating = false;

    @Override
    protected SwitchSettingsBinding2 getViewBinding() {
        return SwitchSettingsBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        wkVBinding.backView.setOnClickListener(this::onBackClicked);
        wkVBinding.createButton.setOnClickListener(this::onCreateClicked);
        wkVBinding.avatarView.setOnClickListener(this::onAvatarClicked);
        wkVBinding.settingSwitch.setOnCheckedChangeListener((view, isChecked) -> onSyncAvatarChanged((SwitchView) view, isChecked));
        // Re-evaluates the button on every edit, so it enables once the trimmed name becomes
        // non-empty.
        wkVBinding.nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCreateButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        // Reads parallel uid and display-name lists from the launching intent; the name list may
        // be null or shorter than the uid list.
        ArrayList<String> uids = getIntent().getStringArrayListExtra(StringDecoder.decode("").intern());
        ArrayList<String> names = getIntent().getStringArrayListExtra(StringDecoder.decode("").intern());
        if (CollectionUtils.isNotEmpty(uids)) {
            for (int i = 0; i < uids.size(); i++) {
                WKChannel channel = new WKChannel(uids.get(i), WKChannelType.PERSONAL);
                // Keeps the indexes aligned without overrunning: with 3 uids and 2 names, the
                // third channel gets no channelName assigned.
                if (names != null && i < names.size()) {
                    channel.channelName = names.get(i);
                }
                selectedChannels.add(channel);
            }
        }
    }

    @Override
    protected void initView() {
        // Prefills the name field only when the intent carries a non-empty default.
        String defaultName = getIntent().getStringExtra(StringDecoder.decode("").intern());
        if (!TextUtils.isEmpty(defaultName)) {
            wkVBinding.nameEditText.setText(defaultName);
        }
        // Because onSyncAvatarChanged ignores changes that are not pressed, this programmatic
        // check leaves syncAvatarEnabled untouched.
        wkVBinding.settingSwitch.setChecked(true);
        wkVBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // The adapter gets the shared list plus a callback that receives the position to remove.
        memberAdapter = new SelectedMemberAdapter(selectedChannels, this::removeChannelAt);
        wkVBinding.recyclerView.setAdapter(memberAdapter);
        updateSelectedCount();
        updateCreateButton();
    }

    private void onBackClicked(android.view.View v) {
        finish();
    }

    private void onCreateClicked(android.view.View v) {
        createGroup();
    }

    private void onAvatarClicked(android.view.View v) {
        pickAvatar();
    }

    private void onSyncAvatarChanged(SwitchView view, boolean isChecked) {
        // isPressed filters out programmatic setChecked calls, so only user taps update the flag.
        if (view.isPressed()) {
            syncAvatarEnabled = isChecked;
        }
    }

    private void removeChannelAt(int pos) {
        // Ignores positions outside the list, so an out-of-range index never reaches remove.
        if (pos >= 0 && pos < selectedChannels.size()) {
            selectedChannels.remove(pos);
            // The count label and the button state both depend on the list size, so they are
            // refreshed after the removal.
            memberAdapter.notifyItemRemoved(pos);
            updateSelectedCount();
            updateCreateButton();
        }
    }

    private void onCropResult(ActivityResult result) {
        // Only an OK result carrying data is used; a cancelled crop keeps any earlier avatar.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String path = result.getData().getStringExtra(StringDecoder.decode("").intern());
            if (!TextUtils.isEmpty(path)) {
                // Kept until the group exists, then uploaded; the preview is a circle-cropped
                // Glide load of the same file.
                avatarPath = path;
                RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                        .load(new File(path))
                        .circleCrop();
                requestBuilder.into(wkVBinding.avatarImageView);
            }
        }
    }

    private void onAvatarSynced(GroupEntity groupEntity, int code, String message) {
        // A failed setting update only shows a toast; the flow still continues to the avatar
        // upload, so the new group is opened either way.
        if (code != 200) {
            showToast(getString(StringIds2.settingFailed, message));
        }
        uploadGroupAvatar(groupEntity.group_no);
    }

    private void onGroupCreated(int code, String msg, GroupEntity groupEntity) {
        // A 200 code with a null entity also counts as failure; clearing creating re-enables the
        // button so the user can retry.
        if (code != 200 || groupEntity == null) {
            creating = false;
            updateCreateButton();
            showToast(msg);
            return;
        }
        // With sync on, the setting update runs first and its callback continues to the upload;
        // the return keeps uploadGroupAvatar from running twice.
        if (syncAvatarEnabled) {
            GroupModel.getInstance().updateGroupSetting(groupEntity.group_no, StringDecoder.decode("").intern(), 1, (avatarCode, avatarMessage) -> onAvatarSynced(groupEntity, avatarCode, avatarMessage));
            return;
        }
        uploadGroupAvatar(groupEntity.group_no);
    }

    private void uploadGroupAvatar(String groupNo) {
        // Without a cropped avatar, the flow goes straight to finishWithResult.
        if (!TextUtils.isEmpty(avatarPath)) {
            GroupModel.getInstance().uploadAvatar(groupNo, avatarPath, new UploadModel.UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    // A fresh random key is stored for this group with the same channel type value
                    // 2 that finishWithResult passes, so avatar caching uses a new key after
                    // upload.
                    String cacheKey = UUID.randomUUID().toString().replace(StringDecoder.decode("").intern(), "");
                    WKIM.getInstance().getChannelManager().updateAvatarCacheKey(groupNo, (byte) 2, cacheKey);
                    finishWithResult(groupNo);
                }

                @Override
                public void onError() {
                    // Upload failure is reported but does not stop the flow, because the group
                    // already exists; the chat still opens.
                    showToast(getString(StringIds2.uploadAvatarFailed));
                    finishWithResult(groupNo);
                }
            });
            return;
        }
        finishWithResult(groupNo);
    }

    private void finishWithResult(String groupNo) {
        // Opens the new group's chat before finishing; RESULT_OK tells the launching screen that a
        // group was created.
        ChatRouter.getInstance().startChat(new ChatViewParams(this, groupNo, (byte) 2, 0L, true));
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void createGroup() {
        // Drops taps while a request is in flight.
        if (creating) {
            return;
        }
        // Null-safe read of the trimmed name; whitespace-only input becomes empty and is rejected
        // below.
        String name = wkVBinding.nameEditText.getText() == null ? "" : wkVBinding.nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.getInstance().showWarningToast(getString(StringIds2.groupNameEmpty));
            return;
        }
        if (selectedChannels.isEmpty()) {
            ToastUtils.getInstance().showWarningToast(getString(StringIds2.membersEmpty));
            return;
        }
        // Set before the request is sent, so the button disables immediately.
        creating = true;
        updateCreateButton();
        List<String> uids = new ArrayList<>();
        List<String> shortNames = new ArrayList<>();
        // Builds index-aligned uid and name lists in selection order, as createGroup receives
        // them.
        for (WKChannel channel : selectedChannels) {
            uids.add(channel.channelID);
            shortNames.add(channel.channelName);
        }
        GroupModel.getInstance().createGroup(name, uids, shortNames, this::onGroupCreated);
    }

    private void pickAvatar() {
        // Asks AvatarLoader for one image; only the first result's path is forwarded to the crop
        // screen through cropLauncher.
        AvatarLoader.getInstance().chooseImages(this, 1, true, ChooseMimeType.img, false, false, new AvatarLoader.ImagePickCallback() {
            @Override
            public void onResult(List<MediaItem> result) {
                if (CollectionUtils.isNotEmpty(result)) {
                    String originPath = result.get(0).path;
                    if (!TextUtils.isEmpty(originPath)) {
                        Intent intent = new Intent(CreateGroupActivity.this, WKCropImageActivity.class);
                        intent.putExtra(StringDecoder.decode("").intern(), originPath);
                        cropLauncher.launch(intent);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void updateCreateButton() {
        // Enabled only when idle, with at least one member and a name that is non-empty after
        // trimming; the untrimmed isEmpty check short-circuits on a null Editable before toString
        // is reached.
        boolean enabled = !creating && !selectedChannels.isEmpty()
                && !TextUtils.isEmpty(wkVBinding.nameEditText.getText())
                && !TextUtils.isEmpty(wkVBinding.nameEditText.getText().toString().trim());
        wkVBinding.createButton.setEnabled(enabled);
        // The text color follows the enabled state: accent when enabled, the disabled color
        // otherwise.
        wkVBinding.createButton.setTextColor(ContextCompat.getColor(this, enabled ? ColorIds.accentColor : ColorIds.disabled));
    }

    private void updateSelectedCount() {
        // Only the count is colored. The span runs from prefix.length() to
        // prefix.length()+count.length(), so a 7-character prefix with count "12" colors
        // characters 7 to 9 and leaves the suffix plain.
        String prefix = getString(StringIds2.selectedMembers) + StringDecoder.decode("").intern();
        String count = String.valueOf(selectedChannels.size());
        SpannableString spannableString = new SpannableString(prefix + count + StringDecoder.decode("").intern());
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, ColorIds.accentColor)),
                prefix.length(),
                prefix.length() + count.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        wkVBinding.countTextView.setText(spannableString);
    }
}
