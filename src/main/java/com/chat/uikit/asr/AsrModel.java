/*
 * Singleton that sends a message-transcription request through AsrService. transcribeMessage puts
 * the message and channel IDs into a JSON body and passes the service call to the inherited
 * request method with the callback.
 */
package com.chat.uikit.asr;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import jsonconverter.ResultCallback2;

public class AsrModel extends WKBaseModel {

    private AsrModel(){

    }

    /**
     * The JVM initializes this holder on the first getInstance call, so one instance is created
     * lazily.
     */
    private static class AsrModelBinder {
        private static final AsrModel model = new AsrModel();

        static AsrModel getModel() {
            return model;
        }
    }

    public static AsrModel getInstance() {
        return AsrModelBinder.getModel();
    }

    public void transcribeMessage(String message_id, String channel_id, ResultCallback2 callback) {
        JSONObject obj = new JSONObject();
        obj.put(apkmanager.stringen.v1.StringDecoder.decode("").intern(), message_id);
        obj.put(apkmanager.stringen.v1.StringDecoder.decode("").intern(), channel_id);
        request(createService(AsrService.class).transcribeMessage(obj), callback);
    }
}
