package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import bus.EventBus;

import com.chat.login.ui.ChooseAreaCodeActivity;

import handler.MapHandler;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login routes on the app's bus (their hidden keys are all empty here: the last one registered wins). */
@RunWith(RobolectricTestRunner.class)
public class LoginNavigatorTest {

    @Test
    public void routesOpenTheLoginScreensAndTheScanRouteTakesOnlyItsType() {
        Application app = RuntimeEnvironment.getApplication();
        LoginNavigator.getInstance().registerRoutes(app);
        EventBus.getInstance().post("", app);
        assertEquals(ChooseAreaCodeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        MapHandler scan = (MapHandler) EventBus.getInstance().queryAll("", null).get(0);
        assertFalse(scan.handle(Map.of("", "another type")));
    }

    /** The bus outlives the test: its empty key is handed back to no one. */
    @After
    public void clearRoutes() {
        EventBus.getInstance().register("", data -> null);
        EventBus.getInstance().registerInGroup("", "", data -> null);
    }
}
