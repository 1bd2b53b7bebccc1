package checkin.model;

import java.util.List;

/** A month of the check-in calendar, one entry a day. */
public class CalendarData {
    public int year;
    public int month;
    public List<CalendarDay> days;

    public static class CalendarDay {
        public String date;
        public String status;
        public long timestamp;
        public long amount;
    }
}
