/*
 * Shows a team hierarchy as a flat list. setRoot expands the root and flattens the tree
 * depth-first into TreeNodeItem rows tagged with their depth. toggleExpand flips one node's
 * expanded flag and rebuilds the whole list from the root. Expansion state lives on the
 * TeamTreeNode objects, so it survives each rebuild. Rows are indented by depth.
 */
package app.team.adapter;

import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringDecoder;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.teaminvite.entity.TeamTreeNode;
import com.xinbida.wukongim.entity.WKChannelType;

import java.util.ArrayList;
import java.util.List;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

public class TeamTreeAdapter extends BaseQuickAdapter {

    public TeamTreeAdapter() {
        super(StringIds.itemTeamTreeNode);
        // Avatar taps are reported as child clicks, apart from whole-row clicks.
        addChildClickViewIds(ViewIds.avatarView);
    }

    /**
     * Recovers the root from the current data: after setRoot the first row is the root at depth 1.
     * An empty list, or any other first row, gives null, and toggling then changes the flag
     * without redrawing.
     */
    private TeamTreeNode getRootNode() {
        if (getData().isEmpty()) return null;
        TreeNodeItem first = (TreeNodeItem) getData().get(0);
        if (first.depth == 1) return first.node;
        return null;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (TreeNodeItem) item);
    }

    // ─── 数据构建 ───

    /**
     * 将树根节点展平为可渲染项列表（根节点展开）
     */
    public void setRoot(TeamTreeNode root) {
        if (root == null) {
            setList(new ArrayList<>());
            return;
        }
        // Forcing the root open shows its direct children on first display.
        root.expanded = true;
        List<TreeNodeItem> items = flatten(root);
        setList(items);
    }

    public void toggleExpand(int position) {
        TreeNodeItem item = (TreeNodeItem) getItemOrNull(position);
        // Leaf rows and positions with no item are ignored.
        if (item == null || !item.node.hasChildren()) return;
        item.node.expanded = !item.node.expanded;

        // Rebuilding from the root, rather than patching, hides the descendants of a collapsed
        // node. A re-expanded node shows its children with their own remembered states.
        TeamTreeNode root = getRootNode();
        if (root != null) {
            List<TreeNodeItem> items = flatten(root);
            setList(items);
        }
    }

    private List flatten(TeamTreeNode root) {
        ArrayList result = new ArrayList<>();
        collectNodes(root, 1, result);
        return result;
    }

    // 最多展开到第 4 层
    private void collectNodes(TeamTreeNode node, int depth, List out) {
        // The root is depth 1, so great-grandchildren sit at depth 4; their children are never
        // added, even if expanded.
        if (node == null || depth > 4) return;
        out.add(new TreeNodeItem(node, depth));
        if (node.expanded && node.hasChildren() && depth < 4) {
            for (TeamTreeNode child : node.children) {
                collectNodes(child, depth + 1, out);
            }
        }
    }

    // ─── 绑定 ───

    protected void bindItem(BaseViewHolder holder, TreeNodeItem item) {
        TeamTreeNode node = item.node;

        // 缩进
        int indent = (item.depth - 1) * 18 + 16;
        // Example: depth 1 gives 16dp left padding, depth 2 gives 34dp, depth 4 gives 70dp. Right
        // padding is fixed at 16dp and vertical padding is kept.
        holder.itemView.setPadding(DisplayUtils.dpToPx(indent), holder.itemView.getPaddingTop(), DisplayUtils.dpToPx(16.0F),
                holder.itemView.getPaddingBottom());

        AvatarView avatarView = holder.getView(ViewIds.avatarView);
        avatarView.showAvatar(node.uid, WKChannelType.PERSONAL);
        holder.setText(ViewIds.nicknameText, node.displayNickname());
        holder.setText(ViewIds.uidText, TextUtils.isEmpty(node.uid) ? "" : StringDecoder.decode("").intern() + node.uid);
        holder.setText(ViewIds.teamCountText, StringDecoder.decode("").intern() + node.direct_count + StringDecoder.decode("").intern() + node.displayTeamCount() + StringDecoder.decode("").intern());

        // 展开指示器
        View indicator = holder.getView(ViewIds.expandIndicator);
        // The arrow appears only where a tap can expand, matching the depth-4 cut-off in
        // collectNodes. It points at 90 degrees when open. INVISIBLE keeps its space, so row
        // content stays in line.
        if (node.hasChildren() && item.depth < 4) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setRotation(node.expanded ? 90 : 0);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One rendered row: the shared tree node plus the depth that drives indent and the expansion
     * cut-off.
     */
    public static class TreeNodeItem {
        public final TeamTreeNode node;
        public final int depth;

        public TreeNodeItem(TeamTreeNode node, int depth) {
            this.node = node;
            this.depth = depth;
        }
    }
}
