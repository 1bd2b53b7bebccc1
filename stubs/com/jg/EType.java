// Stand-in for the push SDK's security-review marks (its annotation library is not served): the kinds of check.
package com.jg;

public enum EType {
    INTENTSCHEMECHECK, INTENTCHECK, RECEIVERCHECK
}
