/*
 * Holds a user's check-in status as plain public fields with no logic; the nested BonusInfo and
 * ProgressItem types carry the bonus and the reward steps.
 */
package checkin.model;

import java.util.List;

/** The user's check-in status: today's, the running totals, the bonus and the progress towards each reward. */
public class CheckinSummary {
    public boolean checkedToday;
    public boolean rewardClaimed;
    public String message;
    public String lastCheckinDate;
    public int consecutiveDays;
    public int totalDays;
    public int points;
    public long totalAmount;
    public long todayAmount;
    public long startTime;
    public long endTime;
    public BonusInfo bonus;
    /**
     * No field has an initializer, so bonus and progressItems stay null unless something fills
     * them.
     */
    public List<ProgressItem> progressItems;

    public static class BonusInfo {
        public int type;
        public long time;
        public int days;
        public long amountCents;
    }

    public static class ProgressItem {
        public int requiredCount;
        public long time;
        public boolean claimed;
        public long rewardAmount;
    }
}
