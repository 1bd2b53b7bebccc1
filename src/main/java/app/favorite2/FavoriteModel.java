/*
 * Singleton that turns favorite operations into FavoriteApi calls and hands each resulting
 * Observable, with the caller's callback, to the inherited request helper. Adding a favorite
 * builds a JSON body from message fields and replaces null strings with "", so every key is sent
 * with a string value.
 */
package app.favorite2;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import jsonconverter.ResultCallback2;

public class FavoriteModel extends WKBaseModel {

    /**
     * Private, so the only instance is the one from getInstance.
     */
    private FavoriteModel() {
    }

    public static FavoriteModel getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addFavorite(String originMessageId, String channelId, int channelType, int contentType,
                            String senderUid, String senderName, String summary, String imagePath,
                            String filePath, String fileName, long fileSize,
                            final ResultCallback2 callback) {
        // Numeric arguments such as channelType and fileSize go in as given; only the string
        // arguments pass through emptyIfNull.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder.decode("").intern(), emptyIfNull(originMessageId));
        jsonObject.put("channel_id", emptyIfNull(channelId));
        jsonObject.put("channel_type", channelType);
        jsonObject.put("msg_type", contentType);
        jsonObject.put("sender_uid", emptyIfNull(senderUid));
        jsonObject.put("sender_name", emptyIfNull(senderName));
        jsonObject.put("content", emptyIfNull(summary));
        jsonObject.put("image_url", emptyIfNull(imagePath));
        jsonObject.put("file_url", emptyIfNull(filePath));
        jsonObject.put("file_name", emptyIfNull(fileName));
        jsonObject.put("file_size", fileSize);
        request(createService(FavoriteApi.class).addFavorite(jsonObject), callback);
    }

    public void deleteFavorite(String favoriteId, ResultCallback2 callback) {
        request(createService(FavoriteApi.class).deleteFavorite(favoriteId), callback);
    }

    /**
     * page becomes the page_index query parameter, so page 2 with size 20 requests
     * favorite?page_index=2&page_size=20.
     */
    public void loadFavorites(int page, int pageSize, ResultCallback2 callback) {
        request(createService(FavoriteApi.class).listFavorites(page, pageSize), callback);
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * The JVM initializes this holder class, and so creates the instance, on the first getInstance
     * call; class initialization runs once and is thread-safe.
     */
    private static abstract class InstanceHolder {
        private static final FavoriteModel instance = new FavoriteModel();

        static FavoriteModel getInstance() {
            return instance;
        }
    }
}
