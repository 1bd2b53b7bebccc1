package app.headers;

import android.gov.nist.javax.sip.header.SIPHeader;

public abstract class AbstractBodyHeader extends SIPHeader {

    protected AbstractBodyHeader() {
        super(null);
    }
}
