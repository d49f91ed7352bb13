/*
 * Hosts ReferralFragment as its single fragment: newIntent packs the optional addData and the
 * isOnCurrentOrder flag into a ReferralArgs extra, and createFragment reads that extra back to
 * build the fragment.
 */
package com.zennomex.presentation.referral

import android.content.Context
import android.content.Intent
import com.zennomex.presentation.entity.ReferralArgs
import com.zennomex.presentation.referral.view.ReferralFragment
import com.zennomex.ui.BaseSingleFragmentActivity

class ReferralActivity : BaseSingleFragmentActivity<ReferralFragment>() {

    override fun createFragment(): ReferralFragment {
        val args = intent.getParcelableExtra<ReferralArgs>(EXTRA_REFERRAL_ARGS)
        return ReferralFragment.newInstance(args)
    }

    /**
     * The fragment's close path runs first, telling the presenter and finishing the activity,
     * before the default back handling runs.
     */
    override fun onBackPressed() {
        fragment.onBackRequested()
        super.onBackPressed()
    }

    companion object {

        private const val EXTRA_REFERRAL_ARGS = "extra_referral_args"

        @JvmStatic
        fun newIntent(
            context: Context,
            addData: String? = null,
            isOnCurrentOrder: Boolean = false
        ): Intent {
            val intent = Intent(context, ReferralActivity::class.java)
            intent.putExtra(EXTRA_REFERRAL_ARGS, ReferralArgs(addData, isOnCurrentOrder))
            return intent
        }
    }
}
