package app.timing;

/**
 * Pairs a timestamp with an index.
 */
public class TimedValue {

    /**
     * The timestamp value.
     */
    private long timestamp;

    /**
     * The index value.
     */
    private int index;

    /**
     * Constructor with timestamp and index.
     *
     * @param timestamp The timestamp.
     * @param index The index.
     */
    public TimedValue(long timestamp, int index) {
        this.timestamp = timestamp;
        this.index = index;
    }

    /**
     * Returns the timestamp.
     *
     * @return The timestamp.
     */
    public long getTimestamp() {
        return timestamp;
    }
}
