package app.headers;

import android.gov.nist.javax.sip.header.SIPHeader;

/**
 * The SIP header that app.headers' headers extend: a header given its name, or none yet (the subclass sets it).
 */
public abstract class BaseHeader extends SIPHeader {
    protected BaseHeader(String name) {
        if (name != null) setHeaderName(name);
    }
}
