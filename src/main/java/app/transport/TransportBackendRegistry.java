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
    private final Map<String, TransportBackend> backendCache;
    private final CreationContextFactory creationContext;
    private final BackendDiscovery discovery;

    static class BackendDiscovery {
        private final android.content.Context context;
        private Map<String, String> metadataCache = null;

        BackendDiscovery(android.content.Context context2) {
            this.context = context2;
        }

        private Map<String, String> getMetadata() {
            if (this.metadataCache == null) {
                this.metadataCache = readMetadata(this.context);
            }
            return this.metadataCache;
        }

        private Map<String, String> readMetadata(android.content.Context context2) {
            Bundle metadata = readServiceMetadata(context2);
            if (metadata == null) {
                Log.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
                return Collections.emptyMap();
            }
            Map<String, String> result2 = new HashMap<>();
            for (String key : metadata.keySet()) {
                Object value = metadata.get(key);
                if ((value instanceof String) && key.startsWith(StringDecoder.decode("").intern())) {
                    for (String part : ((String) value).split(StringDecoder.decode("").intern(), -1)) {
                        String trimmed = part.trim();
                        if (!trimmed.isEmpty()) {
                            result2.put(trimmed, key.substring(8));
                        }
                    }
                }
            }
            return result2;
        }

        private static Bundle readServiceMetadata(android.content.Context context2) {
            String tag = StringDecoder.decode("").intern();
            try {
                PackageManager packageManager = context2.getPackageManager();
                if (packageManager == null) {
                    Log.w(tag, StringDecoder.decode("").intern());
                    return null;
                }
                android.content.pm.ServiceInfo serviceInfo = packageManager.getServiceInfo(new android.content.ComponentName(context2, TransportBackendDiscovery.class), 128);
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
                return (BackendFactory) Class.forName(className).asSubclass(BackendFactory.class).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            } catch (ClassNotFoundException e) {
                Log.w(tag, String.format(StringDecoder.decode("").intern(), className), e);
                return null;
            } catch (IllegalAccessException e2) {
                Log.w(tag, String.format(instantiationFormat, className), e2);
                return null;
            } catch (InstantiationException e3) {
                Log.w(tag, String.format(instantiationFormat, className), e3);
                return null;
            } catch (NoSuchMethodException e4) {
                Log.w(tag, String.format(constructorFormat, className), e4);
                return null;
            } catch (InvocationTargetException e5) {
                Log.w(tag, String.format(constructorFormat, className), e5);
                return null;
            }
        }
    }

    @Override
    public synchronized TransportBackend get(String name) {
        TransportBackend backend;
        if (this.backendCache.containsKey(name)) {
            backend = this.backendCache.get(name);
        } else {
            BackendFactory factory = this.discovery.createBackend(name);
            if (factory == null) {
                backend = null;
            } else {
                backend = factory.create(this.creationContext.create(name));
                this.backendCache.put(name, backend);
            }
        }
        return backend;
    }

    TransportBackendRegistry(android.content.Context context, CreationContextFactory creationContext2) {
        this(new BackendDiscovery(context), creationContext2);
    }

    TransportBackendRegistry(BackendDiscovery discovery2, CreationContextFactory creationContext2) {
        this.backendCache = new HashMap();
        this.discovery = discovery2;
        this.creationContext = creationContext2;
    }
}
