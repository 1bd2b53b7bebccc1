package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import bus.EventBus;

import com.chat.login.ui.ChooseAreaCodeActivity;

import handler.MapHandler;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start registers the login routes on the bus (their hidden keys are all empty here: the last one wins). */
@RunWith(RobolectricTestRunner.class)
public class LoginNavigatorTest {

    @Test
    public void routesOpenTheLoginScreensAndTheScanRouteTakesOnlyItsType() {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getInstance().post("", app);
        assertEquals(ChooseAreaCodeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        MapHandler scan = (MapHandler) EventBus.getInstance().queryAll("", null).get(0);
        assertFalse(scan.handle(Map.of("", "another type")));
    }
}
