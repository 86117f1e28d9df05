/*
 * Holds one process-wide HostnameVerifier that can be replaced at runtime, falling back to
 * DefaultNameVerifier whenever null is set.
 */
package com.tencent.qmethod.monitor.network.ssl

import javax.net.ssl.HostnameVerifier

object NameVerifierFactory {

    private val DEFAULT_NAME_VERIFIER: HostnameVerifier = DefaultNameVerifier()

    private var nameVerifier: HostnameVerifier? = DEFAULT_NAME_VERIFIER

    fun setNameVerifier(nameVerifier: HostnameVerifier?) {
        synchronized(NameVerifierFactory::class.java) {
            this.nameVerifier = nameVerifier
        }
    }

    fun getNameVerifier(): HostnameVerifier {
        return nameVerifier ?: DEFAULT_NAME_VERIFIER
    }
}
