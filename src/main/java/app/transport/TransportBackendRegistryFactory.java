/*
 * Dagger-style factory that builds a TransportBackendRegistry from a provided context and creation
 * context factory, querying both providers on every get.
 */
package app.transport;

import android.content.Context;

import javax.inject.Provider;

public final class TransportBackendRegistryFactory implements com.google.android.datatransport.runtime.dagger.internal.Factory {

    private final Provider contextProvider;

    private final Provider creationContextProvider;

    public TransportBackendRegistryFactory(Provider contextProvider, Provider creationContextProvider) {
        this.contextProvider = contextProvider;
        this.creationContextProvider = creationContextProvider;
    }

    @Override
    public TransportBackendRegistry get() {
        return newInstance((Context) contextProvider.get(), creationContextProvider.get());
    }

    public static TransportBackendRegistryFactory create(Provider contextProvider, Provider creationContextProvider) {
        return new TransportBackendRegistryFactory(contextProvider, creationContextProvider);
    }

    /**
     * The creation context arrives as Object and is cast here, so a provider yielding another type
     * fails with ClassCastException.
     */
    public static TransportBackendRegistry newInstance(Context context, Object creationContext) {
        return new TransportBackendRegistry(context, (CreationContextFactory) creationContext);
    }
}
