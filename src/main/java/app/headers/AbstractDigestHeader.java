package app.headers;

import android.gov.nist.javax.sip.header.SIPHeader;

public abstract class AbstractDigestHeader extends SIPHeader {
    protected AbstractDigestHeader() {
        super(null);
    }
}
