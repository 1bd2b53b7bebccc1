/*
 * Tests the default avatar picker. With no avatars on the server, the screen reports a load
 * failure and finishes. With two avatars, it lists both, marks the tapped one as selected on the
 * server and closes with RESULT_OK. The signed-in user u1 is saved first, because the final check
 * reads u1's personal channel.
 */
package com.chat.uikit.user;

import static appserver.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;

import appserver.ServerTestSupport;
import appserver.UserRoutes;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseDefaultAvatarActivityTest {

    @Test
    public void listsTheDefaultAvatarsAndSetsTheChosenOne() throws Exception {
        UserRoutes account = UserRoutes.of(ServerTestSupport.server());
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        AccountManager.getInstance().saveUserInfo(user);

        // No default avatars exist yet, so this screen shows the avatarLoadFailed toast and
        // finishes on its own.
        ChooseDefaultAvatarActivity empty = Robolectric.buildActivity(ChooseDefaultAvatarActivity.class).setup().get();
        await(empty::isFinishing);
        assertEquals(empty.getString(StringIds2.avatarLoadFailed), ShadowToast.getTextOfLatestToast());

        account.addDefaultAvatar(1, "a1.png");
        account.addDefaultAvatar(2, "a2.png");
        ChooseDefaultAvatarActivity activity = Robolectric.buildActivity(ChooseDefaultAvatarActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sides. Together with the layout
        // call, it makes the list create view holders; without them,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Position 1 is the second avatar added, id 2, which is the one asserted as selected
        // below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(account.defaultAvatars.get(2).getBooleanValue("selected"));
        // After the pick, u1's personal channel carries a non-null avatarCacheKey.
        assertNotNull(WKIM.getInstance().getChannelManager().getChannel("u1", WKChannelType.PERSONAL).avatarCacheKey);
    }
}
