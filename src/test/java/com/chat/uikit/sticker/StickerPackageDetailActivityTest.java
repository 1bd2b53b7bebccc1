package com.chat.uikit.sticker;

import static com.chat.uikit.label.LabelListActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import appserver.AppServer;

import com.chat.base.config.ApiConfig;
import com.chat.uikit.R;
import com.chat.uikit.sticker.entity.StickerCreateResult;
import com.chat.uikit.sticker.entity.StickerPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jsonconverter.ResultCallback2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sticker.StickerModel;

@RunWith(RobolectricTestRunner.class)
public class StickerPackageDetailActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ApiConfig.baseUrl = new AppServer().start().baseUrl();
    }

    private static <T> ResultCallback2<T> into(List<Object> results) {
        return new ResultCallback2<T>() {
            @Override
            public void onSuccess(T result) {
                results.add(result);
            }

            @Override
            public void onFail(int code, String msg) {
                results.add(code);
            }
        };
    }

    private static Object call(java.util.function.Consumer<ResultCallback2<Object>> request) throws Exception {
        List<Object> results = new ArrayList<>();
        request.accept(into(results));
        await(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void createdPackageIsAddedAndItsStickersShow() throws Exception {
        StickerModel model = StickerModel.getInstance();
        List<StickerModel.StickerItemParam> items = Arrays.asList(
                new StickerModel.StickerItemParam("smile", "s1.png", 0, 0),
                new StickerModel.StickerItemParam("wave", "s2.png", 1, 1));
        String id = ((StickerCreateResult) call(cb -> model.createStickerPackage("Faces", items, cb))).package_id;

        List<?> mine = (List<?>) call(model::loadMyPackages);
        assertEquals(id, ((StickerPackage) mine.get(0)).package_id);
        call(cb -> model.removeMyStickerPackage(id, cb));
        assertTrue(((List<?>) call(model::loadMyPackages)).isEmpty());
        call(cb -> model.addMyStickerPackage(id, cb));
        StickerPackage shown = (StickerPackage) ((List<?>) call(model::loadPackages)).get(0);
        assertTrue(shown.added);
        assertEquals(2, shown.item_count);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerPackageDetailActivity.class).putExtra("", id);
        StickerPackageDetailActivity activity = Robolectric.buildActivity(StickerPackageDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void refusesUnknownOrEmptyPackages() throws Exception {
        StickerModel model = StickerModel.getInstance();
        assertEquals(404, call(cb -> model.loadPackageItems("missing", cb)));
        assertEquals(404, call(cb -> model.addMyStickerPackage("missing", cb)));
        assertEquals(404, call(cb -> model.deleteStickerPackage("missing", cb)));
        assertEquals(400, call(cb -> model.createStickerPackage("Empty", new ArrayList<>(), cb)));
    }
}
