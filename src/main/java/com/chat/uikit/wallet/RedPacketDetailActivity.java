/*
 * Shows one red packet's details and lets the current user claim it. initView reads the packet id
 * and starts loadRedPacket, which fetches the packet and redraws the header, the claim list, the
 * claim button and the user's own amount. claimRedPacket sends the claim request and stores the
 * result in fields. It then plays the celebration effects and schedules a reload through
 * mainHandler, so the next redraw keeps the claimed amount and the best-luck badge. Both callbacks
 * write into wkVBinding and the activity fields.
 */
package com.chat.uikit.wallet;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import resources.ColorIds;
import app.res.ids2.StringIds2;
import app.ui.binding.DetailPageBinding;
import app.wallet.WalletRepository;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AccountManager;
import com.chat.uikit.chat.msgmodel.WKRedPacketClaimTipContent;
import com.chat.uikit.wallet.entity.WalletClaim;
import com.chat.uikit.wallet.entity.WalletClaimResult;
import com.chat.uikit.wallet.entity.WalletRedPacket;

import jsonconverter.LiveCallback;

import java.util.ArrayList;
import java.util.List;

import wallet.adapter.ClaimAdapter;

public class RedPacketDetailActivity extends WKBaseActivity<DetailPageBinding> {

    private ClaimAdapter claimAdapter;
    private String packetId;
    /**
     * Last packet returned by loadRedPacket; claimRedPacket reads its channel and scope to insert
     * a chat tip, and skips the tip while this is still null.
     */
    private WalletRedPacket redPacket;
    /**
     * Set after a successful claim so the next load fades the claim list in once, then clears
     * itself.
     */
    private boolean needsReveal;
    /**
     * Ensures the first successful load pops the card in even if later loads repeat.
     */
    private boolean detailShown;
    /**
     * Amount this user claimed in this activity instance; null until a claim succeeds, and every
     * later reload re-shows it from here.
     */
    private String claimedAmount;
    private boolean bestLuck;
    /**
     * Main-looper handler for the delayed post-claim reload; onDestroy clears it so no reload runs
     * on a destroyed screen.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected DetailPageBinding getViewBinding() {
        return DetailPageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Every load and claim needs packetId, so without the intent extra the screen closes at
        // once.
        packetId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        if (packetId == null) {
            finish();
            return;
        }
        claimAdapter = new ClaimAdapter();
        initAdapter(wkVBinding.recyclerView, claimAdapter);

        // Claim button press scale
        ViewAnimations.addPressScale(wkVBinding.claimBtn);
        wkVBinding.claimBtn.setOnClickListener(this::onClaimClick);
        wkVBinding.refreshBtn.setOnClickListener(this::onDetailClick);

        loadRedPacket();
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.chat_red_packet_detail);
    }

    private void onClaimClick(View v) {
        claimRedPacket();
    }

    private void onDetailClick(View v) {
        loadRedPacket();
    }

    private void loadRedPacket() {
        WalletRepository.getShared().getRedPacket(packetId, new LiveCallback<WalletRedPacket>() {
            @Override
            public void onSuccess(WalletRedPacket packet) {
                redPacket = packet;
                wkVBinding.errorLayout.setVisibility(View.GONE);
                wkVBinding.contentLayout.setVisibility(View.VISIBLE);
                if (!detailShown) {
                    detailShown = true;
                    ViewAnimations.popIn(wkVBinding.packetCard);
                }

                // Falls back to the sender uid when the name is null or empty, e.g. name "" and
                // uid "u42" gives avatar "u" and sender label "u42".
                String displayName = (packet.sender_name != null && !packet.sender_name.isEmpty())
                        ? packet.sender_name : packet.sender_uid;
                wkVBinding.avatarTv.setText(firstChar(displayName));
                wkVBinding.greetingTv.setText(packet.greeting != null ? packet.greeting : "");
                wkVBinding.senderNameTv.setText(displayName);
                wkVBinding.statusTv.setText(WalletDisplayUtils.translateLabel(packet.status));

                wkVBinding.claimCountTv.setText(getString(StringIds2.red_packet_status_count, packet.claimed_count, WalletDisplayUtils.formatAmountCents(packet.claimed_cents)));

                String totalAmountText = WalletDisplayUtils.formatAmountCents(packet.total_cents);
                ViewAnimations.setAnimatedNumber(wkVBinding.totalAmountTv, totalAmountText);
                String amountPrefix = StringDecoder._se_v1("").intern();
                wkVBinding.claimedTotalTv.setText(amountPrefix + WalletDisplayUtils.formatAmountCents(packet.claimed_cents));

                ViewAnimations.popIn(wkVBinding.packetCard);

                List<WalletClaim> claims = packet.claims;
                claimAdapter.setSelectedUid(packet.best_claimer_uid);
                // A null claim list becomes an empty list, so the adapter never receives null.
                claimAdapter.setList(claims != null ? claims : new ArrayList<>());

                if (needsReveal) {
                    needsReveal = false;
                    ViewAnimations.fadeSlideIn(wkVBinding.recyclerView);
                }

                // The loop below sets alreadyClaimed when any claim's claimer_uid matches the
                // logged-in uid; with no uid or no claims it stays false.
                String currentUid = AccountManager.getInstance().getUid();
                boolean alreadyClaimed = false;
                if (claims != null && currentUid != null) {
                    for (WalletClaim c : claims) {
                        if (currentUid.equals(c.claimer_uid)) {
                            alreadyClaimed = true;
                            break;
                        }
                    }
                }
                boolean isSender = currentUid != null && currentUid.equals(packet.sender_uid);
                // Status in which the packet can still be claimed
                String openStatus = StringDecoder._se_v1("").intern();
                boolean isOpen = openStatus.equals(packet.status);
                String refundStatus = StringDecoder._se_v1("").intern();

                // Claiming is enabled only for an open packet that this user neither claimed nor
                // sent; any other case disables the button and labels why.
                if (isOpen && !alreadyClaimed && !isSender) {
                    wkVBinding.claimBtn.setEnabled(true);
                    wkVBinding.claimBtn.setText(StringIds2.red_packet_claim_cta);
                    wkVBinding.claimBtn.setTextColor(getColor(ColorIds.red_packet_packet_red));
                } else {
                    wkVBinding.claimBtn.setEnabled(false);
                    wkVBinding.claimBtn.setTextColor(getColor(ColorIds.colorWhite));
                    // An earlier claim takes priority over status in the label; otherwise the
                    // button shows the translated status text.
                    if (alreadyClaimed) {
                        wkVBinding.claimBtn.setText(StringIds2.red_packet_status_claimed);
                    } else {
                        if (StringDecoder._se_v1("").intern().equals(packet.status)) {
                            wkVBinding.claimBtn.setText(WalletDisplayUtils.translateLabel(packet.status));
                        } else if (refundStatus.equals(packet.status)) {
                            wkVBinding.claimBtn.setText(WalletDisplayUtils.translateLabel(packet.status));
                        } else {
                            wkVBinding.claimBtn.setText(WalletDisplayUtils.translateLabel(packet.status));
                        }
                    }
                }

                if (openStatus.equals(packet.status)) {
                    wkVBinding.statusTipTv.setVisibility(View.VISIBLE);
                    wkVBinding.statusTipTv.setText(StringIds2.red_packet_finished);
                } else if (refundStatus.equals(packet.status) && packet.refunded_cents > 0) {
                    wkVBinding.statusTipTv.setVisibility(View.VISIBLE);
                    wkVBinding.statusTipTv.setText(StringIds2.red_packet_refunded);
                } else {
                    wkVBinding.statusTipTv.setVisibility(View.GONE);
                }

                if (claimedAmount != null) {
                    wkVBinding.myClaimLayout.setVisibility(View.VISIBLE);
                    wkVBinding.myAmountTv.setText(amountPrefix + claimedAmount);
                    wkVBinding.bestLuckTv.setVisibility(bestLuck ? View.VISIBLE : View.GONE);
                } else {
                    wkVBinding.myClaimLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                wkVBinding.contentLayout.setVisibility(View.GONE);
                wkVBinding.errorLayout.setVisibility(View.VISIBLE);
                // Uses the server message when it is non-empty, else a generic failure string.
                wkVBinding.errorTv.setText(msg != null && !msg.isEmpty() ? msg : getString(StringIds2.red_packet_detail_failed));
            }
        });
    }

    private void claimRedPacket() {
        // Disabled before the request so a second tap cannot send a second claim; onError
        // re-enables it, while on success the following reload decides its state.
        wkVBinding.claimBtn.setEnabled(false);
        // The token key is cleared only on success, so after a failed claim the next tap looks up
        // the same key for this packet.
        String idKey = StringDecoder._se_v1("").intern() + packetId;
        String clientToken = WalletRepository.getOrCreateUuid(idKey);
        WalletRepository.getShared().claimRedPacket(packetId, clientToken, new LiveCallback<WalletClaimResult>() {
            @Override 
            public void onSuccess(WalletClaimResult result){
                WalletRepository.removeCache(idKey);
                // Prefers the server's yuan string and formats amount_cents only when that string
                // is absent.
                claimedAmount = result.amount_yuan != null ? result.amount_yuan : WalletDisplayUtils.formatAmountCents(result.amount_cents);
                bestLuck = result.is_best_luck;
                
                // A tip is inserted only when the loaded packet has a non-empty channel id; type
                // is 2 when the scope matches the decoded constant, otherwise 1.
                if(redPacket != null && redPacket.channel_id != null && !redPacket.channel_id.isEmpty()){
                    int type = StringDecoder._se_v1("").intern().equals(redPacket.scope) ? 2 : 1;
                    // The claimer name falls back to the uid when the user info or its name is
                    // missing or empty.
                    String senderName = AccountManager.getInstance().getUserInfo() != null ? AccountManager.getInstance().getUserInfo().name : null;
                    if(senderName == null || senderName.isEmpty()) senderName = AccountManager.getInstance().getUid();
                    WKRedPacketClaimTipContent.insertTip(packetId, redPacket.channel_id, (byte) type, 
                        AccountManager.getInstance().getUid(), senderName, redPacket.sender_uid, redPacket.sender_name);
                }

                SoundPlayer.playTap(RedPacketDetailActivity.this);
                // Made visible before fadeSlideIn so the animation has a shown view to work on.
                wkVBinding.myClaimLayout.setVisibility(View.VISIBLE);
                ViewAnimations.fadeSlideIn(wkVBinding.myClaimLayout);
                ViewAnimations.setAnimatedNumber(wkVBinding.myAmountTv, claimedAmount);

                wkVBinding.bestLuckTv.setVisibility(bestLuck ? View.VISIBLE : View.GONE);
                if (bestLuck) ViewAnimations.pulse(wkVBinding.bestLuckTv);
                ViewAnimations.pulse(wkVBinding.celebrateView);
                SoundPlayer.playTap(RedPacketDetailActivity.this);
                ViewAnimations.burstDots(wkVBinding.celebrateView);

                // The reload 700 ms later picks up the new claim list; needsReveal makes it fade
                // that list in, and claimedAmount keeps the amount panel filled.
                needsReveal = true;
                mainHandler.postDelayed(RedPacketDetailActivity.this::loadRedPacket, 700);
            }
            
            @Override 
            public void onError(int code, String msg) { 
                // Re-enables the button and reloads, so the screen reflects the packet's current
                // status after the failure.
                wkVBinding.claimBtn.setEnabled(true); 
                showToast(msg); 
                loadRedPacket(); 
            } 
        });
    }

    /**
     * Returns the first char, or "" for null or empty input, e.g. "Alice" gives "A".
     */
    private static String firstChar(String s) {
        return (s != null && !s.isEmpty()) ? s.substring(0, 1) : "";
    }

}
