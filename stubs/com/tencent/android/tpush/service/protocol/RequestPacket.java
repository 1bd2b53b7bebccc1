// Stand-in for the push service's request packet (not served): a command and its JSON body.
package com.tencent.android.tpush.service.protocol;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPacket {
    public static final class Command {
        private final String str;

        Command(String str) {
            this.str = str;
        }

        public String getStr() {
            return str;
        }
    }

    private final Command command;
    private final JSONObject body;

    public RequestPacket(String command, JSONObject body) {
        this.command = new Command(command);
        this.body = body;
    }

    public Command getCommand() {
        return command;
    }

    public JSONObject toJson(Context context) throws JSONException {
        return new JSONObject(body.toString());
    }
}
