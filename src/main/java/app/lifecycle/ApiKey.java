/*
 * Immutable key made of an API, its options and an account name. Two keys are equal only when all
 * three fields match under null-tolerant comparison. The hash is computed once at construction
 * from the same three values, so it stays consistent with equals, and keys can serve in hash maps.
 */
package app.lifecycle;

import com.google.android.gms.common.internal.Objects;

public final class ApiKey {
    private final com.google.android.gms.common.api.Api api;
    private final com.google.android.gms.common.api.Api.ApiOptions options;
    private final String accountName;
    private final int hash;

    private ApiKey(com.google.android.gms.common.api.Api api, com.google.android.gms.common.api.Api.ApiOptions options, String accountName) {
        this.api = api;
        this.options = options;
        this.accountName = accountName;
        // The hash is precomputed because every field is final; hashCode only returns it.
        this.hash = Objects.hashCode(api, options, accountName);
    }

    public static ApiKey create(com.google.android.gms.common.api.Api api, com.google.android.gms.common.api.Api.ApiOptions options, String accountName) {
        return new ApiKey(api, options, accountName);
    }

    public final String getApiName() {
        // Requires a non-null api; the name comes straight from its zad method.
        return this.api.zad();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey other = (ApiKey) obj;
        return Objects.equal(this.api, other.api) && Objects.equal(this.options, other.options) && Objects.equal(this.accountName, other.accountName);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
