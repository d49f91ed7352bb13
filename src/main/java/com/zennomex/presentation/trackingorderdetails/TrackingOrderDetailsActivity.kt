/*
 * Hosts the tracking-order details screen. createIntent stores the order id as an extra. onCreate
 * injects the feature toggle, then adds one of two details fragments chosen by that toggle.
 * onDestroy releases the DI component. Injection must run before createDetailsFragment, because
 * that method reads the lateinit featureToggle and would throw if it were still unset.
 */
package com.zennomex.presentation.trackingorderdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennomex.di.ComponentProvider
import com.zennomex.featuretoggle.FeatureToggleProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.trackingorderdetails.view.TrackingOrderDetailsFragment
import com.zennomex.presentation.trackingorderdetails.view.TrackingOrderDetailsFragment2
import com.zennomex.tracking.isTrackingOrderInformationVersion2Enabled
import com.zennomex.ui.BaseActivity
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class TrackingOrderDetailsActivity : BaseActivity() {

    @Inject
    lateinit var featureToggle: FeatureToggleProvider

    companion object {
        @JvmStatic
        fun createIntent(context: Context, orderId: String): Intent {
            return Intent(context, TrackingOrderDetailsActivity::class.java).apply {
                putExtra("extra_order_id", orderId)
            }
        }
    }

    /**
     * getStringExtra returns null if the intent has no order-id extra, and that null is passed to
     * newInstance unchanged.
     */
    private fun createDetailsFragment(): BaseFragment {
        val orderId = intent.getStringExtra("extra_order_id")
        return if (featureToggle.isTrackingOrderInformationVersion2Enabled()) {
            TrackingOrderDetailsFragment2.newInstance(orderId)
        } else {
            TrackingOrderDetailsFragment.newInstance(orderId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)

        ComponentProvider.getTrackingOrderDetailsComponent().injectTrackingOrderDetails(this)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the fragment already held under this tag, so adding it again would build a
        // second fragment.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, createDetailsFragment(), "tag_tracking_order_details_fragment")
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        ComponentProvider.releaseTrackingOrderDetailsComponent()
    }
}
