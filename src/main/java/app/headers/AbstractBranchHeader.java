package app.headers;

import android.gov.nist.javax.sip.header.SIPHeader;

public abstract class AbstractBranchHeader extends SIPHeader {

    protected AbstractBranchHeader() {
        super(null);
    }
}
