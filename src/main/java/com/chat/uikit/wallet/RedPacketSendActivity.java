/*
 * Lets the user send a money red packet to one person or to a group, chosen by intent extras.
 * initView reads the extras, sets the title and avatar, attaches one watcher to all three inputs
 * so each edit reruns updateSubmitState, and loads the balance. A send goes through confirmSend,
 * RealNameGuard, validateAndSend (local checks, then an account fetch for the transaction password
 * and balance), a PasswordDialog, and then submitRedPacket, which calls either the group or the
 * personal send method. The sending flag is set in submitRedPacket and cleared in both of its
 * callbacks, so taps during a request are ignored. On success the form gives way to a success
 * panel whose detail button opens the returned packetId.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletRedPacket;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;

import app.ui.binding.ChatProfileBinding;
import jsonconverter.ResultCallback2;
import resources.ColorIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds2;
import app.wallet.WalletRepository;

/**
 * 发送红包页。
 */
public class RedPacketSendActivity extends WKBaseActivity<ChatProfileBinding> {
    /**
     * Replaced in initView by the intent extra, or by a fallback value when that extra is absent.
     */
    private String channelType = StringDecoder._se_v1("").intern();
    private String peerUid;
    private String groupChannelId;
    private String channelTitle = "";
    private boolean isGroup;

    /**
     * Validation and the submit checks read this only together with isGroup, so the per-count
     * rules apply in group chats only.
     */
    private boolean isCountMode;

    /**
     * Upper limit for the packet count; it stays 100 unless loadMemberCount finds a positive
     * member count.
     */
    private int maxCount = 100;

    /**
     * Blocks a second submit while a request is in flight.
     */
    private boolean sending;

    /**
     * Half the tab row's inner width, set by layoutSlider; 0 means no width was measured, and
     * moveIndicator then does nothing.
     */
    private int halfWidth;

    /**
     * Set from the server response after a successful send and passed to the detail screen; it is
     * null before that.
     */
    private String packetId;

    @Override
    protected ChatProfileBinding getViewBinding() {
        return ChatProfileBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int getRightIvResourceId(ImageView ivRight) {
        return DrawableIds.recordIcon;
    }

    /**
     * Tapping the toolbar icon from getRightIvResourceId opens the transaction record list.
     */
    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        startActivity(new Intent(this, TransactionRecordActivity.class));
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(StringIds2.sendRedPacketTitle);
    }

