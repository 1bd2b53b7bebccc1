package app.lifecycle;

import android.content.ServiceConnection;

public abstract class ServiceConnectionHelper implements com.google.android.gms.common.api.a_2.f_2, ServiceConnection {}
