/*
 * Protobuf-lite message carrying a single string, the request ID, under field 1. Callers get a
 * Builder from newBuilder, set the ID through Builder.setRequestId, and read it back with
 * getRequestId; the builder copies its working instance before each write so built messages are
 * not changed later. Parsing goes through the lazily created parser returned by dynamicMethod.
 */
package livekit;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RequestIdMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final RequestIdMessage DEFAULT_INSTANCE;
    private static volatile Parser<RequestIdMessage> PARSER;
    /**
     * On the wire field 1 of length-delimited type gets the tag byte (1 << 3) | 2 = 10.
     */
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    /**
     * Starts as the empty string, so getRequestId never returns null.
     */
    private String requestId_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(RequestIdMessage.DEFAULT_INSTANCE);
        }

        public Builder setRequestId(String value) {
            // Copy first so that a message already built from this builder keeps its old value.
            copyOnWrite();
            ((RequestIdMessage) this.instance).setRequestId(value);
            return this;
        }
    }

    private RequestIdMessage() {}

    private void setRequestId(String value) {
        // Calling getClass on a null value throws NullPointerException, so null is refused before
        // the field changes.
        value.getClass();
        this.requestId_ = value;
    }

    public String getRequestId() {
        return this.requestId_;
    }

    static {
        RequestIdMessage defaultInstance = new RequestIdMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RequestIdMessage.class, defaultInstance);
    }

    public static RequestIdMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Each call returns a fresh builder seeded from the default instance; the default instance
        // itself is never changed.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RequestIdMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, StringDecoder.decode("").intern(), new Object[]{StringDecoder.decode("").intern()});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RequestIdMessage> old = PARSER;
                if (old == null) {
                    synchronized (RequestIdMessage.class) {
                        old = PARSER;
                        if (old == null) {
                            old = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = old;
                        }
                    }
                }
                return old;
            // No field is required, so the runtime is always told the message is initialized.
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
