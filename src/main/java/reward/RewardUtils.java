package reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.money.AmountFormatter;
import resources.ColorIds;
import app.res.ids2.StringIds2;

import com.chat.uikit.teaminvite.entity.TeamInviteRewardProgress;

/** The invite rewards: amounts, the share of the way to the next reward, and one row per reward tier. */
public abstract class RewardUtils {

    public static String formatCents(long cents) {
        return AmountFormatter.formatCents(cents);
    }

    /** Invites made over the invites that the next reward needs; 1 once no tier is left. */
    public static float progressFraction(TeamInviteRewardProgress progress) {
        if (progress == null) return 0f;
        if (progress.next_count <= 0) return 1f;
        return progress.invite_count / (float) (progress.invite_count + progress.next_count);
    }

    public static void bindRewardItems(Context context, LayoutInflater inflater, ViewGroup container, TeamInviteRewardProgress progress) {
        container.removeAllViews();
        if (progress == null || progress.tiers == null) return;
        for (TeamInviteRewardProgress.RewardTier tier : progress.tiers) {
            TextView row = new TextView(context);
            row.setText(context.getString(tier.granted ? StringIds2.reward_tier_granted : StringIds2.reward_tier_pending,
                    tier.invite_count, formatCents(tier.reward_cents)));
            row.setTextColor(ContextCompat.getColor(context, tier.granted ? ColorIds.reward_tier_granted : ColorIds.invite_title_text));
            row.setPadding(0, 8, 0, 8);
            container.addView(row);
        }
    }
}
