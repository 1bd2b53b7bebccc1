package app.favorite;

import static appserver.TestServer.await;
import static org.junit.Assert.assertEquals;

import app.favorite2.FavoriteModel;

import appserver.TestServer;

import com.chat.uikit.chat.msgmodel.WKFileContent;
import com.chat.uikit.favorite.entity.Favorite;
import com.xinbida.wukongim.entity.WKMsg;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteHelperTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void favouritesAFileMessageOnceAndTellsTheUser() throws Exception {
        WKFileContent file = new WKFileContent();
        file.name = "report.pdf";
        file.size = 2048;
        file.url = "file/report.pdf";
        WKMsg msg = new WKMsg();
        msg.clientMsgNO = "n1";
        msg.channelID = "bob";
        msg.channelType = 1;
        msg.type = file.type;
        msg.baseContentMsgModel = file;

        FavoriteHelper.favoriteMessage(msg, null);
        await(() -> "addFavoriteSuccess".equals(ShadowToast.getTextOfLatestToast()));
        @SuppressWarnings("unchecked")
        List<Favorite> favorites = (List<Favorite>) TestServer.call(cb -> FavoriteModel.getInstance().loadFavorites(1, 20, cb));
        assertEquals("n1", favorites.get(0).message_id);
        assertEquals("report.pdf", favorites.get(0).file_name);
        assertEquals(2048, favorites.get(0).file_size);

        FavoriteHelper.favoriteMessage(msg, null);
        await(() -> !"addFavoriteSuccess".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("already a favourite", ShadowToast.getTextOfLatestToast());
    }
}
