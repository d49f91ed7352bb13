package com.zennomex.di.presenter

import com.zennomex.domain.auth.AuthUserData

/**
 * Хранилище для результата авторизации.
 */
class AuthDataHolder {
    /**
     * Volatile, so a result written on one thread is visible to readers on other threads.
     */
    @Volatile
    var authData: AuthUserData? = null
}
