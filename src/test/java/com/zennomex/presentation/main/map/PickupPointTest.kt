/*
 * Checks that at a station a tapped pickup point becomes the pickup. The setup block runs while
 * the main screen opens: it forces the A/B parameters to refresh until pickup points are on, then
 * places the device at the station. The test waits for the station's address and finds the first
 * shown PplMarkerContainer among the map container's children. It clicks that marker and waits for
 * the address to gain the point's name.
 */
package com.zennomex.presentation.main.map

import android.view.ViewGroup
import com.zennomex.AppTest
import com.zennomex.abtesting.ABTest
import com.zennomex.featureflags.isPplFeatureEnabled
import com.zennomex.fromGraph
import com.zennomex.idleUntil
import com.zennomex.presentation.main.deviceAt
import com.zennomex.presentation.main.openMainScreen
import com.zennomex.presentation.main.text
import com.zennomex.ui.view.marker.ppl.PplMarkerContainer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J08: at a station the map shows its pickup points; tapping one snaps the pickup to it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PickupPointTest : AppTest() {

    @Test
    fun tapAPoint() {
        val main = openMainScreen(app, backend) {
            // the server's feature list turns pickup points on, as the splash screen loads it
            val abTest = fromGraph<ABTest>("abTest")
            abTest.forceUpdateParams(true)
            idleUntil { abTest.isPplFeatureEnabled }
            deviceAt(app, 55.7767, 37.6552)
        }
        idleUntil { main.text(R.id.pick_up_address_text) == "Ленинградский вокзал" }
        val container = main.findViewById<ViewGroup>(R.id.map_container)
        // The markers are plain children of map_container, so every child is scanned. A marker
        // that exists but is hidden does not count, since only a shown one is tapped below.
        idleUntil { (0 until container.childCount).any { container.getChildAt(it) is PplMarkerContainer && container.getChildAt(it).isShown } }
        val point = (0 until container.childCount).map { container.getChildAt(it) }.first { it is PplMarkerContainer && it.isShown }
        point.performClick()
        idleUntil { main.text(R.id.pick_up_address_text) == "Ленинградский вокзал, Главный вход" }
    }
}
