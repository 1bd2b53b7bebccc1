// Stand-in for the push SDK's base logger: the same as TBaseLogger.
package com.tencent.tpns.baseapi.base.util;

import com.tencent.tpns.baseapi.base.logger.TBaseLogger;

public class Logger extends TBaseLogger {
}
