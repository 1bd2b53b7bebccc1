package app.lifecycle;

public interface ConnectionFailedHandler {
    void onConnectionFailed(com.google.android.gms.common.b_2 connectionResult);
}
