package checkin.model;

import java.util.List;

/** What a check-in gave: its date, status and reward items. */
public class RewardResult {
    public String message;
    public int status;
    public long timestamp;
    public int points;
    public long amountCents;
    public List<RewardItem> items;

    public static class RewardItem {
        public int type;
        public long amountCents;
        public String name;
        public int count;
    }
}
