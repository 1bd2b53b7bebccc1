/*
 * Shows a paged, searchable list of team members that can be filtered by member type. `initView`
 * builds one tab per entry in `typeCodes` and starts the first load. Search, tab taps and the
 * load-more button all end in `loadMembers`, which uses the `page`, `selectedType` and `keyword`
 * fields. The `loading` flag allows only one request at a time. A search or tab change made while
 * a request is running is picked up when that request finishes, and the list is reloaded instead
 * of showing the old result. Tapping a member opens that user's detail screen.
 */
package com.chat.uikit.teaminvite;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import app.team.adapter.TeamMemberAdapter;
import app.ui.binding.ChatInputBinding;
import resources.ColorIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds;
import app.teaminvite.TeamInviteModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.teaminvite.entity.TeamMember;
import com.chat.uikit.user.UserDetailActivity;
import com.chat.uikit.wallet.ViewAnimations;

import java.util.List;

import jsonconverter.LiveCallback;

public class TeamMembersActivity extends WKBaseActivity<ChatInputBinding> {
    /**
     * Parallel arrays indexed by tab position: entry i of `typeCodes` is the type sent to the
     * server, and entry i of `typeLabelIds` is its label. Both hold six entries, so a new type
     * must be added to both.
     */
    private static final String[] typeCodes = {StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), StringDecoder.decode("").intern()};
    private static final int[] typeLabelIds = {StringIds.memberTypeLabel0, StringIds.memberTypeLabel1, StringIds.memberTypeLabel2, StringIds.memberTypeLabel3, StringIds.memberTypeLabel4, StringIds.memberTypeLabel5};
    private TeamMemberAdapter memberAdapter;
    /**
     * Compared with `equals` against `typeCodes`, so only a tab whose code matches this value
     * starts highlighted.
     */
    private String selectedType = StringDecoder.decode("").intern();
    private String keyword = "";
    /**
     * One-based page of the current query; any new search or type resets it to 1.
     */
    private int page = 1;
    /**
     * True while a fetch is running; `loadMembers` and the load-more handler do nothing while it
     * is set.
     */
    private boolean loading;

    @Override
    protected ChatInputBinding getViewBinding() {
        return ChatInputBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds.teamMembersTitle);
    }

    @Override
    protected void initView() {
        memberAdapter = new TeamMemberAdapter();
        initAdapter(wkVBinding.messageList, memberAdapter);
        memberAdapter.setOnItemClickListener(this::onMemberClick);
        // Tabs must exist before `loadMembers` runs, because `refreshTypeTabs` styles whatever
        // children the bar holds.
        addTypeTabs();
        wkVBinding.inputField.setOnEditorActionListener(this::onEditorAction);
        wkVBinding.attachButton.setOnClickListener(this::onSearchClick);
        // The send button acts as "load more" and is only visible after a full page.
        wkVBinding.sendButton.setOnClickListener(this::onLoadMoreClick);
        loadMembers(true);
    }

    @Override
    protected void initListener() {

    }

    private void addTypeTabs() {
        for (int i = 0; i < typeCodes.length; i++) {
            TextView label = new TextView(this);
            label.setText(typeLabelIds[i]);
            label.setTextSize(13);
            label.setPadding(28, 14, 28, 14);
            // -2 is `WRAP_CONTENT`; the padding and margin values are raw pixels and the text size
            // is in sp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMarginEnd(16);
            label.setLayoutParams(params);
            label.setTag(i);
            // Copies the loop index into an effectively final local so that each lambda keeps its
            // own tab position.
            int index = i;
            label.setOnClickListener(v -> onTypeSelected(index, v));
            wkVBinding.bottomBar.addView(label);
        }
        refreshTypeTabs();
    }

    private void searchMembers() {
        // A null text becomes an empty keyword, and surrounding spaces are trimmed before the
        // keyword is compared or sent.
        keyword = wkVBinding.inputField.getText() == null ? "" : wkVBinding.inputField.getText().toString().trim();
        page = 1;
        loadMembers(true);
    }

    private void onTypeSelected(int index, View view) {
        selectedType = typeCodes[index];
        page = 1;
        // The highlight moves at once, even if the load below is skipped because a request is
        // still running.
        refreshTypeTabs();
        loadMembers(true);
    }

    private void onMemberClick(BaseQuickAdapter adapter, View view, int position) {
        // `getItemOrNull` gives null for a position outside the data, and that case is ignored.
        TeamMember item = (TeamMember) memberAdapter.getItemOrNull(position);
        if (item == null || TextUtils.isEmpty(item.uid)) return;
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), item.uid);
        startActivity(intent);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; returning false leaves other actions to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchMembers();
            return true;
        }
        return false;
    }

    private void onSearchClick(View v) {
        searchMembers();
    }

    private void onLoadMoreClick(View v) {
        // Checked before `page++` so that a tap during a load does not skip a page.
        if (loading) return;
        page++;
        loadMembers(false);
    }

    private void loadMembers(boolean reset) {
        // When a load is already running, this call is dropped, but the running callback compares
        // its snapshot with the fields and reloads if they changed.
        if (loading) return;
        loading = true;
        // Snapshot of the query this request is for, used by `reloadIfChoiceChanged`.
        String type = selectedType, word = keyword;
        if (reset) {
            wkVBinding.toolbarInclude.getRoot().setVisibility(View.VISIBLE);
            wkVBinding.messageList.setVisibility(View.GONE);
            wkVBinding.countText.setVisibility(View.GONE);
            wkVBinding.subtitleText.setVisibility(View.GONE);
            wkVBinding.sendButton.setVisibility(View.GONE);
        }
        TeamInviteModel.getInstance().fetchMembers(selectedType, keyword, page, new LiveCallback() {
            @Override
            public void onSuccess(Object result) {
                onMembersLoaded((List<TeamMember>) result);
            }

            // A type or keyword chosen while this load ran is loaded in place of its result
            boolean reloadIfChoiceChanged() {
                if (type.equals(selectedType) && word.equals(keyword)) return false;
                loadMembers(true);
                return true;
            }

            void onMembersLoaded(List<TeamMember> data) {
                // Cleared before the choice check so that the `loadMembers(true)` it may call
                // passes the guard.
                loading = false;
                if (reloadIfChoiceChanged()) return;
                wkVBinding.toolbarInclude.getRoot().setVisibility(View.GONE);
                wkVBinding.messageList.setVisibility(View.VISIBLE);
                // A reset replaces the list; a load-more appends the new page to it.
                if (reset) {
                    memberAdapter.setList(data);
                } else {
                    memberAdapter.addData(data);
                }
                wkVBinding.countText.setVisibility(memberAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // A page shorter than 20 items means there is nothing more to load
                wkVBinding.sendButton.setVisibility(data == null || data.size() < 20 ? View.GONE : View.VISIBLE);
                if (reset) {
                    ViewAnimations.fadeSlideIn(wkVBinding.messageList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                loading = false;
                if (reloadIfChoiceChanged()) return;
                wkVBinding.toolbarInclude.getRoot().setVisibility(View.GONE);
                wkVBinding.messageList.setVisibility(View.VISIBLE);
                // A failed first load with nothing on screen shows the message inline. Otherwise
                // the message is toasted and the page is stepped back.
                if (reset && memberAdapter.getData().isEmpty()) {
                    wkVBinding.subtitleText.setVisibility(View.VISIBLE);
                    wkVBinding.subtitleText.setText(TextUtils.isEmpty(msg) ? getString(StringIds.loadFailed) : msg);
                    return;
                }
                showToast(msg);
                // Example: load-more raised `page` from 2 to 3 and failed, so `page` returns to 2
                // and the next tap asks for 3 again.
                if (page > 1) page--;
            }
        });
    }

    private void refreshTypeTabs() {
        // Relies on child i of the bar being the tab made for `typeCodes[i]`.
        for (int i = 0; i < wkVBinding.bottomBar.getChildCount(); i++) {
            View child = wkVBinding.bottomBar.getChildAt(i);
            if (!(child instanceof TextView)) continue;
            boolean selected = typeCodes[i].equals(selectedType);
            child.setSelected(selected);
            child.setBackgroundResource(selected ? DrawableIds.memberTabSelected : DrawableIds.memberTabNormal);
            ((TextView) child).setTextColor(ContextCompat.getColor(this, selected ? android.R.color.white : ColorIds.memberTabText));
        }
    }
}
