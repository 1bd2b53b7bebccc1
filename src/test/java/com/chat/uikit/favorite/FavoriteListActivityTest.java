package com.chat.uikit.favorite;

import static appserver.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.favorite2.FavoriteModel;

import appserver.AppServer;
import appserver.TestServer;

import com.chat.base.config.ApiConfig;
import com.chat.uikit.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteListActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ApiConfig.baseUrl = new AppServer().start().baseUrl();
    }

    private static Object add(String messageId) throws Exception {
        return TestServer.call(cb -> FavoriteModel.getInstance().addFavorite(messageId, "c1", 1, 1, "u1", "Ann", "hello", "", "", "", 0, cb));
    }

    @Test
    public void listsAFavouriteAndDeletesIt() throws Exception {
        add("m1");
        FavoriteListActivity activity = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.actionView).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.no_favorites), ((android.widget.TextView) activity.findViewById(R.id.tv_header)).getText().toString());
    }

    @Test
    public void refusesAnEmptyOrRepeatedMessage() throws Exception {
        assertEquals(400, add(""));
        assertTrue(add("m2") instanceof com.chat.uikit.favorite.entity.FavoriteAddResult);
        assertEquals(400, add("m2"));
    }
}
