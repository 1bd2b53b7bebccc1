/*
 * Looks up transport backends by name and keeps each one it creates. Backend names are mapped to
 * factory class names read from the meta-data of this app's TransportBackendDiscovery service
 * entry. A factory is instantiated by reflection through its no-argument constructor and given a
 * creation context built for that name. get is synchronized and is the only shown caller of
 * discovery, so the lazy metadata cache is filled under that lock.
 */
package app.transport;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.datatransport.runtime.backends.BackendFactory;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class TransportBackendRegistry implements BackendRegistry {
    /**
     * Holds each name whose factory was found, including any null that factory returned. Names
     * with no factory are not stored.
     */
    private final Map<String, TransportBackend> backendCache;
    private final CreationContextFactory creationContext;
    private final BackendDiscovery discovery;

    static class BackendDiscovery {
        private final android.content.Context context;
        private Map<String, String> metadataCache = null;

        BackendDiscovery(android.content.Context context) {
            this.context = context;
        }

        /**
         * Reads the metadata on first use only. The empty map from a failed read is kept too, so
         * the read is not retried.
         */
        private Map<String, String> getMetadata() {
            if (this.metadataCache == null) {
                this.metadataCache = readMetadata(this.context);
            }
            return this.metadataCache;
        }

        private Map<String, String> readMetadata(android.content.Context context) {
            Bundle metadata = readServiceMetadata(context);
            if (metadata == null) {
                Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
                return Collections.emptyMap();
            }
            Map<String, String> result = new HashMap<>();
            for (String key : metadata.keySet()) {
                Object value = metadata.get(key);
                // Only String values under keys starting with the expected prefix count. The key
                // with its first eight characters removed is a factory class name, and the value
                // lists the backend names that factory serves.
                if ((value instanceof String) && key.startsWith(StringDecoder.decode("").intern())) {
                    // Limit -1 keeps trailing empty parts, which the empty check below then skips.
                    // If two keys list the same name, the key iterated last wins, and Bundle key
                    // order is not fixed.
                    for (String part : ((String) value).split(StringDecoder.decode("").intern(), -1)) {
                        String trimmed = part.trim();
                        if (!trimmed.isEmpty()) {
                            result.put(trimmed, key.substring(8));
                        }
                    }
                }
            }
            return result;
        }

        private static Bundle readServiceMetadata(android.content.Context context) {
            String tag = StringDecoder.decode("").intern();
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w(tag, StringDecoder.decode("").intern());
                    return null;
                }
                // Looks up the service declared for TransportBackendDiscovery within this app's
                // own package, asking for its meta-data bundle.
                android.content.pm.ServiceInfo serviceInfo = packageManager.getServiceInfo(new android.content.ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                if (serviceInfo != null) {
                    return serviceInfo.metaData;
                }
                Log.w(tag, StringDecoder.decode("").intern());
                return null;
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(tag, StringDecoder.decode("").intern());
                return null;
            }
        }

        BackendFactory createBackend(String backendName) {
            String instantiationFormat = StringDecoder.decode("").intern();
            String constructorFormat = StringDecoder.decode("").intern();
            String tag = StringDecoder.decode("").intern();
            String className = getMetadata().get(backendName);
            if (className == null) {
                return null;
            }
            try {
                // The class must be a BackendFactory with an accessible no-argument constructor.
                // An exception thrown by that constructor arrives wrapped in
                // InvocationTargetException.
                return (BackendFactory) Class.forName(className).asSubclass(BackendFactory.class).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            } catch (ClassNotFoundException e) {
                // Each reflection failure is logged with the class name and yields null, which get
                // treats as no backend.
                Log.w(tag, String.format(StringDecoder.decode("").intern(), className), e);
                return null;
            } catch (IllegalAccessException e) {
                Log.w(tag, String.format(instantiationFormat, className), e);
                return null;
            } catch (InstantiationException e) {
                Log.w(tag, String.format(instantiationFormat, className), e);
                return null;
            } catch (NoSuchMethodException e) {
                Log.w(tag, String.format(constructorFormat, className), e);
                return null;
            } catch (InvocationTargetException e) {
                Log.w(tag, String.format(constructorFormat, className), e);
                return null;
            }
        }
    }

    @Override
    public synchronized TransportBackend get(String name) {
        TransportBackend backend;
        // containsKey is used rather than a null check, so a cached null backend is returned
        // without asking discovery again.
        if (this.backendCache.containsKey(name)) {
            backend = this.backendCache.get(name);
        } else {
            BackendFactory factory = this.discovery.createBackend(name);
            // A missing factory is not cached, so later calls for the same name repeat the lookup
            // against the cached metadata.
            if (factory == null) {
                backend = null;
            } else {
                backend = factory.create(this.creationContext.create(name));
                this.backendCache.put(name, backend);
            }
        }
        return backend;
    }

    TransportBackendRegistry(android.content.Context context, CreationContextFactory creationContext) {
        this(new BackendDiscovery(context), creationContext);
    }

    TransportBackendRegistry(BackendDiscovery discovery, CreationContextFactory creationContext) {
        this.backendCache = new HashMap();
        this.discovery = discovery;
        this.creationContext = creationContext;
    }
}
