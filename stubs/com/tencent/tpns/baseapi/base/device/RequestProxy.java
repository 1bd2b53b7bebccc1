// Stand-in for the push SDK's registration proxy (not served): an app that registers through its own server
// hands one in; it answers the GUID request in the SDK's place.
package com.tencent.tpns.baseapi.base.device;

import org.json.JSONObject;

public interface RequestProxy {
    boolean hasProxy();

    JSONObject onRegister(JSONObject request);
}
