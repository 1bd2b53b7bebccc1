// Stand-in for livekit's protobuf message SubscribeOptions (a track subscription's options; io.livekit:livekit-android is not served): no file reads
// a field of it, so it holds none, on the served protobuf-javalite.
package livekit;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SubscribeOptions extends GeneratedMessageLite<SubscribeOptions, SubscribeOptions.Builder> implements MessageLiteOrBuilder {
    private static final SubscribeOptions DEFAULT_INSTANCE = new SubscribeOptions();

    static {
        GeneratedMessageLite.registerDefaultInstance(SubscribeOptions.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SubscribeOptions, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SubscribeOptions();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                return new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            default:
                return null;
        }
    }
}
