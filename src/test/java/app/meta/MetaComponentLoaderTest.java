/*
 * Checks that MetaComponentLoader builds an object for a class named as a key in the app's
 * manifest metadata and returns it from loadComponents. The test writes its own metadata bundle
 * into Robolectric's package info, then expects exactly one component whose class is the one
 * named.
 */
package app.meta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetaComponentLoaderTest {
    @Test
    public void aComponentNamedInTheManifestIsBuiltAndHandedBack() {
        Application context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString(ArrayList.class.getName(), ""); // the value that marks a component is hidden: ""
        // The bundle is set before the loader is created, so the loader sees it whenever it reads
        // the manifest.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        List<Object> components = new MetaComponentLoader(context).loadComponents();
        assertEquals(1, components.size());
        assertEquals(ArrayList.class, components.get(0).getClass());
    }
}
