// Stand-in for the push service's registration cache (not served): the apps registered on this device, in memory.
package com.tencent.android.tpush.service.cache;

import com.tencent.android.tpush.data.RegisterEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
    private static final Map<String, RegisterEntity> BY_PACKAGE = new ConcurrentHashMap<>();

    public static void addRegisterInfo(RegisterEntity entity) {
        BY_PACKAGE.put(entity.packageName, entity);
    }

    public static RegisterEntity getRegisterInfoByPkgName(String pkgName) {
        return pkgName == null ? null : BY_PACKAGE.get(pkgName);
    }

    public static String findValidPackageByAccessid(long accessId) {
        for (RegisterEntity entity : BY_PACKAGE.values()) {
            if (entity.accessId == accessId && entity.state == 0) {
                return entity.packageName;
            }
        }
        return null;
    }
}
