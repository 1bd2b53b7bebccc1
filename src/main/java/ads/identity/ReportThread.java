/*
 * Worker thread that turns a parameter map into query parameters on a base URI and hands the
 * finished URL to HttpReporter.sendGet.
 */
package ads.identity;

import android.net.Uri;

import apkmanager.stringen.v1.StringDecoder;

import java.util.Map;
import java.util.Set;

final class ReportThread extends Thread {
    final Map params;

    ReportThread(AdIdClient googleAdIdClient, Map params) {
        this.params = params;
    }

    @Override
    public final void run() {
        Uri.Builder buildUpon = Uri.parse(StringDecoder.decode("").intern()).buildUpon();
        // Keys and values are cast to String, which holds for the map reportInfoResult builds.
        // HashMap iteration order is unspecified, so the order of the query parameters is not
        // fixed.
        for (String key : (Set<String>) this.params.keySet()) {
            buildUpon.appendQueryParameter(key, (String) this.params.get(key));
        }
        HttpReporter.sendGet(buildUpon.build().toString());
    }
}
