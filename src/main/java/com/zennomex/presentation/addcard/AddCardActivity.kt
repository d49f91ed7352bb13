/*
 * Hosts AddCardFragment as its only fragment, and on back press closes it through handleBack
 * before the default back handling runs.
 */
package com.zennomex.presentation.addcard

import com.zennomex.presentation.addcard.view.AddCardFragment
import com.zennomex.ui.BaseSingleFragmentActivity

class AddCardActivity : BaseSingleFragmentActivity<AddCardFragment>() {

    override fun createFragment(): AddCardFragment {
        return AddCardFragment()
    }

    override fun onBackPressed() {
        fragment.handleBack()
        super.onBackPressed()
    }
}
