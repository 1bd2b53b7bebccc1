/*
 * Runs a live-room screen: it reads a room id from the launching intent, loads the room's details,
 * starts ExoPlayer on the room's stream URL and then joins the room. After a successful join, the
 * main-thread handler polls for messages every 3 seconds and sends a heartbeat every 30 seconds;
 * the heartbeat reply can refresh room stats and raise a notice dialog. Polled messages are split
 * by their barrage flag: ordinary ones go to the RecyclerView list, and barrage ones go to a queue
 * that scrolls them across an overlay one at a time. onDestroy stops both repeating tasks, leaves
 * the room only if the join succeeded, and releases the player.
 */
package com.chat.uikit.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import app.live.LiveRoomApi;
import app.model.BannerItem;
import app.model.Notification2;
import app.ui.adapter.NotificationAdapter;
import app.ui.binding.ChatPlayerBinding;
import app.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.WalletActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import jsonconverter.LiveCallback;

public class LiveRoomActivity extends WKBaseActivity<ChatPlayerBinding> {

    /**
     * Eight fixed entries; initView turns each one into a tappable TextView that appends it to the
     * input field.
     */
    private static final String[] emojis = new String[]{
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern()
    };

    /**
     * Bound to the main looper, so both repeating tasks and everything they touch run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * Barrage texts waiting their turn; only one bubble is on screen at a time, while
     * barrageRunning is true.
     */
    private final Queue<String> barrageQueue = new ArrayDeque<>();

    private ExoPlayer player;
    private NotificationAdapter adapter;
    private long roomId;
    private BannerItem roomInfo;
    private String pendingUrl;
    /**
     * Highest message id seen so far, sent to loadMessages so the server returns newer messages;
     * it starts at 0.
     */
    private long lastSeq;
    private String lastNotice;
    /**
     * Set only after joinRoom succeeds; onDestroy uses it to decide whether leaveRoom is needed.
     */
    private boolean joined;
    private boolean barrageRunning;

