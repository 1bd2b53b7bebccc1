// Stand-in for the push SDK's logger: the same as TBaseLogger.
package com.tencent.android.tpush.logging;

import com.tencent.tpns.baseapi.base.logger.TBaseLogger;

public class TLogger extends TBaseLogger {
}