    @Override
    protected void initView() {
        // Peer uid, group channel id and title come from extras as well; a missing id stays null.
        channelType = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        if (channelType == null){
            channelType = StringDecoder._se_v1("").intern();
        }
        peerUid = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        groupChannelId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        String title = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        // Group mode is decided once here by comparing channelType with a fixed key, and every
        // later isGroup branch follows from it.
        isGroup = StringDecoder._se_v1("").intern().equals(channelType);
        // getChannelTitle branches on isGroup, so it must run after the line above; a null or
        // empty title falls back to the channel's remark or name.
        channelTitle = (title != null && !title.isEmpty()) ? title : getChannelTitle();
        if (channelTitle == null) {
            channelTitle = "";
        }

        wkVBinding.titleText.setText(getString(isGroup ? StringIds2.groupRedPacketLabel
                : StringIds2.personalRedPacketLabel) + StringDecoder._se_v1("").intern() + channelTitle);
        if (isGroup) {
            wkVBinding.avatarView.showAvatar(groupChannelId, (byte) 2);
        } else {
            // With no peer uid there is nothing to look up, so no avatar is shown.
            if (peerUid != null) {
                wkVBinding.avatarView.showAvatar(peerUid, WKChannelType.PERSONAL);
            }
        }
        // With the tab row gone, the posted layoutSlider call measures no width, so the indicator
        // is never sized or moved.
        wkVBinding.modeTabLayout.setVisibility(View.GONE);

        // Groups always start in per-count mode with the count row shown; loadMemberCount sets
        // maxCount before the first updateSubmitState call further down.
        if (isGroup) {
            isCountMode = true;
            wkVBinding.countLayout.setVisibility(View.VISIBLE);
            loadMemberCount();
        } else {
            wkVBinding.countLayout.setVisibility(View.GONE);
        }

        // The default remark is only filled in when the field is empty, so existing text is kept.
        if (wkVBinding.remarkInput.getText().length() == 0) {
            wkVBinding.remarkInput.setText(StringIds2.defaultRemark);
        }

        // Posting defers the measurement until after a layout pass, when getWidth returns a real
        // size.
        wkVBinding.modeTabLayout.post(this::layoutSlider);

        wkVBinding.singleOptionText.setOnClickListener(this::onSingleOptionClick);
        wkVBinding.groupOptionText.setOnClickListener(this::onGroupOptionClick);

        // One watcher is shared by the amount, count and remark fields; any edit recomputes the
        // total and the send button state.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        };
        wkVBinding.amountInput.addTextChangedListener(watcher);
        wkVBinding.countInput.addTextChangedListener(watcher);
        wkVBinding.remarkInput.addTextChangedListener(watcher);
        wkVBinding.amountInput.requestFocus();

        ViewAnimations.addPressScale(wkVBinding.sendButton);
        ViewAnimations.addPressScale(wkVBinding.detailButton);
        ViewAnimations.addPressScale(wkVBinding.closeButton);

        wkVBinding.sendButton.setOnClickListener(this::onSendClick);
        wkVBinding.detailButton.setOnClickListener(this::onPacketDetailClick);
        wkVBinding.closeButton.setOnClickListener(this::onCloseClick);

        // Syncs the button and total with the inputs as they stand before the user types.
        updateSubmitState();
        loadBalance();

        animateViewsIn();
    }

    /**
     * Takes the member manager's count first, then an Integer under a key in the channel's
     * remoteExtraMap, then 100. Exceptions at either step are swallowed and leave the count at 0.
     * Example: the manager gives 0 and the map holds 35, so maxCount becomes 35; a Long or String
     * in the map is ignored, which gives 100.
     */
    private void loadMemberCount() {
        int count = 0;
        try {
            count = WKIM.getInstance().getChannelMembersManager()
                    .getMemberCount(groupChannelId, (byte) 2);
        } catch (Exception e) {
        }

        if (count <= 0) {
            try {
                WKChannel channel = WKIM.getInstance().getChannelManager()
                        .getChannel(groupChannelId, (byte) 2);
                if (channel != null && channel.remoteExtraMap != null) {
                    Object memberCount = channel.remoteExtraMap.get(StringDecoder._se_v1("").intern());
                    if (memberCount instanceof Integer) {
                        count = (Integer) memberCount;
                    }
                }
            } catch (Exception e) {
            }
        }

        if (count <= 0) count = 100;
        maxCount = count;

        wkVBinding.memberCountText.setText(getString(StringIds2.memberCountHint, count));
    }

    private void layoutSlider() {
        ViewGroup.LayoutParams lp = wkVBinding.modeIndicator.getLayoutParams();
        // Example: a 600px row with 20px padding on each side gives (600 - 40) / 2 = 280, so the
        // indicator is 280px wide and sits at 0 or 280.
        halfWidth = (wkVBinding.modeTabLayout.getWidth()
                - wkVBinding.modeTabLayout.getPaddingLeft() - wkVBinding.modeTabLayout.getPaddingRight()) / 2;
        if (halfWidth > 0) {
            lp.width = halfWidth;
            wkVBinding.modeIndicator.setLayoutParams(lp);
            moveIndicator(false);
        }
    }

