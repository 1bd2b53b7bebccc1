package app.headers;

import android.gov.nist.javax.sip.header.SIPHeader;

public abstract class AbstractContentHeader extends SIPHeader {
    protected AbstractContentHeader() {
        super(null);
    }
}
