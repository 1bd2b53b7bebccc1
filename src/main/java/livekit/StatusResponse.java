/*
 * Protobuf-lite message pairing an integer code (field 1) with two strings, message (field 2) and
 * data (field 3). Values go in through the Builder, which calls copyOnWrite and then the private
 * setter on its working instance, and come out through the public getters. The default instance,
 * registered in the static block, seeds every builder and the parser returned by dynamicMethod.
 */
package livekit;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StatusResponse extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Tag bytes follow (number << 3) | wire type: code is a varint, so 1 << 3 | 0 = 8; message is
     * 2 << 3 | 2 = 18; data is 3 << 3 | 2 = 26.
     */
    public static final int CODE_FIELD_NUMBER = 1;
    public static final int DATA_FIELD_NUMBER = 3;
    private static final StatusResponse DEFAULT_INSTANCE;
    public static final int MESSAGE_FIELD_NUMBER = 2;
    private static volatile Parser<StatusResponse> PARSER;
    /**
     * Zero until set; any int is taken, negative values included.
     */
    private int code_;
    /**
     * Both strings start empty, so their getters never return null.
     */
    private String data_ = "";
    private String message_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(StatusResponse.DEFAULT_INSTANCE);
        }

        public Builder setData(String value) {
            // Each setter copies the working instance before writing, so messages built earlier
            // from this builder stay unchanged.
            copyOnWrite();
            ((StatusResponse) this.instance).setData(value);
            return this;
        }

        public Builder setCode(int value) {
            copyOnWrite();
            ((StatusResponse) this.instance).setCode(value);
            return this;
        }

        public Builder setMessage(String value) {
            copyOnWrite();
            ((StatusResponse) this.instance).setMessage(value);
            return this;
        }
    }

    private StatusResponse() {}

    private void setCode(int value) {
        // No check is made, unlike the string setters, because an int cannot be null.
        this.code_ = value;
    }

    private void setData(String value) {
        // Rejects null by throwing NullPointerException from getClass before the field is
        // replaced.
        value.getClass();
        this.data_ = value;
    }

    private void setMessage(String value) {
        value.getClass();
        this.message_ = value;
    }

    public int getCode() {
        return this.code_;
    }

    public String getData() {
        return this.data_;
    }

    public String getMessage() {
        return this.message_;
    }

    static {
        StatusResponse defaultInstance = new StatusResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(StatusResponse.class, defaultInstance);
    }

    public static StatusResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new StatusResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Three member entries follow the descriptor, one for each of the three fields;
                // the counts must stay in step.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, StringDecoder.decode("").intern(), new Object[]{StringDecoder.decode("").intern(),
                        StringDecoder.decode("").intern(),
                        StringDecoder.decode("").intern()});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the class keeps creation to one parser even when
                // threads race on first use.
                Parser<StatusResponse> old = PARSER;
                if (old == null) {
                    synchronized (StatusResponse.class) {
                        old = PARSER;
                        if (old == null) {
                            old = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = old;
                        }
                    }
                }
                return old;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always initialized because no field is required; the matching SET case stores
                // nothing.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
