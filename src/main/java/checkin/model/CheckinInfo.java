package checkin.model;

/** The check-in's settings: whether it is open, its texts and the dates it runs between. */
public class CheckinInfo {
    public boolean canCheckin;
    public String title;
    public String subtitle;
    public String ruleText;
    public String iconUrl;
    public String buttonText;
    public String remark;
    public boolean allowMakeUp;
    public String tips;
    public String rangeStart;
    public String rangeEnd;
}
