package com.zennomex.presentation.auth.addphone

import com.zennomex.domain.auth.TempAuthData
import com.zennomex.presentation.auth.addphone.injection.AddPhoneFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** Экран ввода телефона после входа через соцсеть, которой телефон не известен */
data class AddPhoneScreen(val socialAuthData: TempAuthData) : SupportAppScreen() {

    override fun getFragment(): AddPhoneFragment = AddPhoneFragment.newInstance(this.socialAuthData)
}
