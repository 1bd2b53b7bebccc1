/*
 * Time-source interface: wall-clock millis, nanoTime and elapsed realtime behind one replaceable
 * object.
 */
package app.util4;

public interface Clock {
    long currentTimeMillis();

    long nanoTime();

    long elapsedRealtime();
}
