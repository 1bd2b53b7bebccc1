package app.headers;

import android.gov.nist.javax.sip.header.SIPHeader;

public abstract class AbstractAddressHeader extends SIPHeader {
    protected AbstractAddressHeader() {
        super(null);
    }
}
