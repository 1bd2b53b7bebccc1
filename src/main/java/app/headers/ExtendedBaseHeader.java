package app.headers;

import android.gov.nist.javax.sip.header.ParametersHeader;

/**
 * A SIP header with parameters that app.headers' headers extend: given its name, or none yet (the subclass sets it).
 */
public abstract class ExtendedBaseHeader extends ParametersHeader {
    protected ExtendedBaseHeader(String name) {
        if (name != null) setHeaderName(name);
    }
}