    private void selectMode(boolean count, boolean animated) {
        // 群聊始终使用按个数模式
        if (isGroup) count = true;
        // The early return applies only to animated calls, so a non-animated call, such as the one
        // from onRestoreInstanceState, always reapplies colours, the indicator and the count row.
        if (isCountMode == count && animated) return;
        isCountMode = count;

        wkVBinding.singleOptionText.setTextColor(ContextCompat.getColor(this,
                count ? ColorIds.colorWhite : ColorIds.textLight));
        wkVBinding.groupOptionText.setTextColor(ContextCompat.getColor(this,
                isCountMode ? ColorIds.textLight : ColorIds.colorWhite));

        if (isGroup) {
            // toggleExpand shows or hides the count row in groups; personal chats always keep it
            // hidden.
            ViewAnimations.toggleExpand(wkVBinding.countLayout, count);
        } else {
            wkVBinding.countLayout.setVisibility(View.GONE);
        }
        moveIndicator(animated);
        if (animated) SoundPlayer.playTap(this);
        updateSubmitState();
    }

    private void moveIndicator(boolean animated) {
        if (halfWidth <= 0) return;
        // Per-count mode puts the indicator on the right half, shifted by halfWidth; the other
        // mode puts it at 0.
        float target = isCountMode ? halfWidth : 0;
        if (animated) {
            wkVBinding.modeIndicator.animate()
                    .translationX(target)
                    .setDuration(200L)
                    .start();
        } else {
            wkVBinding.modeIndicator.setTranslationX(target);
        }
    }

    private void onSingleOptionClick(View view) {
        selectMode(false, true);
    }

    private void onGroupOptionClick(View view) {
        selectMode(true, true);
    }

    private void onSendClick(View view) {
        confirmSend();
    }

