package app.lifecycle;

import com.google.android.gms.common.internal.m_2;

public final class ApiKey {
    private final com.google.android.gms.common.api.a_2 api;
    private final com.google.android.gms.common.api.a_2.d_2 options;
    private final String accountName;
    private final int hash;

    private ApiKey(com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.a_2.d_2 options, String accountName) {
        this.api = api;
        this.options = options;
        this.accountName = accountName;
        this.hash = m_2.c(api, options, accountName);
    }

    public static ApiKey create(com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.a_2.d_2 options, String accountName) {
        return new ApiKey(api, options, accountName);
    }

    public final String getApiName() {
        return this.api.b();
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
        return m_2.b(this.api, other.api) && m_2.b(this.options, other.options) && m_2.b(this.accountName, other.accountName);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
