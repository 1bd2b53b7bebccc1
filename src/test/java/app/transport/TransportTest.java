/*
 * Exercises the event transport's value types and factories with a clock that always reads 42. The
 * first case builds a CreationContextFactory through its factory, checks the contexts it creates,
 * their equality and their null check, then builds a backend registry from it. The second checks
 * that PersistedEvent, EventBatchBase and two providers return what they were given. The last
 * encodes an Envelope and looks for its strings in the bytes.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.protocol.Envelope;
import app.protocol.ItemGroup;
import app.protocol.Span;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.time.Clock;

import eventstore.DefaultFlagsProvider;
import eventstore.PackageNameProvider;
import eventstore.PersistedEvent;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same clock is passed for both clock arguments, so every time read in these cases is 42.
     */
    private final Clock clock = () -> 42L;

    @Test
    public void registryBuildsCreationContextsAndKnowsNoUndeclaredBackend() {
        // The outer factory takes providers for the context and the two clocks, and get builds the
        // CreationContextFactory from them.
        CreationContextFactory factory = CreationContextFactoryFactory.create(() -> context, () -> clock, () -> clock).get();
        com.google.android.datatransport.runtime.backends.CreationContext created = factory.create("cct");
        assertEquals("cct", created.getBackendName());
        assertEquals(42L, created.getWallClock().getTime());
        // A CreationContext built by hand from the same context, clocks and name equals the
        // created one, so equality is by value.
        assertEquals(created, new CreationContext(context, clock, clock, "cct"));
        // A null backend name is refused at construction with NullPointerException.
        assertThrows(NullPointerException.class, () -> new CreationContext(context, clock, clock, null));

        TransportBackendRegistry registry = TransportBackendRegistryFactory.create(() -> context, () -> factory).get();
        // No backend named cct is declared for the test app, so the lookup returns null instead of
        // throwing.
        assertNull(registry.get("cct"));
    }

    @Test
    public void batchesAndStoredEventsKeepWhatTheyAreGiven() {
        TransportContext transportContext = TransportContext.builder().setBackendName("cct").build();
        EventInternal event = EventInternal.builder().setTransportName("t").setEventMillis(1).setUptimeMillis(2)
                .setEncodedPayload(new com.google.android.datatransport.runtime.EncodedPayload(
                        com.google.android.datatransport.Encoding.of("proto"), new byte[] {1})).build();
        // Row id 7 is kept, and two events created from equal parts are equal.
        PersistedEvent stored = PersistedEvent.create(7, transportContext, event);
        assertEquals(7, stored.getRowId());
        assertEquals(stored, PersistedEvent.create(7, transportContext, event));

        List<PersistedEvent> events = Collections.singletonList(stored);
        // The batch keeps the same event list and extras. Two batches built from that list and
        // separate one-byte arrays {3} compare equal, so extras are compared by content.
        EventBatchBase batch = EventBatchBase.builder().setEvents(events).setExtras(new byte[] {3}).build();
        assertEquals(events, batch.getEvents());
        assertEquals(batch, EventBatchBase.builder().setEvents(events).setExtras(new byte[] {3}).build());

        // The package-name provider returns the context's package name, and the default flags
        // provider returns 7.
        assertEquals(context.getPackageName(), PackageNameProvider.create(() -> context).get());
        assertEquals(Integer.valueOf(7), DefaultFlagsProvider.create().get());
    }

    @Test
    public void envelopeEncodesItsSourcesAndDrops() {
        // One drop record, 5 events dropped with reason CACHE_FULL, is the single item in the
        // group named source-a.
        LogEventDropped dropped = LogEventDropped.newBuilder().setEventsDroppedCount(5).setReason(LogEventDropped.Reason.CACHE_FULL).build();
        Envelope envelope = Envelope.builder().setKey("com.chat.uikit")
                .setRange(Span.builder().setStart(1).setEnd(2).build())
                .addItem(ItemGroup.builder().setName("source-a").setItems(List.of(dropped)).build()).build();
        // ISO-8859-1 maps each byte to one char, so ASCII strings written into the encoding show
        // up intact for contains to find.
        String bytes = new String(envelope.toBytes(), StandardCharsets.ISO_8859_1);
        assertTrue(bytes.contains("com.chat.uikit"));
        assertTrue(bytes.contains("source-a"));
    }
}
