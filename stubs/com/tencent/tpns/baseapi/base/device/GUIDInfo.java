// Stand-in for the push SDK's GUID record (not served): what the GUID server answered, kept in the push
// preferences as JSON; errCode 0 means a usable record.
package com.tencent.tpns.baseapi.base.device;

import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

import org.json.JSONObject;

public class GUIDInfo {
    static final String KEY = "tpns.guid.info";
    public int errCode;
    public String result;
    public String token;
    public String tokenList;
    public String mqttPortList;
    public String mqttServer;
    public String mqttServerIP;
    public String userName;
    public String passWord;
    public long refreshTime;
    public int guid;
    public long expiredSeconds;
    public long guidLastAccessid;
    public int encrypt;
    public int refuseRate;

    public boolean isError() {
        return errCode != 0;
    }

    public void saveGuidToSha(Context context) {
        try {
            JSONObject json = new JSONObject().put("token", token).put("tokenList", tokenList)
                    .put("mqttPortList", mqttPortList).put("mqttServer", mqttServer).put("userName", userName)
                    .put("passWord", passWord).put("refreshTime", refreshTime).put("guid", guid)
                    .put("expiredSeconds", expiredSeconds).put("guidLastAccessid", guidLastAccessid)
                    .put("encrypt", encrypt).put("refuseRate", refuseRate);
            PushPreferences.putString(context, KEY, json.toString());
        } catch (Exception ignored) {
        }
    }

    // A record never saved reads as an error (-1).
    public static GUIDInfo getGuidInfoFromShar(Context context) {
        GUIDInfo info = new GUIDInfo();
        try {
            JSONObject json = new JSONObject(PushPreferences.getString(context, KEY, null));
            info.token = json.optString("token", null);
            info.tokenList = json.optString("tokenList", null);
            info.mqttPortList = json.optString("mqttPortList", null);
            info.mqttServer = json.optString("mqttServer", null);
            info.userName = json.optString("userName", null);
            info.passWord = json.optString("passWord", null);
            info.refreshTime = json.optLong("refreshTime");
            info.guid = json.optInt("guid");
            info.expiredSeconds = json.optLong("expiredSeconds");
            info.guidLastAccessid = json.optLong("guidLastAccessid");
            info.encrypt = json.optInt("encrypt");
            info.refuseRate = json.optInt("refuseRate");
        } catch (Exception e) {
            info.errCode = -1;
        }
        return info;
    }

    @Override
    public String toString() {
        return "GUIDInfo{errCode=" + errCode + ", token=" + token + ", mqttServer=" + mqttServer + ", mqttServerIP=" + mqttServerIP + "}";
    }
}
