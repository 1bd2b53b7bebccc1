package app.headers;

import android.gov.nist.javax.sip.header.SIPHeader;

public abstract class AbstractDateHeader extends SIPHeader {
    protected AbstractDateHeader() {
        super(null);
    }
}
