/*
 * Protobuf-lite message describing a published track with three fields: an int handle (field 1), a
 * name string (field 2) and an int encryption value (field 3). It has no public accessors or
 * setters, so its fields are filled by the protobuf runtime through the schema returned from
 * dynamicMethod. The static block registers the default instance, which seeds the Builder and the
 * shared parser.
 */
package livekit;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TrackPublishInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final TrackPublishInfo DEFAULT_INSTANCE;
    public static final int ENCRYPTION_FIELD_NUMBER = 3;
    public static final int NAME_FIELD_NUMBER = 2;
    private static volatile Parser<TrackPublishInfo> PARSER;
    public static final int PUB_HANDLE_FIELD_NUMBER = 1;
    /**
     * Stored as a plain int; zero on the default instance.
     */
    private int encryption_;
    /**
     * Empty rather than null until set.
     */
    private String name_ = "";
    /**
     * Zero until field 1 is read from input.
     */
    private int pubHandle_;

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(TrackPublishInfo.DEFAULT_INSTANCE);
        }
    }

    private TrackPublishInfo() {}

    static {
        TrackPublishInfo defaultInstance = new TrackPublishInfo();
        DEFAULT_INSTANCE = defaultInstance;
        // Must run before the runtime asks for this type by class, which the static initializer
        // guarantees on first use.
        GeneratedMessageLite.registerDefaultInstance(TrackPublishInfo.class, defaultInstance);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TrackPublishInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Descriptor plus three member entries, one per field; a mismatch would break the
                // schema the runtime builds.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, StringDecoder.decode("").intern(), new Object[]{StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), StringDecoder.decode("").intern()});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Reads the volatile field once and locks only while no parser exists yet.
                Parser<TrackPublishInfo> old = PARSER;
                if (old == null) {
                    synchronized (TrackPublishInfo.class) {
                        old = PARSER;
                        if (old == null) {
                            old = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = old;
                        }
                    }
                }
                return old;
            case GET_MEMOIZED_IS_INITIALIZED:
                // No required fields, so every instance counts as initialized.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
