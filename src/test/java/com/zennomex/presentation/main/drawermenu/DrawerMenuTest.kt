/*
 * Signs in, opens the main screen and waits until the drawer header shows the rider's formatted
 * phone. It then taps each drawer item in turn and records which of the app's own activities that
 * tap started. The recorded map of item id to class name is compared with the expected map. Taps
 * are spaced out with a sleep because of the shared listener.
 */
package com.zennomex.presentation.main.drawermenu

import android.content.Intent
import android.widget.TextView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.about.view.AboutActivity
import com.zennomex.presentation.coupon.CouponsActivity
import com.zennomex.presentation.donation.DonationActivity
import com.zennomex.presentation.favoriteaddresses.FavoriteAddressesActivity
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.payment.view.PaymentsActivity
import com.zennomex.presentation.profile.ProfileActivity
import com.zennomex.presentation.trips.TripsActivity
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.taxi777.Taxi777.R

/** J61: the drawer shows the client and opens each screen from its item. */
@RunWith(RobolectricTestRunner::class)
class DrawerMenuTest : AppTest() {

    @Test
    fun itemsOpenTheirScreens() {
        signIn(app, backend, "+79161234567")
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = controller.get()
        // The formatted phone in the header shows that the drawer has loaded the client's data
        // before any item is tapped.
        idleUntil { main.findViewById<TextView>(R.id.user_phone_number)?.text?.toString() == "+7 (916) 123-45-67" }
        // A linked map keeps insertion order, so the items are tapped top to bottom. The final map
        // comparison itself does not depend on order.
        val items = linkedMapOf(
            R.id.drawer_menu_header to ProfileActivity::class.java,
            R.id.drawer_menu_trips to TripsActivity::class.java,
            R.id.drawer_menu_payment_methods to PaymentsActivity::class.java,
            R.id.drawer_menu_promo_codes to CouponsActivity::class.java,
            R.id.drawer_menu_favorite_addresses to FavoriteAddressesActivity::class.java,
            R.id.drawer_menu_donation to DonationActivity::class.java,
            R.id.about_app_item to AboutActivity::class.java)
        // The loop above the click drains intents left by earlier taps, so the search below sees
        // only what this click started.
        val opened = items.keys.associateWith { id ->
            while (shadowOf(main).nextStartedActivity != null) Unit
            main.findViewById<android.view.View>(id).performClick()
            var screen: String? = null
            idleUntil {
                // A single click may start more than one intent. The first whose component is in
                // the app's own package counts, and the others are consumed and skipped. The
                // result stays null until such an intent appears.
                screen = generateSequence { shadowOf(main).nextStartedActivity }
                    .firstOrNull { it.component?.packageName == app.packageName }?.component?.className
                screen != null
            }
            // the items share one listener that takes a click a second at most
            Thread.sleep(1100)
            screen
        }
        // The expected map holds class names, so an item that opened nothing shows up as a null
        // value and fails the comparison.
        assertEquals(items.mapValues { it.value.name }, opened)
        controller.pause().stop().destroy()
    }
}
