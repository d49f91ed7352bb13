package com.zennomex.pricedrop

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.di.wallet.ProfileRepository
import com.zennomex.domain.entity.PriceDropSubscriptionState
import com.zennomex.fromGraph
import com.zennomex.idleUntil
import com.zennomex.presentation.main.openTariffs
import com.zennomex.presentation.main.text
import com.zennomex.shownView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pro.taxi777.Taxi777.R

/**
 * J20: the tariffs panel offers to wait for a lower price; switched on, it counts down, and the switch of the tariff
 * details (TariffDetailsPresenterImpl.togglePriceDrop) unsubscribes and subscribes again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PriceDropTest : AppTest() {

    @Test
    fun countdownThenSwitchOffAndOn() {
        val main = openTariffs(app, backend)
        idleUntil { main.shownView(R.id.price_drop_switch_container) != null }
        main.findViewById<View>(R.id.price_drop_switch_container).performClick()
        idleUntil { backend.priceDrops("+79161234567") == 1 }
        idleUntil { Regex("\\d+:\\d\\d").containsMatchIn(main.text(R.id.price_drop_text)) }
        val state = fromGraph<ProfileRepository>("profileRepository").observeSubscriptionState()
        idleUntil { state.blockingFirst() is PriceDropSubscriptionState.HasSubscription }

        // the chosen tariff tapped again opens its details, where high demand shows the switch
        main.findViewById<RecyclerView>(R.id.tariffs_list).getChildAt(0).performClick()
        val modifiers = main.findViewById<RecyclerView>(R.id.tariff_detailed_price_modificators_list)
        idleUntil { modifiers.isShown && modifiers.childCount > 0 }
        // its sheet has the switch once the details hold the subscription; till then the rider closes it and looks again
        lateinit var switch: SwitchCompat
        idleUntil {
            modifiers.getChildAt(0).performClick()
            switch = ShadowDialog.getLatestDialog().findViewById(R.id.bs_high_demand_push_switch)
            (switch.visibility == View.VISIBLE).also { if (!it) ShadowDialog.getLatestDialog().dismiss() }
        }
        assertTrue(switch.isChecked)
        switch.performClick()
        idleUntil { backend.priceDrops("+79161234567") == 0 }
        switch.performClick()
        idleUntil { backend.priceDrops("+79161234567") == 1 }
    }
}
