/*
 * Lets the user enter or pick a recharge amount, choose a manual payment channel and submit the
 * request. initView wires the five preset-amount labels, a text watcher, the submit and record
 * buttons, and starts loadChannels. The loadChannels callback inflates one row per channel into
 * bodyLayout and preselects the first channel. selectedType and selectedChannelId are shared by
 * the channel rows, refreshChannelIcons and submitRecharge. The submitting flag blocks a second
 * submit, and settingAmountText stops a preset-driven text change from clearing the labels.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.H264ec052;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletManualChannel;
import com.chat.uikit.wallet.entity.WalletManualRecharge;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ImagePairBinding;
import app.ui.binding.InputPanelBinding;
import jsonconverter.ResultCallback2;
import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;
import app.wallet.WalletRepository;

public class RechargeActivity extends WKBaseActivity<InputPanelBinding> {

    /**
     * Filled from the channel callback and cleared before each refill, so a repeated load does not
     * keep stale entries.
     */
    private final List<WalletManualChannel> channels = new ArrayList<>();
    /**
     * Every row added by addChannelView, in the order it was added; refreshChannelIcons walks this
     * list to redraw the selection marks.
     */
    private final List<View> channelViews = new ArrayList<>();
    /**
     * Null until a channel is tapped or the first load preselects one; submitRecharge accepts only
     * one fixed type here.
     */
    private String selectedType;
    private String selectedChannelId;
    /**
     * True only while setPresetAmount writes the field, so the text watcher leaves the preset
     * labels alone.
     */
    private boolean settingAmountText;
    /**
     * Set just before the network call and reset in both callbacks; while it is true, further taps
     * on the confirm button return at once.
     */
    private boolean submitting;

    /**
     * The five preset handlers differ only in the fixed amount text each passes to
     * setPresetAmount.
     */
    private void onPresetAmount1(View view) {
        setPresetAmount(view, H264ec052._se_v1("").intern());
    }

    private void onPresetAmount2(View view) {
        setPresetAmount(view, H264ec052._se_v1("").intern());
    }

    private void onPresetAmount3(View view) {
        setPresetAmount(view, H264ec052._se_v1("").intern());
    }

    private void onPresetAmount4(View view) {
        setPresetAmount(view, H264ec052._se_v1("").intern());
    }

    private void onPresetAmount5(View view) {
        setPresetAmount(view, H264ec052._se_v1("").intern());
    }

    private void onSubmitClicked(View view) {
        view.performHapticFeedback(1);
        submitRecharge();
    }

    private void onRecordClicked(View view) {
        startActivity(new Intent(this, RechargeRecordActivity.class));
    }

    /**
     * Writes the amount with the guard flag raised, then clears all five labels before marking the
     * tapped one, so exactly one preset label ends up selected.
     */
    private void setPresetAmount(View view, String amountText) {
        settingAmountText = true;
        wkVBinding.inputField.setText(amountText);
        // Puts the cursor after the last character; for example, text of length 3 places it at
        // index 3.
        wkVBinding.inputField.setSelection(amountText.length());
        settingAmountText = false;
        clearChannelSelection();
        view.setSelected(true);
        view.performHapticFeedback(1);
    }

    /**
     * A disabled row only shows a toast and leaves the current selection as it was.
     */
    private void onChannelClicked(boolean enabled, String channelType, String channelId, View view) {
        if (!enabled) {
            showToast(getString(StringIds2.channel_unavailable));
            return;
        }
        selectedType = channelType;
        selectedChannelId = channelId;
        // Redraws every row's icon so the previously chosen row loses its mark.
        refreshChannelIcons();
        view.performHapticFeedback(1);
        SoundPlayer.playSuccess(this);
    }

    /**
     * Each early return happens before submitting is set, so rejected input never leaves the
     * button disabled or the progress bar showing.
     */
    private void submitRecharge() {
        if (submitting) {
            return;
        }
        String text = wkVBinding.inputField.getText().toString();
        // The text is converted to cents, and any result of zero or less is rejected with a toast.
        long amount = WalletDisplayUtils.parseAmountToCents(text);
        if (amount <= 0) {
            showToast(getString(StringIds2.invalid_amount));
            return;
        }
        // A submit needs both the matching channel type and a non-null channel id, which is the
        // pair the first-load preselection sets.
        if (!H264ec052._se_v1("").intern().equals(selectedType) || selectedChannelId == null) {
            showToast(getString(StringIds2.select_channel_hint));
            return;
        }
        submitting = true;
        wkVBinding.confirmButton.setEnabled(false);
        wkVBinding.progressBar.setVisibility(View.VISIBLE);
        // The key joins fixed text, the channel id and the amount in cents, so the same channel
        // and amount always rebuild the same key string. For example, channel id A with 1000 cents
        // gives the same key on every attempt. Its cache entry is removed only after a successful
        // submit, so after a failure it stays in place for the retry.
        String idempotentKey = H264ec052._se_v1("").intern() + selectedChannelId + H264ec052._se_v1("").intern() + amount;
        WalletRepository.getShared().submitManualRecharge(selectedChannelId, amount, WalletRepository.getOrCreateUuid(idempotentKey), new ResultCallback2() {
            // Unlocks the screen, then opens the detail page for the returned order number.
            public void onRechargeSubmitted(WalletManualRecharge recharge) {
                WalletRepository.removeCache(idempotentKey);
                submitting = false;
                wkVBinding.confirmButton.setEnabled(true);
                wkVBinding.progressBar.setVisibility(View.GONE);
                Intent intent = new Intent(RechargeActivity.this, RechargeDetailActivity.class);
                intent.putExtra(H264ec052._se_v1("").intern(), recharge.order_no);
                intent.putExtra(H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern());
                startActivity(intent);
            }
            @Override
            public void onFail(int code, String message) {
                submitting = false;
                wkVBinding.confirmButton.setEnabled(true);
                wkVBinding.progressBar.setVisibility(View.GONE);
                showToast(message);
            }
            @Override
            public void onSuccess(Object result) {
                onRechargeSubmitted((WalletManualRecharge) result);
            }
        });
    }

    /**
     * Called once from initView; a failure only shows the message and leaves the channel area
     * empty.
     */
    private void loadChannels() {
        WalletRepository.getShared().getManualChannels(new ResultCallback2() {
            @SuppressWarnings("unchecked")
            public void onChannelsLoaded(List<WalletManualChannel> items) {
                channels.clear();
                if (items != null) {
                    channels.addAll(items);
                }
                for (WalletManualChannel channel : channels) {
                    // A missing mask becomes an empty subtitle.
                    String account = channel.account_mask == null ? "" : channel.account_mask;
                    // Two known types get their own icon and localized title; any other type is
                    // titled with a prefix plus its display name and uses a third icon.
                    if (H264ec052._se_v1("").intern().equals(channel.channel_type)) {
                        addChannelView(DrawableIds.drawable_base, getString(StringIds2.channel_type_one_name), account, H264ec052._se_v1("").intern(), channel.channel_id, true);
                    } else if (H264ec052._se_v1("").intern().equals(channel.channel_type)) {
                        addChannelView(DrawableIds.drawable_base_2, getString(StringIds2.channel_type_two_name), account, H264ec052._se_v1("").intern(), channel.channel_id, true);
                    } else {
                        String title = getString(StringIds2.channel_name_prefix) + H264ec052._se_v1("").intern() + channel.display_name;
                        addChannelView(DrawableIds.drawable_base_1, title, account, H264ec052._se_v1("").intern(), channel.channel_id, true);
                    }
                }
                // A default is picked only when nothing is chosen yet: the first channel in the
                // list, which refreshChannelIcons marks at once.
                if (selectedType == null && !channels.isEmpty()) {
                    selectedType = H264ec052._se_v1("").intern();
                    selectedChannelId = channels.get(0).channel_id;
                    refreshChannelIcons();
                }
            }
            @Override
            public void onFail(int code, String message) {
                showToast(message);
            }
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object result) {
                onChannelsLoaded((List<WalletManualChannel>) result);
            }
        });
    }

    /**
     * Inflates one row, tags it, dims it to half opacity when it is disabled, attaches the click
     * handler and appends it to both bodyLayout and channelViews. It then redraws all icons so the
     * new row reflects the current selection.
     */
    private void addChannelView(int imageId, String title, String subtitle, String channelType, String channelId, boolean enabled) {
        ImagePairBinding channelBinding = ImagePairBinding.inflate(LayoutInflater.from(this));
        channelBinding.rightImage.setImageResource(imageId);
        channelBinding.titleText.setText(title);
        channelBinding.subtitleText.setText(subtitle);
        View channelView = channelBinding.getRoot();
        // The tag holds the channel type, followed by the channel id when there is one
        channelView.setTag(channelType + (channelId != null ? H264ec052._se_v1("").intern() + channelId : ""));
        if (!enabled) {
            channelView.setAlpha(0.5f);
        }
        channelView.setOnClickListener(view -> onChannelClicked(enabled, channelType, channelId, view));
        wkVBinding.bodyLayout.addView(channelView);
        channelViews.add(channelView);
        refreshChannelIcons();
    }

    /**
     * A row counts as selected when its tag equals selectedType alone, or when selectedType is the
     * fixed type and the tag equals a fixed prefix plus selectedChannelId.
     */
    private void refreshChannelIcons() {
        for (View view : channelViews) {
            String tag = (String) view.getTag();
            ImageView imageView = view.findViewById(ViewIds.select_icon);
            boolean selected = tag != null && (tag.equals(selectedType) || (H264ec052._se_v1("").intern().equals(selectedType) && tag.equals(H264ec052._se_v1("").intern() + selectedChannelId)));
            imageView.setImageResource(selected ? DrawableIds.drawable_shopping_2 : DrawableIds.drawable_base_red_dot);
        }
    }

    /**
     * Clears the selected state of the five preset-amount labels only; channel rows are not
     * touched.
     */
    private void clearChannelSelection() {
        wkVBinding.labelOne.setSelected(false);
        wkVBinding.labelFour.setSelected(false);
        wkVBinding.labelTwo.setSelected(false);
        wkVBinding.labelThree.setSelected(false);
        wkVBinding.labelFive.setSelected(false);
    }

    @Override
    protected InputPanelBinding getViewBinding() {
        return InputPanelBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        BottomInsetHelper.bindBottomInset(this, wkVBinding.headerLayout);
        // The labels map to presets out of name order: labelFour triggers the second preset,
        // labelTwo the third and labelThree the fourth.
        wkVBinding.labelOne.setOnClickListener(this::onPresetAmount1);
        wkVBinding.labelFour.setOnClickListener(this::onPresetAmount2);
        wkVBinding.labelTwo.setOnClickListener(this::onPresetAmount3);
        wkVBinding.labelThree.setOnClickListener(this::onPresetAmount4);
        wkVBinding.labelFive.setOnClickListener(this::onPresetAmount5);
        wkVBinding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingAmountText) {
                    clearChannelSelection();
                }
            }
        });
        // Channels arrive asynchronously, and until then submitRecharge rejects with the
        // select-channel hint because selectedChannelId is still null.
        loadChannels();
        wkVBinding.confirmButton.setOnClickListener(this::onSubmitClicked);
        wkVBinding.messageText.setOnClickListener(this::onRecordClicked);
    }

    @Override
    protected void setTitle(TextView titleTV) {
        titleTV.setText(StringIds2.recharge_title);
    }
}
