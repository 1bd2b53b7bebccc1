/*
 * Holds two javax.inject providers of any type, assigned once in the constructor and kept private.
 */
package di.providers

import javax.inject.Provider

class ProviderPair(first: Provider<*>, second: Provider<*>) {

    private val firstProvider: Provider<*>
    private val secondProvider: Provider<*>

    init {
        this.firstProvider = first
        this.secondProvider = second
    }

}
