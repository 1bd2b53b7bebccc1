/*
 * Wraps the group endpoints of GroupService behind one shared instance. createGroup posts the name
 * with the member ids and names, updateGroupSetting sends a single key and value, and uploadAvatar
 * hands the file path to UploadModel with the group's avatar URL. The caller sees results only
 * through the callbacks it passes in.
 */
package model;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.ApiConfig;
import com.chat.uikit.group.GroupEntity;

import java.util.List;

import app.upload.UploadModel;
import jsonconverter.ResultCallback;
import jsonconverter.ResultCallback2;

/** Groups on the server: created with their members, a setting changed, the avatar uploaded. */
public class GroupModel extends WKBaseModel {
    private static final GroupModel INSTANCE = new GroupModel();

    public interface CreateGroupCallback {
        void onResult(int code, String msg, GroupEntity groupEntity);
    }

    public static GroupModel getInstance() {
        return INSTANCE;
    }

    public void createGroup(String name, List<String> uids, List<String> names, CreateGroupCallback callback) {
        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("members", uids);
        body.put("member_names", names);
        // The reply goes to a ResultCallback2. On success it reports code 200, an empty message
        // and the group. On failure it passes the server's code and message on with a null group.
        request(createService(GroupService.class).createGroup(body), new ResultCallback2<GroupEntity>() {
            @Override
            public void onSuccess(GroupEntity result) {
                callback.onResult(200, "", result);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onResult(code, msg, null);
            }
        });
    }

    public void updateGroupSetting(String groupNo, String key, int value, ResultCallback callback) {
        JSONObject body = new JSONObject();
        // The body holds just the one setting; for example, key "mute" with value 1 sends
        // {"mute":1} to that group's setting path.
        body.put(key, value);
        requestResult(createService(GroupService.class).updateGroupSetting(groupNo, body), callback);
    }

    public void uploadAvatar(String groupNo, String path, UploadModel.UploadCallback callback) {
        // The URL is plain concatenation; for example, groupNo "g1" gives ApiConfig.baseUrl +
        // "groups/g1/avatar".
        UploadModel.getInstance().uploadFileByPath(ApiConfig.baseUrl + "groups/" + groupNo + "/avatar", path, callback);
    }
}
