/*
 * Wraps the sticker endpoints in a singleton. It builds request bodies and passes each Observable,
 * with the caller's ResultCallback2, to the inherited request method. createStickerPackage and
 * addMyStickerPackage assemble fastjson bodies and substitute empty strings for null text. The
 * other calls pass ids straight into URL paths. uploadSticker does not use the sticker API; it
 * uploads a file through UploadModel to a URL built from the base URL, the current user's id and
 * the given path, and relays the outcome to a StickerCallback.
 */
package sticker;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AccountManager;
import com.chat.base.config.ApiConfig;

import java.util.List;

import app.upload.UploadModel;

import jsonconverter.ResultCallback2;

public class StickerModel extends WKBaseModel {
    private StickerModel() {
    }

    /**
     * Loaded on the first getInstance call, so the model is created lazily and only once.
     */
    private abstract static class InstanceHolder {
        private static final StickerModel INSTANCE = new StickerModel();

        static StickerModel getInstance() {
            return INSTANCE;
        }
    }

    public static StickerModel getInstance() {
        return InstanceHolder.getInstance();
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Describes one sticker of a package to be created. Its fields are copied into the JSON item
     * unchanged, except that a null keyword or imageUrl is sent as an empty string.
     */
    public static class StickerItemParam {
        public String keyword;
        public String imageUrl;
        public int sort;
        public int position;

        public StickerItemParam(String keyword, String imageUrl, int sort, int position) {
            this.keyword = keyword;
            this.imageUrl = imageUrl;
            this.sort = sort;
            this.position = position;
        }
    }

    public void loadPackages(ResultCallback2 callback) {
        request(createService(StickerApi.class).getStickerPackages(), callback);
    }

    public void loadPackageItems(String packageId, ResultCallback2 callback) {
        request(createService(StickerApi.class).getPackageItems(packageId), callback);
    }

    /**
     * For example, a null title with null items sends a body whose title is "" and whose item list
     * is an empty array.
     */
    public void createStickerPackage(String title, List<StickerItemParam> items, ResultCallback2 callback) {
        JSONObject param = new JSONObject();
        param.put(StringDecoder.decode("").intern(), nullToEmpty(title));
        JSONArray list = new JSONArray();
        // A null list still sends the list field, as an empty array, instead of omitting it.
        if (items != null) {
            // Every element must be non-null, because its fields are read directly.
            for (StickerItemParam item : items) {
                JSONObject itemJson = new JSONObject();
                itemJson.put(StringDecoder.decode("").intern(), nullToEmpty(item.keyword));
                itemJson.put(StringDecoder.decode("").intern(), nullToEmpty(item.imageUrl));
                // sort and position are sent as plain numbers without validation.
                itemJson.put(StringDecoder.decode("").intern(), item.sort);
                itemJson.put(StringDecoder.decode("").intern(), item.position);
                list.add(itemJson);
            }
        }
        param.put(StringDecoder.decode("").intern(), list);
        request(createService(StickerApi.class).createStickerPackage(param), callback);
    }

    public void deleteStickerPackage(String packageId, ResultCallback2 callback) {
        request(createService(StickerApi.class).deleteStickerPackage(packageId), callback);
    }

    public void addMyStickerPackage(String packageId, ResultCallback2 callback) {
        JSONObject param = new JSONObject();
        // Unlike removal, adding sends the id in the body, so a null id becomes "".
        param.put(StringDecoder.decode("").intern(), nullToEmpty(packageId));
        request(createService(StickerApi.class).addMyStickerPackage(param), callback);
    }

    public void removeMyStickerPackage(String packageId, ResultCallback2 callback) {
        // The id goes into the URL path, where Retrofit rejects a null value.
        request(createService(StickerApi.class).deleteMyStickerPackage(packageId), callback);
    }

    public void loadMyPackages(ResultCallback2 callback) {
        request(createService(StickerApi.class).getMyStickerPackages(), callback);
    }

    public void uploadSticker(String fileName, String path, final StickerCallback callback) {
        // String concatenation writes a null uid as "null" in the URL.
        String uid = AccountManager.getInstance().getUid();
        // The URL is the base URL, a decoded segment, the uid, a second decoded segment and the
        // given path, in that order.
        String url = ApiConfig.baseUrl + StringDecoder.decode("").intern() + uid + StringDecoder.decode("").intern() + path;
        UploadModel.getInstance().uploadFileByPath(url, fileName, new UploadModel.UploadCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback is optional; with null, the result is dropped.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    public interface StickerCallback {
        void onSuccess(String result);
        void onError();
    }
}
