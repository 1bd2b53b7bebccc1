/*
 * Protobuf-lite message with one RoomInfo field, tag 1, and the same shape as the request type
 * beside it: no accessors or setters, so only the runtime fills it. A static initializer registers
 * the default instance by class, and dynamicMethod answers each runtime request from that instance
 * or a new one.
 */
package livekit;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class InfoResponse extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final InfoResponse DEFAULT_INSTANCE;
    public static final int INFO_FIELD_NUMBER = 1;
    private static volatile Parser<InfoResponse> PARSER;
    /**
     * Null until the runtime sets field 1 while reading a message; the default instance keeps it
     * null.
     */
    private RoomInfo info_;

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(InfoResponse.DEFAULT_INSTANCE);
        }
    }

    private InfoResponse() {}

    static {
        InfoResponse defaultInstance = new InfoResponse();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration lets the runtime look up this default instance by class, for example when
        // parsing a message that contains this type.
        GeneratedMessageLite.registerDefaultInstance(InfoResponse.class, defaultInstance);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InfoResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The Object array carries one entry per field in the schema, so adding a field
                // means adding an entry here in step with the descriptor string.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, StringDecoder.decode("").intern(), new Object[]{StringDecoder.decode("").intern()});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Builds the shared parser at most once across threads; the volatile field makes
                // the finished parser visible to threads that skip the lock.
                Parser<InfoResponse> old = PARSER;
                if (old == null) {
                    synchronized (InfoResponse.class) {
                        old = PARSER;
                        if (old == null) {
                            old = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = old;
                        }
                    }
                }
                return old;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
