/*
 * Binds team members to list rows: avatar, nickname, uid, phone, level, registration and invite
 * times, invite code, direct count and status. Optional fields are emptied and hidden whenever
 * they are blank. Because rows are recycled, this means nothing from a previous member is left
 * showing. convert casts each item to TeamMember.
 */
package app.team.adapter;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.teaminvite.entity.TeamMember;
import com.xinbida.wukongim.entity.WKChannelType;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

public class TeamMemberAdapter extends BaseQuickAdapter {

    public TeamMemberAdapter() {
        super(StringIds.itemTeamMember);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (TeamMember) item);
    }

    protected void bindItem(BaseViewHolder holder, TeamMember member) {
        AvatarView avatarView = holder.getView(ViewIds.avatarView);
        avatarView.showAvatar(member.uid, WKChannelType.PERSONAL);

        holder.setText(ViewIds.nicknameText, member.displayNickname());
        // An empty uid shows empty text instead of a lone prefix, but the view stays visible.
        holder.setText(ViewIds.uidText, TextUtils.isEmpty(member.uid) ? "" : StringDecoder.decode("").intern() + member.uid);

        String phone = member.displayPhone();
        holder.setText(ViewIds.phoneText, TextUtils.isEmpty(phone) ? "" : phone);
        // The phone, invite time and invite code views are hidden only when empty and shown again
        // otherwise, so each bind resets visibility.
        holder.setGone(ViewIds.phoneText, TextUtils.isEmpty(phone));

        holder.setText(ViewIds.levelNameText, member.displayLevelName());
        // Unlike the optional fields, the registration time is always shown with its prefix,
        // whatever the value.
        holder.setText(ViewIds.registeredAtText, StringDecoder.decode("").intern() + member.displayRegisteredAt());

        String invitedAt = member.displayInvitedAt();
        holder.setText(ViewIds.invitedAtText, TextUtils.isEmpty(invitedAt) ? "" : StringDecoder.decode("").intern() + invitedAt);
        holder.setGone(ViewIds.invitedAtText, TextUtils.isEmpty(invitedAt));

        // The invite code comes straight from the field rather than a display accessor.
        String inviteCode = member.invite_code;
        holder.setText(ViewIds.inviteCodeText, TextUtils.isEmpty(inviteCode) ? "" : StringDecoder.decode("").intern() + inviteCode);
        holder.setGone(ViewIds.inviteCodeText, TextUtils.isEmpty(inviteCode));

        // The count is wrapped between two decoded strings on every bind.
        holder.setText(ViewIds.directCountText, StringDecoder.decode("").intern() + member.displayDirectCount() + StringDecoder.decode("").intern());
        holder.setText(ViewIds.statusText, member.displayStatusName());
    }
}
