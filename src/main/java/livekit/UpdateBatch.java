/*
 * Protobuf-lite message holding a repeated list of TrackSubscription entries under field 1, each
 * naming a track, whether to subscribe, and optional SubscribeOptions. Both the outer and nested
 * classes follow the same pattern: a static block registers a default instance, and dynamicMethod
 * answers the runtime's requests for new instances, builders, schema and a lazily built parser.
 * The outer schema names TrackSubscription.class so the runtime knows which type to parse for each
 * list element. Neither class exposes accessors or setters, so contents come only through the
 * runtime.
 */
package livekit;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UpdateBatch extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final UpdateBatch DEFAULT_INSTANCE;
    private static volatile Parser<UpdateBatch> PARSER;
    public static final int UPDATES_FIELD_NUMBER = 1;
    /**
     * Starts as an empty list rather than null, so a batch with no updates reads back as zero
     * elements.
     */
    private Internal.ProtobufList<TrackSubscription> updates_ = GeneratedMessageLite.emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(UpdateBatch.DEFAULT_INSTANCE);
        }
    }

    /**
     * One element of the updates list; a full message type of its own, with its own default
     * instance, parser and lock.
     */
    public static final class TrackSubscription extends GeneratedMessageLite implements MessageLiteOrBuilder {
        private static final TrackSubscription DEFAULT_INSTANCE;
        public static final int OPTIONS_FIELD_NUMBER = 3;
        private static volatile Parser<TrackSubscription> PARSER;
        public static final int SUBSCRIBE_FIELD_NUMBER = 2;
        /**
         * Field numbers on the wire: track ID 1, subscribe flag 2, options 3.
         */
        public static final int TRACK_SID_FIELD_NUMBER = 1;
        /**
         * Nested message, null until field 3 is set.
         */
        private SubscribeOptions options_;
        /**
         * False on the default instance.
         */
        private boolean subscribe_;
        /**
         * Empty string until field 1 is set.
         */
        private String trackSid_ = "";

        public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            private Builder() {
                super(TrackSubscription.DEFAULT_INSTANCE);
            }
        }

        private TrackSubscription() {}

        static {
            TrackSubscription defaultInstance = new TrackSubscription();
            DEFAULT_INSTANCE = defaultInstance;
            // Registering by class lets the runtime find this default instance when it parses list
            // elements of the outer message.
            GeneratedMessageLite.registerDefaultInstance(TrackSubscription.class, defaultInstance);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new TrackSubscription();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // Descriptor plus one member entry for each of the three fields.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, StringDecoder.decode("").intern(), new Object[]{StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), StringDecoder.decode("").intern()});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<TrackSubscription> old = PARSER;
                    if (old == null) {
                        // The lock is on TrackSubscription.class, separate from the outer class
                        // lock, so the two parsers are created independently.
                        synchronized (TrackSubscription.class) {
                            old = PARSER;
                            if (old == null) {
                                old = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = old;
                            }
                        }
                    }
                    return old;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // No required fields, so elements are always reported as initialized.
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    private UpdateBatch() {}

    static {
        UpdateBatch defaultInstance = new UpdateBatch();
        DEFAULT_INSTANCE = defaultInstance;
        // Runs after the nested class is usable, since only a class reference to it appears in the
        // outer schema.
        GeneratedMessageLite.registerDefaultInstance(UpdateBatch.class, defaultInstance);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UpdateBatch();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The second entry gives the element class for the repeated field; without it the
                // runtime could not tell what to build for each list item.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, StringDecoder.decode("").intern(), new Object[]{StringDecoder.decode("").intern(), TrackSubscription.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Same double-checked creation as the nested class, keyed on the outer class, with
                // a volatile field so threads that skip the lock see a finished parser.
                Parser<UpdateBatch> old = PARSER;
                if (old == null) {
                    synchronized (UpdateBatch.class) {
                        old = PARSER;
                        if (old == null) {
                            old = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = old;
                        }
                    }
                }
                return old;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reported initialized, since neither this message nor its elements have
                // required fields.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
