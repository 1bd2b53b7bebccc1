package app.headers;

import android.gov.nist.javax.sip.header.SIPHeader;

public abstract class AbstractAuthHeader extends SIPHeader {

    protected AbstractAuthHeader() {
        super(null);
    }
}
