/*
 * Adds a user to the shared test server, then runs SearchPresenter.search twice with a view
 * callback that appends each result to a list. The query "135" yields user u6, and an unknown
 * query yields an entity whose exist is 0.
 */
package app.search;

import static appserver.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;

import appserver.ServerTestSupport;
import appserver.UserRoutes;

import com.chat.uikit.search.SearchUserEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {

    @Test
    public void searchHandsTheFoundUserToTheView() throws Exception {
        // The user is added with uid u6, name Finn and the value 135 that the first query matches.
        UserRoutes.of(ServerTestSupport.server()).addUser("u6", "Finn", "135");
        List<SearchUserEntity> results = new ArrayList<>();
        SearchPresenter presenter = new SearchPresenter(results::add);
        presenter.search("135");
        await(() -> results.size() == 1);
        assertEquals("u6", results.get(0).data.uid);
        // The second search adds a second entry instead of replacing the first, so the wait is for
        // a size of 2.
        presenter.search("nobody");
        await(() -> results.size() == 2);
        assertEquals(0, results.get(1).exist);
    }
}
