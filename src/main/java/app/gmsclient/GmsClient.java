package app.gmsclient;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.d_2;
import com.google.android.gms.common.api.internal.g_2;
import com.google.android.gms.common.internal.r_2;
import com.google.android.gms.common.internal.t_2;
import com.google.android.gms.common.internal.u_2;
import com.google.android.gms.tasks.Task;

import gmsbase.Features;

public final class GmsClient extends d_2 implements t_2 {
    private static final a_2.g_2 CLIENT_KEY;
    private static final a_2.a_3 FACTORY;
    private static final a_2 API;
    public static final int INDEX;

    public GmsClient(final Context context, final u_2 options) {
        super(context, GmsClient.API, options, d_2.a_2.c);
    }

    @Override
    public final Task b(final r_2 request) {
        final g_2.a_2 builder = g_2.a();
        builder.d(Features.CALL_FEATURE);
        builder.c(false);
        builder.b(new ServiceCall(request));
        return this.h(builder.a());
    }

    static {
        INDEX = 0;
        CLIENT_KEY = new a_2.g_2();
        FACTORY = new ClientFactory();
        API = new a_2(StringDecoder.decode("").intern(), GmsClient.FACTORY, GmsClient.CLIENT_KEY);
    }
}
