package app.headers;

import android.gov.nist.javax.sip.header.SIPHeader;

public abstract class AbstractAcceptHeader extends SIPHeader {

    protected AbstractAcceptHeader() {
        super(null);
    }
}
