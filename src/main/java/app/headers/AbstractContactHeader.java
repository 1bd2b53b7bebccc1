package app.headers;

import android.gov.nist.javax.sip.header.SIPHeader;

public abstract class AbstractContactHeader extends SIPHeader {
    protected AbstractContactHeader() {
        super(null);
    }
}
