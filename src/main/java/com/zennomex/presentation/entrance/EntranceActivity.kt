/*
 * Hosts the entrance editor in a single-fragment activity. It hands the order data from the
 * launching intent to a new fragment and plays a fade and slide-down animation on back.
 */
package com.zennomex.presentation.entrance

import com.zennomex.presentation.entity.EditEntranceData
import com.zennomex.presentation.entrance.view.EntranceFragment
import com.zennomex.ui.BaseSingleFragmentActivity

import pro.taxi777.Taxi777.R

class EntranceActivity : BaseSingleFragmentActivity<EntranceFragment>() {

    override fun createFragment(): EntranceFragment {
        // Throws NullPointerException if the intent lacks this extra.
        val changeOrderData = intent.getParcelableExtra<EditEntranceData>("extra_change_order_data")!!
        return EntranceFragment.newInstance(changeOrderData)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_exit_to_bottom)
    }
}