    // Polls for new room messages every 3 seconds.
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            pullMessages();
            // Rescheduling itself keeps the poll running until onDestroy removes this callback.
            handler.postDelayed(this, 3000);
        }
    };

    // Sends a heartbeat every 30 seconds and refreshes room stats and notices from the reply.
    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            LiveRoomApi.getInstance().sendHeartbeat(roomId, new LiveCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    if (data == null) {
                        return;
                    }
                    // Stats are applied only when they parse and room info is already bound, so a
                    // missing or unparsable part of the reply is ignored.
                    BannerItem.RoomStats stats = LiveRoomApi.parseRoomStats(data.getJSONObject(StringDecoder._se_v1("").intern()));
                    if (stats != null && roomInfo != null) {
                        roomInfo.setRoomStats(stats);
                        updateDurationText();
                    }
                    BannerItem.RoomSummary notice = LiveRoomApi.parseRoomSummary(data.getJSONObject(StringDecoder._se_v1("").intern()));
                    if (notice != null) {
                        showNotice(notice);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
            // Posted outside the callback, so the next heartbeat is sent 30 seconds later whether
            // or not this one succeeded.
            handler.postDelayed(this, 30000);
        }
    };

    /**
     * Static launcher that puts the room id into the intent as a long extra; initView reads it
     * back and closes the screen if it is missing.
     */
    public static void start(Context context, long roomId) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), roomId);
        context.startActivity(intent);
    }

    @Override
    protected ChatPlayerBinding getViewBinding() {
        return ChatPlayerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // A missing extra reads as 0, and any id that is not positive closes the screen before
        // views or network calls are set up.
        roomId = getIntent().getLongExtra(StringDecoder._se_v1("").intern(), 0);
        if (roomId <= 0) {
            finish();
            return;
        }

        adapter = new NotificationAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom of the list.
        layoutManager.setStackFromEnd(true);
        wkVBinding.messageList.setLayoutManager(layoutManager);
        wkVBinding.messageList.setAdapter(adapter);

        wkVBinding.statusText.setOnClickListener(v -> onBackClick(v));
        wkVBinding.subtitleText.setOnClickListener(v -> onSendClick(v));
        wkVBinding.hintText.setOnClickListener(v -> onLikeClick(v));
        wkVBinding.countText.setOnClickListener(v -> onToggleClick(v));

        // Each emoji gets its own TextView in optionsContainer, which countText shows or hides
        // through optionsScroll.
        for (String emoji : emojis) {
            TextView view = new TextView(this);
            view.setText(emoji);
            view.setTextSize(24);
            view.setPadding(16, 8, 16, 8);
            view.setOnClickListener(v -> appendEmoji(emoji, v));
            wkVBinding.optionsContainer.addView(view);
        }

        // The network sequence starts here: load details, then play, then join; polling and
        // heartbeats wait for the join.
        loadRoomInfo();
    }
    /**
     * Releases any earlier player first, so at most one ExoPlayer is held and bound to playerView;
     * playback starts as soon as the player is prepared.
     */
    private void playStream(String url) {
        releasePlayer();
        player = new ExoPlayer.Builder(this).build();
        wkVBinding.playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(url));
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                Toast.makeText(LiveRoomActivity.this, StringDecoder._se_v1("").intern(), Toast.LENGTH_SHORT).show();
            }
        });
        player.prepare();
        player.setPlayWhenReady(true);
    }

    // Shows a dialog once for each distinct notice.
    private void showNotice(BannerItem.RoomSummary notice) {
        if (notice == null) {
            return;
        }
        // The dedupe key combines type and id, so a repeat of the same notice in later heartbeats
        // shows no second dialog.
        String key = notice.type + StringDecoder._se_v1("").intern() + notice.id;
        if (key.equals(lastNotice)) {
            return;
        }
        // The key is recorded before the lifecycle check, so a notice that arrives while the
        // screen is closing still counts as seen.
        lastNotice = key;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(StringDecoder._se_v1("").intern())
                .setMessage(StringDecoder._se_v1("").intern() + notice.type + StringDecoder._se_v1("").intern() + formatCents(notice.id) + "")
                .setPositiveButton(StringDecoder._se_v1("").intern(), (dialog, which) -> onWalletClick(dialog, which))
                .setNegativeButton(StringDecoder._se_v1("").intern(), null)
                .show();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSendClick(View view) {
        sendMessage();
    }

    private void onLikeClick(View view) {
        sendLike();
    }

    private void onToggleClick(View view) {
        // Flips the emoji row between VISIBLE and GONE on each tap.
        int visible = wkVBinding.optionsScroll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        wkVBinding.optionsScroll.setVisibility(visible);
    }

    private void appendEmoji(String emoji, View v) {
        wkVBinding.inputField.append(emoji);
    }

    private void onWalletClick(DialogInterface dialog, int which) {
        startActivity(new Intent(this, WalletActivity.class));
    }

    private void loadRoomInfo() {
        LiveRoomApi.getInstance().loadRoomDetail(roomId, new LiveCallback<BannerItem>() {
            @Override
            public void onSuccess(BannerItem data) {
                // The reply can arrive after the user has left; touching views then would act on a
                // finishing activity.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A null room detail is treated like an error and closes the screen.
                if (data == null) {
                    finish();
                    return;
                }
                bindRoomInfo(data);
                pendingUrl = data.linkUrl;
                if (!TextUtils.isEmpty(pendingUrl)) {
                    playStream(pendingUrl);
                } else {
                    Toast.makeText(LiveRoomActivity.this, StringDecoder._se_v1("").intern(), Toast.LENGTH_SHORT).show();
                }
                // Joining happens even when there is no stream URL, so chat still works without
                // video.
                joinRoom();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.getInstance().showWarningToast(msg);
                finish();
            }
        });
    }

    private void joinRoom() {
        LiveRoomApi.getInstance().joinRoom(roomId, new LiveCallback<BannerItem>() {
            @Override
            public void onSuccess(BannerItem data) {
                // If the screen closed while the join was in flight, joined stays false and
                // onDestroy won't leave, so the room is left here instead.
                if (isFinishing() || isDestroyed()) {
                    LiveRoomApi.getInstance().leaveRoom(roomId);
                    return;
                }
                joined = true;
                if (data != null) {
                    bindRoomInfo(data);
                }
                Notification2 welcome = new Notification2();
                welcome.mine = true;
                welcome.content = StringDecoder._se_v1("").intern();
                adapter.addItem(welcome);
                // Polling starts at once, while the first heartbeat waits a full 30 seconds.
                handler.post(pollTask);
                handler.postDelayed(heartbeatTask, 30000);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.getInstance().showWarningToast(msg);
                finish();
            }
        });
    }

    private void bindRoomInfo(BannerItem info) {
        if (info == null) {
            return;
        }
        roomInfo = info;
        // Title wins over name; when the title is empty the name is used, and nameText shows only
        // the first character, or nothing if both are empty.
        String displayName = TextUtils.isEmpty(info.title) ? info.name : info.title;
        wkVBinding.nameText.setText(TextUtils.isEmpty(displayName) ? "" : displayName.substring(0, 1));
        wkVBinding.infoText.setText(displayName);
        wkVBinding.footerText.setText(info.subtitle);
        wkVBinding.durationText.setText(info.count + StringDecoder._se_v1("").intern());
        if (!TextUtils.isEmpty(info.description)) {
            wkVBinding.titleText.setVisibility(View.VISIBLE);
            wkVBinding.titleText.setText(StringDecoder._se_v1("").intern() + info.description);
        } else {
            wkVBinding.titleText.setVisibility(View.GONE);
        }
        updateDurationText();
    }

    private void updateDurationText() {
        // The caption shows only when room info exists and both the timed field and isTimed()
        // agree.
        if (roomInfo == null || !roomInfo.timed || !roomInfo.isTimed()) {
            wkVBinding.captionText.setVisibility(View.GONE);
            return;
        }
        // Elapsed minutes round down and total minutes round up; for example 125 elapsed and 125
        // total seconds give 2 and (125 + 59) / 60 = 3.
        long elapsedMinutes = roomInfo.elapsedSeconds / 60;
        long totalMinutes = (roomInfo.totalSeconds + 59) / 60;
        wkVBinding.captionText.setText(StringDecoder._se_v1("").intern() + elapsedMinutes
                + StringDecoder._se_v1("").intern() + totalMinutes
                + StringDecoder._se_v1("").intern() + formatCents(roomInfo.price));
        wkVBinding.captionText.setVisibility(View.VISIBLE);
    }

    // Formats an amount given in cents as a decimal string without trailing zeros.
    public static String formatCents(long cents) {
        // The sign is split off first so the division and remainder below work on a non-negative
        // value.
        boolean negative = cents < 0;
        cents = Math.abs(cents);
        long yuan = cents / 100;
        long fen = cents % 100;
        String value;
        // Examples: 1200 gives "12"; 1230 gives 12, a separator and 3; 1205 gives 12, the
        // separator, a prefix string and 5, since fen below 10 gets that prefix.
        if (fen == 0) {
            value = String.valueOf(yuan);
        } else if (fen % 10 == 0) {
            value = yuan + StringDecoder._se_v1("").intern() + (fen / 10);
        } else {
            value = yuan + StringDecoder._se_v1("").intern() + (fen < 10 ? StringDecoder._se_v1("").intern() + fen : String.valueOf(fen));
        }
        // A negative input gets a fixed prefix string in front of the formatted magnitude.
        return negative ? StringDecoder._se_v1("").intern() + value : value;
    }

    private void sendMessage() {
        String content = wkVBinding.inputField.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The input is cleared before the request returns, so text that fails to send is not
        // restored.
        wkVBinding.inputField.setText("");
        LiveRoomApi.getInstance().sendMessage(roomId, content, new LiveCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Pulls right away instead of waiting up to 3 seconds for the next poll, so the
                // user's own message appears quickly.
                pullMessages();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.getInstance().showWarningToast(msg);
            }
        });
    }

    private void sendLike() {
        // The animation plays before the request and regardless of its result; both callbacks
        // ignore the reply.
        showLikeFloat();
        LiveRoomApi.getInstance().likeRoom(roomId, new LiveCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void pullMessages() {
        LiveRoomApi.getInstance().loadMessages(roomId, lastSeq, new LiveCallback<List<Notification2>>() {
            @Override
            public void onSuccess(List<Notification2> data) {
                if (data == null || data.isEmpty()) {
                    return;
                }
                // The old high-water mark is kept so that the filter below can still skip items
                // already shown after lastSeq has moved.
                long seen = lastSeq;
                // Example: lastSeq 10 and ids 9, 11, 12 move lastSeq to 12; then 9 is skipped and
                // 11 and 12 are handled.
                for (Notification2 item : data) {
                    if (item.id > lastSeq) {
                        lastSeq = item.id;
                    }
                }
                List<Notification2> list = new ArrayList<>();
                for (Notification2 item : data) {
                    if (item.id <= seen) {
                        continue; // already shown from another fetch of the same sequence
                    }
                    // Barrage items never enter the list; they go to the overlay queue.
                    if (item.barrage) {
                        addBarrage(item.content);
                    } else {
                        list.add(item);
                    }
                }
                if (!list.isEmpty()) {
                    adapter.addItems(list);
                    // Scrolls to the last item so new messages stay in view.
                    wkVBinding.messageList.scrollToPosition(adapter.getItemCount() - 1);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void addBarrage(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Queued first, then showNextBarrage starts it only if no bubble is running.
        barrageQueue.offer(text);
        showNextBarrage();
    }

    // Scrolls queued barrage texts across the overlay one at a time.
    private void showNextBarrage() {
        // This flag makes bubbles play strictly in order; the chain continues from onAnimationEnd.
        if (barrageRunning) {
            return;
        }
        String text = barrageQueue.poll();
        if (text == null) {
            return;
        }

        TextView bubble = new TextView(this);
        bubble.setText(text);
        bubble.setSingleLine(true);
        bubble.setTextColor(0xFFFDE68A);
        bubble.setTextSize(14);
        bubble.setPadding(24, 10, 24, 10);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xCC000000);
        drawable.setCornerRadius(36);
        bubble.setBackground(drawable);
        wkVBinding.overlayContainer.addView(bubble);

        barrageRunning = true;
        // Posting to the bubble defers sizing until after layout; the 1080 and 600 fallbacks cover
        // a zero width.
        bubble.post(() -> {
            int width = wkVBinding.overlayContainer.getWidth();
            if (width == 0) {
                width = 1080;
            }
            int bubbleWidth = bubble.getWidth();
            if (bubbleWidth == 0) {
                bubbleWidth = 600;
            }

            // Animates from the container width to minus the bubble width, so each bubble enters
            // from the right edge and leaves fully past the left over 8 seconds at constant speed.
            ObjectAnimator animator = ObjectAnimator.ofFloat(bubble, StringDecoder._se_v1("").intern(), width, -bubbleWidth);
            animator.setDuration(8000);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    wkVBinding.overlayContainer.removeView(bubble);
                    barrageRunning = false;
                    // Clearing the flag before recursing lets the next queued text start; an empty
                    // queue ends the chain.
                    showNextBarrage();
                }
            });
            animator.start();
        });
    }

    private void showLikeFloat() {
        TextView bubble = new TextView(this);
        bubble.setText(StringDecoder._se_v1("").intern());
        bubble.setTextSize(26);
        bubble.setTextColor(0xFFF87171);

        // A zero size falls back to 1080 by 1920 so that the start position stays on screen.
        int width = wkVBinding.playerContainer.getWidth();
        int height = wkVBinding.playerContainer.getHeight();
        if (width == 0) {
            width = 1080;
        }
        if (height == 0) {
            height = 1920;
        }

        // With width 1080, startX falls between 900 and 979; startY is 260 above the bottom.
        int startX = width - 180 + random.nextInt(80);
        int startY = height - 260;
        bubble.setX(startX);
        bubble.setY(startY);
        wkVBinding.playerContainer.addView(bubble);

        // Rises by 320 to 439 pixels; all four animators share the 1200 ms duration, and the
        // bubble is removed when the move ends.
        ObjectAnimator move = ObjectAnimator.ofFloat(bubble, StringDecoder._se_v1("").intern(), 0, -320 - random.nextInt(120));
        move.setDuration(1200);

        ObjectAnimator fade = ObjectAnimator.ofFloat(bubble, StringDecoder._se_v1("").intern(), 1f, 0f);
        fade.setDuration(1200);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubble, StringDecoder._se_v1("").intern(), 0.6f, 1.3f);
        scaleX.setDuration(1200);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubble, StringDecoder._se_v1("").intern(), 0.6f, 1.3f);
        scaleY.setDuration(1200);

        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                wkVBinding.playerContainer.removeView(bubble);
            }
        });
        move.start();
        fade.start();
        scaleX.start();
        scaleY.start();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing both callbacks stops the self-rescheduling tasks before the room is left and
        // the player released.
        handler.removeCallbacks(pollTask);
        handler.removeCallbacks(heartbeatTask);
        barrageQueue.clear();
        if (joined) {
            LiveRoomApi.getInstance().leaveRoom(roomId);
        }
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Pausing through playWhenReady keeps the player prepared, so onResume can continue
            // without rebuilding it.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }
}
