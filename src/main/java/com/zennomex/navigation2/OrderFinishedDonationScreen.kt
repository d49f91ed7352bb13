/*
 * Cicerone screen key that builds a DonationFragment from the held DonationScreenArgs; as a data
 * class, screens with equal args are equal.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.donation.fragment.di.DonationFragment
import com.zennomex.presentation.entity.DonationScreenArgs
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class OrderFinishedDonationScreen(private val args: DonationScreenArgs) : SupportAppScreen() {

    override fun getFragment(): DonationFragment {
        return DonationFragment.newInstance(args)
    }
}
