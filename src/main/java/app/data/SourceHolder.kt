/*
 * Implements ScopeSource by keeping the given iterable and a value taken from storageManager.f()
 * at construction.
 */
package app.data

import kotlin.reflect.jvm.internal.impl.storage.m_2

class SourceHolder constructor(storageManager: m_2, source: Iterable<*>) :
    ScopeSource {
    private val cachedValue = storageManager.f()


    private val items: Iterable<*> = source
}
