/*
 * Gives a non-blocking, non-reentrant flag lock: tryLock succeeds for only one caller until unlock
 * clears the flag.
 */
package com.tencent.qqstock.kmp.lib.core.traderequest.internal

import kotlinx.atomicfu.atomic

/**
 * Login lock for preventing concurrent login
 */
internal class LoginLock {
    private val locked = atomic(false)
    
    fun tryLock(): Boolean {
        return locked.compareAndSet(expect = false, update = true)
    }
    fun unlock() {
        locked.value = false
    }
}
