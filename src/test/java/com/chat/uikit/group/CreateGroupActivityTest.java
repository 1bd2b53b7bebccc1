/*
 * Tests group creation. The screen opens with two member uids and keeps its create button disabled
 * until a name is typed. An avatar is picked and routed through the crop screen; after a name is
 * typed and create is pressed, the screen finishes. The server's group routes must then hold a
 * group with the trimmed name, both members and the avatar bytes, and the next activity started
 * must be that group's chat.
 */
package com.chat.uikit.group;

import static appserver.ServerTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import appserver.GroupRoutes;
import appserver.ServerTestSupport;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.act.WKCropImageActivity;
import com.chat.uikit.chat.ChatActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A group is created on the server with the chosen members and the cropped avatar, and its chat opens. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

    @Test
    public void createsTheGroupUploadsItsAvatarAndOpensItsChat() throws Exception {
        GroupRoutes groups = GroupRoutes.of(ServerTestSupport.server());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class)
                .putStringArrayListExtra("", new ArrayList<>(List.of("u1", "u2")));
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
        ShadowActivity screen = shadowOf(activity);
        // The create button starts disabled while the name field is empty.
        assertFalse("no name, no create", activity.wkVBinding.createButton.isEnabled());

        File picked = new File(activity.getFilesDir(), "face.png");
        Files.write(picked.toPath(), new byte[]{7, 8});
        activity.wkVBinding.avatarView.performClick();
        // The avatar click starts a picker for a result, which is answered with a file Uri for the
        // two bytes written above.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        // The picked image must go on to WKCropImageActivity, whose result carries the cropped
        // file's path.
        assertEquals(WKCropImageActivity.class.getName(), crop.getComponent().getClassName());
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("", picked.getPath()));

        // The padded name checks that spaces at both ends are removed before the group is created.
        activity.wkVBinding.nameEditText.setText(" team ");
        activity.wkVBinding.createButton.performClick();
        await(activity::isFinishing);
        // Groups are keyed "g" plus a number, and the newest is looked up as "g" followed by the
        // map's size; with a single group that is "g1".
        JSONObject group = groups.groups.get("g" + groups.groups.size());
        assertEquals("team", group.getString("name"));
        assertEquals(List.of("u1", "u2"), group.getJSONArray("members").toJavaList(String.class));
        assertEquals(1, group.getIntValue(""));
        // The server holds exactly the two bytes of the picked file as the avatar.
        assertArrayEquals(new byte[]{7, 8}, (byte[]) group.get("avatar"));
        Intent chat = screen.getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the group_no the server gave the new group.
        assertEquals(group.getString("group_no"), chat.getStringExtra(""));
    }
}
