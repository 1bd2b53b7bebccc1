package app.label2;

import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import java.util.List;

import jsonconverter.ResultCallback2;

public class LabelModel extends WKBaseModel {

    private static abstract class Holder {
        private static final LabelModel instance = new LabelModel();

        static LabelModel get() {
            return instance;
        }
    }

    public static LabelModel getInstance() {
        return Holder.get();
    }

    private LabelModel() {
    }



    private static String emptyIfNull(@Nullable String value) {
        return value == null ? "" : value;
    }




    /**
     * 添加成员
     *
     * @param labelId  标签ID
     * @param uids     用户UID列表
     * @param callback 回调
     */
    public void addMembers(String labelId, List<String> uids, ResultCallback2 callback) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        if (uids != null) {
            for (String uid : uids) {
                if (uid != null && uid.isEmpty() == false) {
                    jsonArray.add(uid);
                }
            }
        }
        jsonObject.put(StringDecoder.decode("").intern(), jsonArray);
        request(createService(LabelApi.class).addMembers(labelId, jsonObject), callback);
    }

    /**
     * 创建标签
     *
     * @param name     标签名称
     * @param callback 回调
     */
    public void createLabel(String name, ResultCallback2 callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder.decode("").intern(), emptyIfNull(name));
        request(createService(LabelApi.class).createLabel(jsonObject), callback);
    }

    /**
     * 标签成员
     *
     * @param labelId  标签ID
     * @param callback 回调
     */
    public void getLabelMembers(String labelId, ResultCallback2 callback) {
        request(createService(LabelApi.class).getLabelMembers(labelId), callback);
    }

    /**
     * 标签详情
     *
     * @param labelId  标签ID
     * @param callback 回调
     */
    public void getLabelDetail(String labelId, ResultCallback2 callback) {
        request(createService(LabelApi.class).getLabelDetail(labelId), callback);
    }

    /**
     * 获取标签列表  分页
     *
     * @param pageIndex 页码
     * @param pageSize  页大小
     * @param callback  回调
     */
    public void listLabels(int pageIndex, int pageSize, ResultCallback2 callback) {
        request(createService(LabelApi.class).listLabels(pageIndex, pageSize), callback);
    }

    /**
     * 删除标签
     *
     * @param labelId  标签ID
     * @param callback 回调
     */
    public void deleteLabel(String labelId, ResultCallback2 callback) {
        request(createService(LabelApi.class).deleteLabel(labelId), callback);
    }

    /**
     * 删除标签成员
     *
     * @param labelId   标签ID
     * @param memberUid 成员UID
     * @param callback  回调
     */
    public void removeMember(String labelId, String memberUid, ResultCallback2 callback) {
        request(createService(LabelApi.class).removeMember(labelId, memberUid), callback);
    }

    /**
     * 编辑标签
     *
     * @param labelId  标签ID
     * @param name     标签名称
     * @param callback 回调
     */
    public void updateLabel(String labelId, String name, ResultCallback2 callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder.decode("").intern(), emptyIfNull(name));
        request(createService(LabelApi.class).updateLabel(labelId, jsonObject), callback);
    }


}
