/*
 * Builds a JSON object from up to five string fields, leaving out any that are null or empty, and
 * returns it wrapped as the single member of an outer object.
 */
package com.tencent.tpns.baseapi.core.json;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json Payload
 */

public class JsonPayload {

    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
    public String fifthValue;

    private JSONObject payload;

    public JSONObject toJson() throws JSONException {
        // Rebuilt on every call, so the field always holds the inner object from the latest
        // toJson.
        payload = new JSONObject();
        if (!Util.isNullOrEmptyString(firstValue)) {
            payload.put(StringDecoder._se_v1("").intern(), firstValue);
        }
        if (!Util.isNullOrEmptyString(secondValue)) {
            payload.put(StringDecoder._se_v1("").intern(), secondValue);
        }
        if (!Util.isNullOrEmptyString(thirdValue)) {
            payload.put(StringDecoder._se_v1("").intern(), thirdValue);
        }
        if (!Util.isNullOrEmptyString(fourthValue)) {
            payload.put(StringDecoder._se_v1("").intern(), fourthValue);
        }
        if (!Util.isNullOrEmptyString(fifthValue)) {
            payload.put(StringDecoder._se_v1("").intern(), fifthValue);
        }
        // Even with all five fields empty, the outer object still holds an empty inner object.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder._se_v1("").intern(), payload);
        return jsonObject;
    }
}
