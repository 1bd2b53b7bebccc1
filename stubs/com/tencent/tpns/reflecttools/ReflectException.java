// Stand-in for the push SDK's reflection failure.
package com.tencent.tpns.reflecttools;

public class ReflectException extends RuntimeException {
    public ReflectException(Throwable cause) {
        super(cause);
    }
}
