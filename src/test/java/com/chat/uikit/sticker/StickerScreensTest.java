/*
 * Tests the sticker shop, my packages, create and package-detail screens, plus StickerModel
 * refusals, against a per-test TestServer. Packages are created directly through the shared
 * StickerModel before screens are opened and the action button of their first row is clicked.
 * Results are checked in the adapters and again through TestServer.call, which returns a model
 * call's result, or an int status code when the call fails.
 */
package com.chat.uikit.sticker;

import static appserver.TestServer.await;
import static appserver.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.ui.StickerPackageAdapter;
import app.ui.binding.StickerCreateBinding;

import appserver.TestServer;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.R;
import com.chat.uikit.sticker.entity.StickerCreateResult;
import com.chat.uikit.sticker.entity.StickerPackage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import jsonconverter.ResultCallback2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sticker.StickerModel;

@RunWith(RobolectricTestRunner.class)
public class StickerScreensTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * The single StickerModel instance shared by every test.
     */
    private static final StickerModel model = StickerModel.getInstance();

    /** A package of two stickers made through the model; its maker has it among their packages. */
    private static String create() throws Exception {
        List<StickerModel.StickerItemParam> items = Arrays.asList(
                new StickerModel.StickerItemParam("smile", "s1.png", 0, 0),
                new StickerModel.StickerItemParam("wave", "s2.png", 1, 1));
        // Creates a package named "Faces" with two items and returns the new package's id.
        return ((StickerCreateResult) call(cb -> model.createStickerPackage("Faces", items, cb))).package_id;
    }

    /**
     * Runs a model request that returns a list, through call, and gives the list's size.
     */
    private static int count(Consumer<ResultCallback2<Object>> request) throws Exception {
        return ((List<?>) call(request)).size();
    }

    /**
     * Lays the list out so the first row's view exists, then returns that row's action button;
     * only row 0 is ever used.
     */
    private static Button action(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(0).findViewById(R.id.actionButton);
    }

    @Test
    public void shopRemovesAPackageFromMineAndAddsItBack() throws Exception {
        create();
        RecyclerView list = Robolectric.buildActivity(StickerShopActivity.class).setup().get().findViewById(R.id.rv_list);
        StickerPackageAdapter adapter = (StickerPackageAdapter) list.getAdapter();
        await(() -> adapter.getItemCount() == 1);
        StickerPackage shown = adapter.getItem(0);
        // The creator's own package appears in the shop already marked as added.
        assertTrue(shown.added);

        // The button toggles the package out of and back into mine, updating the same
        // StickerPackage object's added flag.
        action(list).performClick();
        await(() -> !shown.added);
        assertEquals(0, count(model::loadMyPackages));
        action(list).performClick();
        await(() -> shown.added);
        assertEquals(1, count(model::loadMyPackages));
    }

    @Test
    public void myPackagesDeletesOwnAndRemovesAnothers() throws Exception {
        create();
        create();
        StickerMyActivity activity = Robolectric.buildActivity(StickerMyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        // On the creator's own package the button reads Delete.
        assertEquals(activity.getString(R.string.delete), action(list).getText().toString());
        action(list).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        // Deleting removes the package entirely, so the full package list drops from 2 to 1.
        assertEquals(1, count(model::loadPackages));

        // signed in as another user, the packages were made by someone else: removed from mine, kept in the shop
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        AccountManager.getInstance().saveUserInfo(user);
        // Reopened so the screen loads the packages of the newly signed-in user.
        activity = Robolectric.buildActivity(StickerMyActivity.class).setup().get();
        RecyclerView others = activity.findViewById(R.id.rv_list);
        await(() -> others.getAdapter().getItemCount() == 1);
        // On a package someone else made, the button reads Remove.
        assertEquals(activity.getString(R.string.remove), action(others).getText().toString());
        action(others).performClick();
        await(() -> others.getAdapter().getItemCount() == 0);
        assertEquals(0, count(model::loadMyPackages));
        // Removing only drops the package from mine; it stays among all packages.
        assertEquals(1, count(model::loadPackages));
    }

    @Test
    public void createsAPackageFromAPickedImageOnceNamed() throws Exception {
        StickerCreateActivity activity = Robolectric.buildActivity(StickerCreateActivity.class).setup().get();
        StickerCreateBinding binding = activity.wkVBinding;
        // With an empty title the name-empty toast comes first; once a title is set, the
        // images-empty toast follows.
        binding.submitButton.performClick();
        assertEquals(activity.getString(R.string.sticker_name_empty), ShadowToast.getTextOfLatestToast());
        binding.titleInput.setText("Faces");
        binding.submitButton.performClick();
        assertEquals(activity.getString(R.string.sticker_images_empty), ShadowToast.getTextOfLatestToast());

        File image = new File(activity.getCacheDir(), "smile.png");
        // A small file in the cache directory serves as the picked image.
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        // The add button starts an activity for a result; the test answers that request with
        // RESULT_OK and the file's Uri.
        binding.addButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        // One picked image gives one row.
        assertEquals(1, binding.recyclerView.getAdapter().getItemCount());

        binding.submitButton.performClick();
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.sticker_create_success), ShadowToast.getTextOfLatestToast());
        List<?> mine = (List<?>) call(model::loadMyPackages);
        // The created package holds the single image that was picked.
        assertEquals(1, ((StickerPackage) mine.get(0)).item_count);
    }

    @Test
    public void detailShowsAPackagesStickers() throws Exception {
        // The id of a freshly created package is passed as the extra the detail screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerPackageDetailActivity.class).putExtra("", create());
        RecyclerView list = Robolectric.buildActivity(StickerPackageDetailActivity.class, intent).setup().get().findViewById(R.id.rv_list);
        // Both stickers of the created package are listed.
        await(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void refusesUnknownOrEmptyPackages() throws Exception {
        // An unknown package id gives 404 for loading items, adding and deleting; creating with no
        // items gives 400.
        assertEquals(404, call(cb -> model.loadPackageItems("missing", cb)));
        assertEquals(404, call(cb -> model.addMyStickerPackage("missing", cb)));
        assertEquals(404, call(cb -> model.deleteStickerPackage("missing", cb)));
        assertEquals(400, call(cb -> model.createStickerPackage("Empty", new ArrayList<>(), cb)));
    }
}
