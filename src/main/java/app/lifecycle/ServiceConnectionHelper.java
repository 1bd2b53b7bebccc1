/*
 * Abstract base that combines the Play services client contract with Android's ServiceConnection
 * callbacks.
 */
package app.lifecycle;

import android.content.ServiceConnection;

public abstract class ServiceConnectionHelper implements com.google.android.gms.common.api.Api.Client, ServiceConnection {}
