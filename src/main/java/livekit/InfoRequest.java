/*
 * Protobuf-lite message holding one nested RoomInfo under field 1, with no public accessors or
 * builder setters, so its contents are set only through the protobuf runtime by way of
 * dynamicMethod. The static block creates and registers the shared default instance before
 * dynamicMethod can run, and both the Builder and the lazily made parser start from that instance.
 */
package livekit;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class InfoRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final InfoRequest DEFAULT_INSTANCE;
    public static final int INFO_FIELD_NUMBER = 1;
    private static volatile Parser<InfoRequest> PARSER;
    /**
     * Nested message for field 1; null on the default instance and on any instance where the field
     * was never set.
     */
    private RoomInfo info_;

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(InfoRequest.DEFAULT_INSTANCE);
        }
    }

    private InfoRequest() {}

    static {
        InfoRequest defaultInstance = new InfoRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(InfoRequest.class, defaultInstance);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InfoRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Gives the runtime the schema it uses to read and write fields: a descriptor
                // string plus one member entry, matching the single field.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, StringDecoder.decode("").intern(), new Object[]{StringDecoder.decode("").intern()});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the re-read under the lock stops two racing threads from each installing
                // one.
                Parser<InfoRequest> old = PARSER;
                if (old == null) {
                    synchronized (InfoRequest.class) {
                        old = PARSER;
                        if (old == null) {
                            old = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = old;
                        }
                    }
                }
                return old;
            case GET_MEMOIZED_IS_INITIALIZED:
                // There are no required fields, so every instance reports as initialized and the
                // SET case has nothing to record.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
