/*
 * Callback that receives an AddPhoneFragment at one step of the auth flow.
 */
package com.zennomex.presentation.auth

import com.zennomex.presentation.auth.addphone.injection.AddPhoneFragment

interface AuthStepListener {
    fun onStep(fragment: AddPhoneFragment)
}
