package com.tencent.tpns.baseapi.core.json;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import appserver.AppServer;
import appserver.GuidRoutes;

import com.tencent.tpns.baseapi.base.device.GUIDInfo;
import com.tencent.tpns.baseapi.base.device.RequestProxy;
import com.tencent.tpns.baseapi.core.PushSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GUID registration with the push service's GUID server (the stand-in on this machine). */
@RunWith(RobolectricTestRunner.class)
public class GuidRegisterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The device's registration reaches the server; its answer carries the token under a hidden name, which the
     * SDK cannot read here (-503).
     */
    @Test
    public void registersWithTheGuidServer() throws Exception {
        AppServer server = new AppServer().start();
        try {
            PushSettings.setAccessId(context, 1500000001L);
            PushSettings.setAccessKey(context, "AKEY");
            PushSettings.setDomain(context, server.baseUrl().replace("http://", "").replace("/", ""));
            int before = GuidRoutes.REGISTRATIONS.size();
            GUIDInfo info = GuidRegister.requestGuid(context, 0, null, null);
            assertEquals(before + 1, GuidRoutes.REGISTRATIONS.size());
            assertEquals(-503, info.errCode);
        } finally {
            server.stop();
        }
    }

    /** A registration proxy that gives no answer is -502. */
    @Test
    public void proxyWithoutAnswer() {
        PushSettings.setAccessId(context, 1500000001L);
        PushSettings.setAccessKey(context, "AKEY");
        RequestProxy silent = new RequestProxy() {
            @Override
            public boolean hasProxy() {
                return true;
            }

            @Override
            public JSONObject onRegister(JSONObject request) {
                return null;
            }
        };
        assertEquals(-502, GuidRegister.requestGuid(context, 0, null, silent).errCode);
    }
}
