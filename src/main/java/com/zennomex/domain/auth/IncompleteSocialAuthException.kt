/*
 * An unchecked exception that carries a TempAuthData, so the code catching it gets the temporary
 * token and profile fields.
 */
package com.zennomex.domain.auth

class IncompleteSocialAuthException(val authData: TempAuthData) : RuntimeException()
