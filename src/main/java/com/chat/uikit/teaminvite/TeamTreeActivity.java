/*
 * Shows the user's invite team as a tree in a list, loaded once when the screen opens. `loadTree`
 * shows the loading row, then hands the root node to `TeamTreeAdapter` on success or shows the
 * error text on failure. A tap on a node with children expands or collapses it, and a tap on a
 * leaf opens the user's detail screen. Clicks on an item's child view always open the detail
 * screen, so a parent node can be opened too. All paths to the detail screen go through
 * `openUserDetail`.
 */
package com.chat.uikit.teaminvite;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.team.adapter.TeamTreeAdapter;
import app.ui.binding.DetailBinding2;
import app.res.ids2.StringIds;
import app.teaminvite.TeamInviteModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.teaminvite.entity.TeamTreeNode;
import com.chat.uikit.user.UserDetailActivity;
import com.chat.uikit.wallet.ViewAnimations;

import jsonconverter.LiveCallback;

public class TeamTreeActivity extends WKBaseActivity<DetailBinding2> {
    private TeamTreeAdapter treeAdapter;

    @Override
    protected DetailBinding2 getViewBinding() {
        return DetailBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds.teamTreeTitle);
    }

    @Override
    protected void initView() {
        treeAdapter = new TeamTreeAdapter();
        initAdapter(wkVBinding.itemList, treeAdapter);
        treeAdapter.setOnItemClickListener(this::onNodeClick);
        treeAdapter.setOnItemChildClickListener(this::onChildClick);
        loadTree();
    }

    @Override
    protected void initListener() {

    }

    private void loadTree() {
        // The loading row is shown and the list, empty text and error text are hidden until the
        // fetch returns.
        wkVBinding.row.getRoot().setVisibility(View.VISIBLE);
        wkVBinding.itemList.setVisibility(View.GONE);
        wkVBinding.titleText.setVisibility(View.GONE);
        wkVBinding.subtitleText.setVisibility(View.GONE);
        TeamInviteModel.getInstance().fetchTeamTree(new LiveCallback() {
            @Override
            public void onSuccess(Object result) {
                onTreeLoaded((TeamTreeNode) result);
            }

            void onTreeLoaded(TeamTreeNode data) {
                wkVBinding.row.getRoot().setVisibility(View.GONE);
                wkVBinding.itemList.setVisibility(View.VISIBLE);
                // The root goes to the adapter, and the empty text below depends on the rows the
                // adapter holds afterwards.
                treeAdapter.setRoot(data);
                // The empty label is shown only when the adapter has no rows after `setRoot`.
                wkVBinding.titleText.setVisibility(treeAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                ViewAnimations.fadeSlideIn(wkVBinding.itemList);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the list stays visible with the error text shown; no retry is offered
                // on this screen.
                wkVBinding.row.getRoot().setVisibility(View.GONE);
                wkVBinding.itemList.setVisibility(View.VISIBLE);
                wkVBinding.subtitleText.setVisibility(View.VISIBLE);
                wkVBinding.subtitleText.setText(TextUtils.isEmpty(msg) ? getString(StringIds.loadFailed) : msg);
            }
        });
    }

    private void onNodeClick(BaseQuickAdapter adapter, View view, int position) {
        TeamTreeAdapter.TreeNodeItem item = (TeamTreeAdapter.TreeNodeItem) treeAdapter.getItemOrNull(position);
        if (item == null) return;
        // A node with children toggles its expansion in place instead of opening a screen; only
        // leaves open details here.
        if (item.node.hasChildren()) {
            treeAdapter.toggleExpand(position);
            return;
        }
        openUserDetail(item.node.uid);
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Unlike a row tap, this always opens the detail screen, whether or not the node has
        // children.
        TeamTreeAdapter.TreeNodeItem item = (TeamTreeAdapter.TreeNodeItem) treeAdapter.getItemOrNull(position);
        if (item == null) return;
        openUserDetail(item.node.uid);
    }

    private void openUserDetail(String uid) {
        // An empty or null uid makes the tap do nothing.
        if (TextUtils.isEmpty(uid)) return;
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), uid);
        startActivity(intent);
    }
}
