package apkmanager.stringen.v1;

/** The hidden strings' second name: the same as {@link StringDecoder#decode}. */
public final class H264ec052 {

    private H264ec052(){}

    public static String _se_v1(String encoded_string){ return StringDecoder.decode(encoded_string); }
}
