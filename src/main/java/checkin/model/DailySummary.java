package checkin.model;

/** One day of the check-in history. */
public class DailySummary {
    public String date;
    public long timestamp;
    public int status;
    public int count;
    public long amount;
}
