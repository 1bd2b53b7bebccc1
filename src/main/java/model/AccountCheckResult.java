package model;

import apkmanager.stringen.v1.StringDecoder;

/** The real-name check's state as the server reports it (RealNameModel.parseStatus fills it). */
public class AccountCheckResult {
    public String status;
    public String realName;
    public String idNumber;
    public String gender;
    public String age;
    public String birthday;
    public boolean ageVerified;
    public String submittedAt;
    public String rejectReason;
    public boolean disabled;

    // the states compare with the app's hidden status names, as RealNameActivity's do
    public boolean isApproved() {
        return StringDecoder.decode("").intern().equals(status);
    }

    public boolean isUnderReview() {
        return StringDecoder.decode("").intern().equals(status);
    }

    public boolean isRejected() {
        return StringDecoder.decode("").intern().equals(status);
    }

    public boolean isUnverified() {
        return StringDecoder.decode("").intern().equals(status);
    }
}
