/*
 * Converts authentication responses from the API into domain objects, throwing instead of
 * returning when a response is unusable. A failure reported by the server becomes an
 * AuthFailedException carrying the server message or a localized fallback. Missing required fields
 * become a MappingException, which is recorded through errorLogger before it is thrown. Social
 * sign-in has a third outcome: a temporary token with no auth token is raised as an
 * IncompleteSocialAuthException carrying the partial data.
 */
package com.zennomex.auth

import com.zennomex.api.entities.AuthDataDto
import com.zennomex.api.entities.AuthDataV2Dto
import com.zennomex.api.entities.sberbank.SberbankAuthConfigsDto
import com.zennomex.domain.auth.AuthData
import com.zennomex.domain.auth.AuthFailedException
import com.zennomex.domain.auth.AuthProvider
import com.zennomex.domain.auth.IncompleteSocialAuthException
import com.zennomex.domain.auth.SocialAuthData
import com.zennomex.domain.auth.TempAuthData
import com.zennomex.domain.entity.sberbank.SberbankAuthConfigs
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.MappingException
import com.zennomex.util.ResourceProvider
import com.zennomex.util.integerToBoolean
import pro.taxi777.Taxi777.R

class AuthResultMapper(
  private val errorLogger: ErrorLogger,
  private val resourceUtils: ResourceProvider
) {

  fun mapAuthData(dto: AuthDataDto): AuthData {
    // result is an integer flag; when it converts to false the server rejected the attempt, and a
    // null or blank message is replaced by the invalid_code string resource.
    if (!integerToBoolean(dto.result)) {
      val message = dto.message
        .takeUnless { it.isNullOrBlank() }
        ?: resourceUtils.getString(R.string.invalid_code)
      throw AuthFailedException(message)
    }

    // Checked only after result passed, so a rejected login surfaces as AuthFailedException rather
    // than as a mapping error.
    if (dto.authToken.isNullOrBlank()) {
      val exception = MappingException("authToken is '${dto.authToken}'")
      errorLogger.recordThrowable(exception)
      throw exception
    }

    return AuthData(dto.authToken)
  }

  fun mapAuthDataV2(dto: AuthDataV2Dto): AuthData {
    // Same token check as mapAuthData, but the V2 response has no result flag to test first.
    if (dto.authToken.isNullOrBlank()) {
      val exception = MappingException("authToken is '${dto.authToken}'")
      errorLogger.recordThrowable(exception)
      throw exception
    }

    return AuthData(dto.authToken)
  }

  fun mapSocialAuthDto(dto: SocialAuthDto, authProvider: AuthProvider): SocialAuthData {
    val authToken = dto.authToken.takeUnless { it.isNullOrBlank() }
    val tempToken = dto.tempToken.takeUnless { it.isNullOrBlank() }
    val fullName = dto.userInfo?.fullName
    val userEmail = dto.userInfo?.email
    val userId = dto.userInfo?.id

    val isEverythingFilled = (authToken != null) and
      (fullName != null) and (userEmail != null) and (userId != null)
    // TempAuthData accepts null email, name and avatar; a response with neither token, or with
    // authToken but any missing user field, falls through to the error branch.
    val isFillEverythingExceptTempToken = (authToken == null) and (tempToken != null)

    when {
      isFillEverythingExceptTempToken -> throw IncompleteSocialAuthException(
        TempAuthData(tempToken!!, userEmail, fullName, authProvider, dto.userInfo?.avatar)
      )
      isEverythingFilled -> return SocialAuthData(authToken!!, userId!!, userEmail, fullName, authProvider, dto.userInfo?.avatar)
      else -> {
        val exception = MappingException("Fail to map social auth dto from $authProvider : $dto")
        errorLogger.recordThrowable(exception)
        throw exception
      }
    }
  }

  fun mapSberbankAuthConfigs(dto: SberbankAuthConfigsDto): SberbankAuthConfigs {
    // One null or blank field rejects the whole config, and the dto text goes into the recorded
    // exception.
    if (
      dto.state.isNullOrBlank() ||
      dto.nonce.isNullOrBlank() ||
      dto.clientId.isNullOrBlank() ||
      dto.redirectUri.isNullOrBlank() ||
      dto.scope.isNullOrBlank()
    ) {
      val exception = MappingException("Fail to map sberbank auth configs dto: $dto")
      errorLogger.recordThrowable(exception)
      throw exception
    }
    return SberbankAuthConfigs(
      state = dto.state,
      nonce = dto.nonce,
      clientId = dto.clientId,
      redirectUri = dto.redirectUri,
      scope = dto.scope
    )
  }

}
