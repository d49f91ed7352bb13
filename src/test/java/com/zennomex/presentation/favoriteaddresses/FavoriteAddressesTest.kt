package com.zennomex.presentation.favoriteaddresses

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.api.entities.AddressSuggestType
import com.zennomex.domain.entity.AddressEntity
import com.zennomex.entity.AddressCategory
import com.zennomex.entity.AddressMetaInfo
import com.zennomex.entity.AddressRole
import com.zennomex.fromGraph
import com.zennomex.idleUntil
import com.zennomex.map.LatLng
import com.zennomex.presentation.addresspicker.AddressPickerActivity
import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.main.openForResult
import com.zennomex.presentation.main.returnResult
import com.zennomex.presentation.main.search
import com.zennomex.search.AddressRepository
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pro.taxi777.Taxi777.R

/** J36: an address picked in the address picker for "another address" is saved as a favorite, listed, and removed again. */
@RunWith(RobolectricTestRunner::class)
class FavoriteAddressesTest : AppTest() {

    @Test
    fun pickedAddressIsListedAndRemoved() {
        signIn(app, backend, "+79161234567")
        val intent = Intent(app, FavoriteAddressesActivity::class.java).putExtra("extra_favorite_addresses_args",
            FavoriteAddressesArgs(AddressMetaInfo(AddressRole.FAVORITE_ADDRESS), false, false))
        val controller = Robolectric.buildActivity(FavoriteAddressesActivity::class.java, intent).setup()
        val activity = controller.get()
        val list = { activity.findViewById<View>(R.id.favorite_addresses_list_panel)?.findViewById<RecyclerView>(R.id.addresses_list) }
        idleUntil { activity.findViewById<View>(R.id.favorite_addresses_list_panel) != null }
        // "another address", picked by search in the address picker, while this screen waits behind it
        val picker = openForResult(activity,
            activity.findViewById<View>(R.id.favorite_addresses_list_panel).findViewById(R.id.add_address_item_layout))
        assertEquals(AddressPickerActivity::class.java.name, picker.request.component!!.className)
        controller.pause().stop()
        search(picker.activity, "Тверская").getChildAt(0).performClick()
        controller.restart()
        returnResult(activity, picker)
        controller.resume()
        idleUntil { activity.findViewById<EditText>(R.id.address_name) != null }
        activity.findViewById<EditText>(R.id.address_name).setText("Дача")
        activity.findViewById<View>(R.id.save_button).performClick()
        // saved: the screen stays on the address and offers to delete it; back shows it in the list
        val delete = { activity.findViewById<TextView>(R.id.text) }
        idleUntil { delete()?.isShown == true && delete()!!.isClickable }
        activity.onBackPressed()
        idleUntil { list()?.childCount == 1 }
        assertEquals("Дача", list()!!.getChildAt(0).findViewById<TextView>(R.id.item_caption).text.toString())

        list()!!.getChildAt(0).performClick()
        idleUntil { delete()?.isShown == true }
        delete()!!.performClick()
        val confirm = { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_positive) }
        idleUntil { confirm() != null }
        confirm()!!.performClick()
        // the row leaves the list once its removal has been drawn
        idleUntil { list()?.adapter?.itemCount == 0 && list()!!.childCount == 0 }
        controller.pause().stop().destroy()
    }

    /** Favorites already handed out from the cache stay as they were when the search picker clears the cache on leaving. */
    @Test
    fun favoritesHandedOutStayWhenTheCacheIsCleared() {
        signIn(app, backend, "+79161234567")
        val repository = fromGraph<AddressRepository>("searchAddressRepository")
        val place = LatLng(55.7601, 37.6186)
        repository.setFavorite(AddressEntity("Тверская, 1", "Москва", "Тверская, 1", addressSuggestType = AddressSuggestType.ADDRESS,
            latitude = place.latitude, longitude = place.longitude, addressSpec = AddressCategory.FAVORITE, serverAddressData = null)).blockingGet()
        val handedOut = repository.getFavorites(place, false).blockingGet()

        repository.clearCache().blockingAwait()
        assertEquals(listOf("Тверская, 1"), handedOut.map { it.formattedAddress })
    }
}
