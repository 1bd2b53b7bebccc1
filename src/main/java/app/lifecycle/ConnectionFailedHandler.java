/*
 * Callback contract for receiving the ConnectionResult of a failed connection.
 */
package app.lifecycle;

public interface ConnectionFailedHandler {
    void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult);
}