    private void onPacketDetailClick(View view) {
        Intent intent = new Intent(RedPacketSendActivity.this, RedPacketDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), packetId);
        startActivity(intent);
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * The balance line appears only when a non-null account arrives; a failure changes nothing on
     * screen.
     */
    private void loadBalance() {
        WalletRepository.getShared().getWalletAccount(new ResultCallback2<com.chat.uikit.wallet.entity.WalletAccount>() {
            @Override
            public void onSuccess(com.chat.uikit.wallet.entity.WalletAccount acc) {
                if (acc != null) {
                    wkVBinding.balanceText.setVisibility(View.VISIBLE);
                    wkVBinding.balanceText.setText(
                            getString(StringIds2.balanceFormat, WalletDisplayUtils.formatAmountCents(acc.balance_cents)));
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * While a send is in flight the tap is dropped; otherwise validation runs through
     * RealNameGuard.runIfRealNamed.
     */
    private void confirmSend() {
        if (sending) {
            return;
        }
        RealNameGuard.runIfRealNamed(this, this::validateAndSend);
    }

    /**
     * Checks in this order: amount above 0, then in group per-count mode a count from 1 to
     * maxCount with at least one cent per packet, then a trimmed remark of no more than 200
     * characters. Example: a total of 5 cents with a count of 6 fails because 5 < 6.
     */
    private void validateAndSend() {
        long totalCents = parseAmount();
        if (totalCents <= 0) {
            SoundPlayer.playError(this);
            showToast(getString(StringIds2.invalidAmount));
            return;
        }

        int count = 1;
        String luckType;
        if (isGroup && isCountMode) {
            count = parseCount();
            if (count < 1 || count > maxCount) {
                SoundPlayer.playError(this);
                showToast(getString(StringIds2.invalidCount, maxCount));
                return;
            }
            if (totalCents < count) {
                SoundPlayer.playError(this);
                showToast(getString(StringIds2.amountLessThanCount));
                return;
            }
            luckType = StringDecoder._se_v1("").intern();
        } else {
            luckType = StringDecoder._se_v1("").intern();
        }

        String remark = wkVBinding.remarkInput.getText().toString().trim();
        if (remark.length() > 200) {
            SoundPlayer.playError(this);
            showToast(getString(StringIds2.remarkTooLong));
            return;
        }

        final int finalCount = count;
        final String finalLuckType = luckType;
        // A second account request is made here instead of reusing loadBalance's result. Without a
        // transaction password the user is sent to TxPasswordActivity and the send stops.
        WalletRepository.getShared().getWalletAccount(new ResultCallback2<WalletAccount>() {
            @Override
            public void onSuccess(WalletAccount account) {
                if (account == null || !account.has_tx_password) {
                    showToast(getString(StringIds2.setTxPasswordFirst));
                    Intent intent = new Intent(RedPacketSendActivity.this, TxPasswordActivity.class);
                    intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    startActivity(intent);
                    return;
                }

                // Both values are in cents; a total equal to the balance is allowed.
                if (totalCents > account.balance_cents) {
                    SoundPlayer.playError(RedPacketSendActivity.this);
                    showToast(getString(StringIds2.insufficientBalance));
                    return;
                }

                // The request is only built after the user enters a password; count and luck type
                // were copied to finals so this lambda can capture them.
                PasswordDialog.show(RedPacketSendActivity.this, getString(StringIds2.enterTxPassword),
                        password -> submitRedPacket(totalCents, finalCount, finalLuckType, remark, password));
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void submitRedPacket(long totalCents, int count, String luckType,
                                 String remark, String txPassword) {
        // The button is disabled and dimmed before the request so that repeat taps and
        // confirmSend's guard both hold.
        sending = true;
        wkVBinding.sendButton.setEnabled(false);
        wkVBinding.sendButton.setAlpha(0.45f);
        wkVBinding.sendingProgress.setVisibility(View.VISIBLE);

        // The nonce joins the channel id with every request field; personal packets leave out the
        // luck type and count. The same inputs always give the same string, so a retry asks
        // getOrCreateUuid for the key under the same nonce.
        String nonce = null;
        String idempotencyKey = null;
        String separator = StringDecoder._se_v1("").intern();
        if (StringDecoder._se_v1("").intern().equals(channelType)) {
            nonce = StringDecoder._se_v1("").intern()
                    + groupChannelId + separator + luckType + separator + totalCents + separator + count + separator + remark;
        } else {
            nonce = StringDecoder._se_v1("").intern() + peerUid + separator
                    + totalCents + separator + remark;
        }
        // 由请求参数生成幂等键
        idempotencyKey = WalletRepository.getOrCreateUuid(nonce);

        final String finalNonce = nonce;
        ResultCallback2<WalletRedPacket> createCallback = new ResultCallback2<WalletRedPacket>() {
            @Override
            public void onSuccess(WalletRedPacket resp) {
                // The cached entry for the nonce is dropped only on success; after a failure it
                // remains for a retry with the same inputs.
                WalletRepository.removeCache(finalNonce);
                sending = false;
                wkVBinding.sendButton.setEnabled(true);
                wkVBinding.sendingProgress.setVisibility(View.GONE);
                // The form is swapped for the success panel, whose detail button uses the packetId
                // set on the next line.
                wkVBinding.formLayout.setVisibility(View.GONE);
                wkVBinding.successLayout.setVisibility(View.VISIBLE);
                packetId = resp.packet_id;

                ViewAnimations.playShakeWithText(wkVBinding.successIcon,
                        wkVBinding.successAmountText,
                        WalletDisplayUtils.formatAmountCents(totalCents),
                        wkVBinding.detailButton, wkVBinding.closeButton);
                SoundPlayer.playSuccess(RedPacketSendActivity.this);
                // The send sound follows the success sound by 250 ms.
                wkVBinding.successIcon.postDelayed(() -> SoundPlayer.playSend(RedPacketSendActivity.this), 250);
            }

            @Override
            public void onFail(int code, String msg) {
                sending = false;
                wkVBinding.sendButton.setEnabled(true);
                // Rederives the button state from the current inputs, so invalid input turns it
                // off again.
                updateSubmitState();
                wkVBinding.sendingProgress.setVisibility(View.GONE);
                SoundPlayer.playError(RedPacketSendActivity.this);
                showToast(msg);
            }
        };

        // This uses the same channelType test as the nonce. The personal call carries no count or
        // luck type.
        if (StringDecoder._se_v1("").intern().equals(channelType)) {
            WalletRepository.getShared().sendGroupRedPacket(groupChannelId, luckType, totalCents, count, remark, txPassword, idempotencyKey, createCallback);
        } else {
            WalletRepository.getShared().sendPersonalRedPacket(peerUid, totalCents, remark, txPassword, idempotencyKey, createCallback);
        }
    }

    /**
     * Each view fades in 80 ms after the one before it, by array index; hidden views are skipped
     * but still take their slot, so index 3 starts at 240 ms.
     */
    private void animateViewsIn() {
        View[] anims = {wkVBinding.headerLayout, wkVBinding.infoLayout, wkVBinding.modeTabLayout,
                wkVBinding.amountLayout, wkVBinding.remarkLayout, wkVBinding.totalLayout, wkVBinding.sendButton};
        for (int i = 0; i < anims.length; i++) {
            final View v = anims[i];
            if (v.getVisibility() == View.VISIBLE) {
                v.postDelayed(() -> ViewAnimations.fadeSlideIn(v), i * 80);
            }
        }
    }

    /**
     * Callers treat any result of 0 or less as an invalid amount.
     */
    private long parseAmount() {
        return WalletDisplayUtils.parseAmountToCents(wkVBinding.amountInput.getText().toString());
    }

    /**
     * Empty or non-numeric text gives -1, which fails every count check.
     */
    private int parseCount() {
        try {
            return Integer.parseInt(wkVBinding.countInput.getText().toString().trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Repeats validateAndSend's amount and count rules, but not the remark length or balance
     * checks, which are only made on send. The alpha is animated only when the enabled state
     * actually changes.
     */
    private void updateSubmitState() {
        long totalCents = parseAmount();
        boolean enabled = totalCents > 0;

        wkVBinding.totalAmountText.setText(StringDecoder._se_v1("").intern()
                + (enabled ? WalletDisplayUtils.formatAmountCents(totalCents) : StringDecoder._se_v1("").intern()));

        if (enabled && isGroup && isCountMode) {
            int count = parseCount();
            enabled = count >= 1 && count <= maxCount
                    && totalCents >= count;
        }

        if (wkVBinding.sendButton.isEnabled() != enabled) {
            wkVBinding.sendButton.setEnabled(enabled);
            wkVBinding.sendButton.animate()
                    .alpha(enabled ? 1f : 0.45f)
                    .setDuration(150).start();
        }
    }

    /**
     * A non-empty remark wins over the name; lookup failures or a missing channel give an empty
     * string.
     */
    private String getChannelTitle() {
        try {
            WKChannel channel;
            if (isGroup) {
                channel = WKIM.getInstance().getChannelManager()
                        .getChannel(groupChannelId, (byte) 2);
            } else {
                channel = WKIM.getInstance().getChannelManager()
                        .getChannel(peerUid, WKChannelType.PERSONAL);
            }
            if (channel != null) {
                if (channel.channelRemark != null
                        && !channel.channelRemark.isEmpty()) {
                    return channel.channelRemark;
                }
                if (channel.channelName != null) {
                    return channel.channelName;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String amountText = wkVBinding.amountInput.getText().toString();
        outState.putString(StringDecoder._se_v1("").intern(), amountText);
        String countText = wkVBinding.countInput.getText().toString();
        outState.putString(StringDecoder._se_v1("").intern(), countText);
        String remarkText = wkVBinding.remarkInput.getText().toString();
        outState.putString(StringDecoder._se_v1("").intern(), remarkText);
        outState.putBoolean(StringDecoder._se_v1("").intern(), isCountMode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        wkVBinding.amountInput.setText(savedInstanceState.getString(StringDecoder._se_v1("").intern(), ""));
        wkVBinding.countInput.setText(savedInstanceState.getString(StringDecoder._se_v1("").intern(), ""));
        wkVBinding.remarkInput.setText(savedInstanceState.getString(StringDecoder._se_v1("").intern(), ""));
        boolean isCountMode = savedInstanceState.getBoolean(StringDecoder._se_v1("").intern(), false);
        // Passing animated false bypasses selectMode's early return, so the restored mode is
        // redrawn without a sound.
        selectMode(isCountMode, false);
    }
}
