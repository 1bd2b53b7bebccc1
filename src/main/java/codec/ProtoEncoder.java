/*
 * Turns an Envelope into protobuf bytes by copying it into the transport runtime's ClientMetrics.
 * The key becomes the app namespace, the range becomes the time window, each item group becomes a
 * log source entry, and the header's window fills the storage metrics. A null range or header is
 * left unset.
 */
package codec;

import app.protocol.Envelope;
import app.protocol.ItemGroup;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

/** Encodes the client's metrics envelope as protobuf through the transport runtime's own ClientMetrics. */
public final class ProtoEncoder {
    private ProtoEncoder() {}

    public static byte[] encode(Envelope envelope) {
        ClientMetrics.Builder metrics = ClientMetrics.newBuilder().setAppNamespace(envelope.getKey());
        if (envelope.getRange() != null) {
            // The range's start and end go into the window unchanged.
            metrics.setWindow(TimeWindow.newBuilder().setStartMs(envelope.getRange().getStart()).setEndMs(envelope.getRange().getEnd()).build());
        }
        for (ItemGroup group : envelope.getItems()) {
            metrics.addLogSourceMetrics(LogSourceMetrics.newBuilder().setLogSource(group.getName()).setLogEventDroppedList(group.getItems()).build());
        }
        if (envelope.getHeader() != null && envelope.getHeader().getWindow() != null) {
            // The header window's start becomes the current cache size and its end becomes the
            // maximum cache size, wrapped in GlobalMetrics.
            StorageMetrics storage = StorageMetrics.newBuilder().setCurrentCacheSizeBytes(envelope.getHeader().getWindow().getStart())
                    .setMaxCacheSizeBytes(envelope.getHeader().getWindow().getEnd()).build();
            metrics.setGlobalMetrics(GlobalMetrics.newBuilder().setStorageMetrics(storage).build());
        }
        return metrics.build().toByteArray();
    }
}
