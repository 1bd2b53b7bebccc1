/*
 * Singleton that turns id lists into fastjson request bodies and sends them through FlagshipApi
 * using the WKBaseModel request helper, which gets the given ResultCallback2. Each method that
 * takes a list copies only its non-null, non-empty ids into a JSONArray. A null list, or one
 * holding only blanks, therefore still sends an empty array rather than failing. Body keys are
 * constants resolved through StringDecoder.
 */
package app.flagship;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import java.util.List;

import jsonconverter.ResultCallback2;

public class FlagshipModel extends WKBaseModel {
    private FlagshipModel() {
    }

    public static FlagshipModel getInstance() {
        // The holder class is initialised on the first call, so the instance is created lazily and
        // only once, under the JVM's class-initialisation rules.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Stops a null channel id from being written as a JSON null; markRead sends an empty string in
     * its place.
     */
    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public void loadLikeCounts(List<String> likeIDs, ResultCallback2 callback) {
        JSONObject body = new JSONObject();
        JSONArray ids = new JSONArray();

        if (likeIDs != null) {
            for (String item : likeIDs) {
                if (item != null && !item.isEmpty()) {
                    ids.add(item);
                }
            }
        }

        body.put(StringDecoder.decode("").intern(), ids);
        request(createService(FlagshipApi.class).likeCounts(body), callback);
    }

    public void loadReadCounts(List<String> channelIDs, ResultCallback2 callback) {
        JSONObject body = new JSONObject();
        JSONArray ids = new JSONArray();
        if (channelIDs != null) {
            for (String item : channelIDs) {
                if (item != null && !item.isEmpty()) {
                    ids.add(item);
                }
            }
        }
        body.put(StringDecoder.decode("").intern(), ids);
        request(createService(FlagshipApi.class).readCounts(body), callback);
    }

    /**
     * Example: channel null, type 2 and ids ["a", "", null] send an empty channel string, 2, and
     * the array ["a"].
     */
    public void markRead(String channelID, int channelType, List<String> messageIDs, ResultCallback2 callback) {
        JSONObject body = new JSONObject();
        body.put(StringDecoder.decode("").intern(), nullToEmpty(channelID));
        body.put(StringDecoder.decode("").intern(), channelType);
        JSONArray ids = new JSONArray();
        if (messageIDs != null) {
            for (String item : messageIDs) {
                if (item != null && !item.isEmpty()) {
                    ids.add(item);
                }
            }
        }
        body.put(StringDecoder.decode("").intern(), ids);
        request(createService(FlagshipApi.class).markRead(body), callback);
    }

    /** Who has read the message (with the time) and who has not (no time), a page at a time. */
    public void loadReadMembers(String messageID, int pageIndex, int pageSize, ResultCallback2 callback) {
        // messageID is passed through as given, and pageIndex and pageSize go straight into the
        // query with no range check here.
        request(createService(FlagshipApi.class).readMembers(messageID, pageIndex, pageSize), callback);
    }

    private static abstract class SingletonHolder {
        private static final FlagshipModel INSTANCE = new FlagshipModel();
    }
}
