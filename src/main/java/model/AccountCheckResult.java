package model;

/** The real-name check's state as the server reports it (RealNameModel.parseStatus fills it). */
public class AccountCheckResult {
    public String status;
    public String realName;
    public String idCard;
    public String gender;
    public String age;
    public String birthday;
    public boolean ageVerified;
}
