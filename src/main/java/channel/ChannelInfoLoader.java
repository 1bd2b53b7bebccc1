package channel;

import android.text.TextUtils;

import com.chat.base.entity.UserInfoEntity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;

/** A user's info for a screen: the name that the IM store keeps for the user's channel, its remark first. */
public class ChannelInfoLoader {
    public interface UserInfoCallback {
        void onResult(int code, String msg, UserInfoEntity info);
    }

    private static final ChannelInfoLoader INSTANCE = new ChannelInfoLoader();

    public static ChannelInfoLoader getInstance() {
        return INSTANCE;
    }

    public void loadUserInfo(String uid, String groupNo, UserInfoCallback callback) {
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(uid, WKChannelType.PERSONAL);
        if (channel == null) {
            callback.onResult(404, "no such user", null);
            return;
        }
        UserInfoEntity info = new UserInfoEntity();
        info.uid = uid;
        info.name = TextUtils.isEmpty(channel.channelRemark) ? channel.channelName : channel.channelRemark;
        callback.onResult(200, "", info);
    }
}
