/*
 * Binds team invite records to list rows. Each row gets the invitee's avatar and nickname, a
 * registration time converted from one date pattern to another, and a real-name badge. The badge's
 * text, background and colour all follow the record's verification flag. convert casts every
 * untyped item to TeamInviteRecord, so the data list must hold only that type.
 */
package app.team.adapter;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.teaminvite.entity.TeamInviteRecord;
import com.xinbida.wukongim.entity.WKChannelType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import resources.ColorIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds;
import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;

public class TeamInviteRecordAdapter extends BaseQuickAdapter {

    /**
     * Both formats are static and shared by every adapter instance. SimpleDateFormat keeps mutable
     * state, so this sharing depends on binding running on a single thread.
     */
    private static final SimpleDateFormat parseFormat = new SimpleDateFormat(StringDecoder.decode("").intern(), Locale.US);
    private static final SimpleDateFormat displayFormat = new SimpleDateFormat(StringDecoder.decode("").intern(), Locale.US);

    public TeamInviteRecordAdapter() {
        // The base adapter inflates this layout id for each row.
        super(StringIds.itemTeamInviteRecord);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (TeamInviteRecord) item);
    }

    protected void bindItem(BaseViewHolder holder, TeamInviteRecord record) {
        AvatarView avatarView = holder.getView(ViewIds.avatarView);
        avatarView.showAvatar(record.displayUid(), WKChannelType.PERSONAL);
        holder.setText(ViewIds.nicknameText, record.displayNickname());
        // The reformatted date fills the placeholder in the registerTimeFormat string resource.
        holder.setText(ViewIds.registerTimeText,
                holder.itemView.getContext().getString(StringIds2.registerTimeFormat, formatDate(record.displayRegisteredAt()))
        );

        // Each branch below sets text, background and colour, so a recycled row never keeps the
        // previous record's badge styling.
        boolean verified = record.isRealnameVerified();
        holder.setText(ViewIds.realnameStatusText, verified
                ? holder.itemView.getContext().getString(StringIds2.realnameVerified)
                : holder.itemView.getContext().getString(StringIds2.realnameUnverified)
        );
        holder.setBackgroundResource(ViewIds.realnameStatusText, verified
                ? DrawableIds.realnameVerifiedBackground
                : DrawableIds.realnameUnverifiedBackground
        );
        holder.setTextColor(ViewIds.realnameStatusText, ContextCompat.getColor(holder.itemView.getContext(),
                verified ? ColorIds.realnameVerifiedColor : ColorIds.realnameUnverifiedColor));
    }

    private String formatDate(String raw) {
        // Null or empty input gives an empty string. Text that parseFormat cannot read is shown
        // unchanged, as is a null parse result.
        if (raw == null || raw.isEmpty()) return "";
        try {
            Date date = parseFormat.parse(raw);
            return date != null ? displayFormat.format(date) : raw;
        } catch (ParseException e) {
            return raw;
        }
    }
}
