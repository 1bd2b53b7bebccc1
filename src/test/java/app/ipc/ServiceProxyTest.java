/*
 * Checks the binder plumbing in two parts. A Stub subclass called through ServiceProxy receives
 * the arguments and returns the results. ObjectWrapper unwraps both its own wrappers and a plain
 * binder that holds one field.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import app.binder.wrapper.IObjectWrapper;
import app.binder.wrapper.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceProxyTest {
    /** The service side, as an ad-id service would answer. */
    static final class AdService extends Stub {
        boolean enabled;

        @Override
        public boolean setEnabled(boolean enabled) {
            this.enabled = enabled;
            return !enabled;
        }

        @Override
        public String getName() {
            return "ad-id-1";
        }
    }

    @Test
    public void proxyCallsTheServiceThroughTheBinder() throws Exception {
        AdService service = new AdService();
        // For a binder that is already the Stub, asInterface hands back the same object.
        assertSame(service, Stub.asInterface(service));
        ServiceProxy proxy = new ServiceProxy(service);
        // Calls through the proxy must reach AdService: the enabled flag follows each argument and
        // the negated value comes back.
        assertEquals("ad-id-1", proxy.getName());
        assertFalse(proxy.setEnabled(true));
        assertTrue(service.enabled);
        assertTrue(proxy.setEnabled(false));
        assertFalse(service.enabled);
    }

    /**
     * A plain Binder with a single field, whose value unwrap must return when the binder is not
     * one of ObjectWrapper's own.
     */
    static final class Holder extends Binder {
        final Object held = "payload";
    }

    @Test
    public void objectWrapperUnwrapsItsOwnAndAOneFieldBinder() {
        Object value = new Object();
        assertSame(value, ObjectWrapper.unwrap(ObjectWrapper.wrap(value)));
        IObjectWrapper remote = IObjectWrapper.Stub.asInterface(new Holder());
        assertEquals("payload", ObjectWrapper.unwrap(remote));
        // A bare Binder without such a field is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(new Binder())));
    }
}
