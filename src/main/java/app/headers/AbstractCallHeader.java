package app.headers;

import android.gov.nist.javax.sip.header.ParametersHeader;

public abstract class AbstractCallHeader extends ParametersHeader {

    protected AbstractCallHeader() {
        super(null);
    }

}
