/*
 * Shows saved addresses on one screen: separate home and job panels, a list of other favorites,
 * and an add entry in each panel, with every tap forwarded to an injected presenter. Injection and
 * argument hand-off happen in onCreate, and the views are built in onCreateView. The presenter is
 * attached and started in onViewCreated and detached in onDestroyView, and in between it drives
 * the screen through the view callbacks. Adding an address goes through an address picker
 * activity, whose result is handed back to the presenter.
 */
package com.zennomex.presentation.favoriteaddresses.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennomex.di.ComponentProvider
import com.zennomex.domain.entity.AddressEntity
import com.zennomex.entity.AddressCategory
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.addresspicker.AddressPickerActivity
import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.favoriteaddresses.list.presenter.FavoriteAddressesPresenter
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.setTitleTypeface
import com.zennomex.util.tintToolbarIcons
import com.google.android.material.appbar.CollapsingToolbarLayout

import javax.inject.Inject

import pro.taxi777.Taxi777.R

class FavoriteAddressesFragment : BaseFragment(), FavoriteAddressesView {

    @Inject
    lateinit var presenter: FavoriteAddressesPresenter

    @Inject
    lateinit var resourceUtils: ResourceProvider

    private lateinit var favoriteAddressesAdapter: FavoriteAddressesAdapter

    private lateinit var addHomeAddressLayout: View
    private lateinit var addJobAddressLayout: View
    private lateinit var addFavoriteAddressLayout: View

    private lateinit var homeAddressItem: View
    private lateinit var jobAddressItem: View

    private lateinit var favoriteAddressesList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because the lines below use the injected presenter.
        ComponentProvider.getFavoriteAddressesComponent().injectFavoriteAddressesFragment(this)

        setHasOptionsMenu(true)

        // The screen cannot run without its arguments, so a missing bundle or a missing parcelable
        // under this key throws. newInstance writes this same key.
        val args = arguments?.let { it.getParcelable<FavoriteAddressesArgs>("key_favorite_addresses_args") }
            ?: throw IllegalArgumentException(
                "${javaClass.name} requires argument" +
                    " with key key_favorite_addresses_args of type ${FavoriteAddressesArgs::class.java.name}"
            )

        presenter.setArgs(args)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_favorite_addresses, container, false)
        view.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).apply {
            setTitleTypeface(resourceUtils.loadTypeface("fonts/RobotoBold.ttf"))
        }
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar).also {
            attachToolbar(it)
            it.tintToolbarIcons(R.color.toolbar_icon_grey)
        }

        // The home, job and list panels each contain child views with the same ids, so every
        // lookup is scoped to its own panel to reach the right copy.
        view.findViewById<View>(R.id.home_address_panel).apply {
            // Elevation is only set on Lollipop and newer, so older devices show the panel flat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                elevation = resources.getDimension(R.dimen.default_elevation)
            }
            addHomeAddressLayout = findViewById(R.id.add_address_item_layout)
            addHomeAddressLayout.findViewById<TextView>(R.id.add_address_text)
                .setText(R.string.add_home_address)
            addHomeAddressLayout.setOnClickListener {
                presenter.openAddFavoriteSearch(AddressCategory.HOME)
            }
            homeAddressItem = findViewById(R.id.address_item_layout)
        }

        view.findViewById<View>(R.id.job_address_panel).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                elevation = resources.getDimension(R.dimen.default_elevation)
            }

            addJobAddressLayout = findViewById(R.id.add_address_item_layout)
            addJobAddressLayout.findViewById<TextView>(R.id.add_address_text)
                .setText(R.string.add_job_address)
            addJobAddressLayout.setOnClickListener {
                presenter.openAddFavoriteSearch(AddressCategory.JOB)
            }
            jobAddressItem = findViewById(R.id.address_item_layout)
        }

        view.findViewById<View>(R.id.favorite_addresses_list_panel).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                elevation = resources.getDimension(R.dimen.default_elevation)
            }
            addFavoriteAddressLayout = findViewById(R.id.add_address_item_layout)
            addFavoriteAddressLayout.findViewById<TextView>(R.id.add_address_text)
                .setText(R.string.add_another_address)
            addFavoriteAddressLayout.setOnClickListener {
                presenter.openAddFavoriteSearch(AddressCategory.FAVORITE)
            }

            favoriteAddressesList = findViewById(R.id.addresses_list)
            // Turns off nested scrolling for the list, so it does not dispatch its scrolls to a
            // nested scrolling parent.
            ViewCompat.setNestedScrollingEnabled(favoriteAddressesList, false)
            favoriteAddressesList.layoutManager = LinearLayoutManager(view.context)
            // With no item animator, notifyDataSetChanged swaps the rows without change
            // animations.
            favoriteAddressesList.itemAnimator = null
            // The presenter doubles as the row click listener, and the arrow is always shown on
            // this screen.
            favoriteAddressesAdapter = FavoriteAddressesAdapter(presenter, resourceUtils, true)
            favoriteAddressesList.adapter = favoriteAddressesAdapter
        }

        // The toolbar takes its top margin from the window insets delivered to the root view.
        ViewCompat.setOnApplyWindowInsetsListener(view, ToolbarInsetsListener(toolbar))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for insets again so the listener set in onCreateView runs for this view.
        ViewCompat.requestApplyInsets(view)
        // The show methods write to lateinit views set up in onCreateView, so attach and start
        // must come after it.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun onDestroyView() {
        // Pairs with attach in onViewCreated and releases this view from the presenter before the
        // view hierarchy is torn down.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    /**
     * A null address hides the filled row and shows the add entry. Otherwise the row is filled in,
     * and its click listener is replaced so it reports this address and index to the presenter.
     */
    override fun showHomeAddress(address: AddressEntity?, index: Int) {
        if (address != null) {
            addHomeAddressLayout.visibility = View.GONE
            homeAddressItem.apply {
                setOnClickListener {
                    presenter.onAddressClick(address, index)
                }
                findViewById<TextView>(R.id.item_caption).text =
                    resourceUtils.getString(R.string.home_address)
                findViewById<TextView>(R.id.item_description).text = address.shortAddress
                findViewById<ImageView>(R.id.item_icon).setImageResource(R.drawable.ic_home)
                visibility = View.VISIBLE
            }
        } else {
            addHomeAddressLayout.visibility = View.VISIBLE
            homeAddressItem.visibility = View.GONE
        }
    }

    /**
     * Works like showHomeAddress, but for the job panel with the job label and icon.
     */
    override fun showJobAddress(address: AddressEntity?, index: Int) {
        if (address != null) {
            addJobAddressLayout.visibility = View.GONE
            jobAddressItem.apply {
                setOnClickListener {
                    presenter.onAddressClick(address, index)
                }
                findViewById<TextView>(R.id.item_caption).text =
                    resourceUtils.getString(R.string.job_address)
                findViewById<TextView>(R.id.item_description).text = address.shortAddress
                findViewById<ImageView>(R.id.item_icon).setImageResource(R.drawable.ic_job)
                visibility = View.VISIBLE
            }
        } else {
            addJobAddressLayout.visibility = View.VISIBLE
            jobAddressItem.visibility = View.GONE
        }
    }

    override fun showAddresses(addresses: List<AddressEntity>, offset: Int) {
        favoriteAddressesAdapter.run {
            // Uses list equality, so an equal list is ignored and neither the offset nor the rows
            // change. Any difference replaces both and redraws every row.
            if (this.addresses != addresses) {
                addressOffset = offset
                setAddresses(addresses)
                notifyDataSetChanged()
            }
        }
    }

    override fun openAddressSearch(searchAddressArgs: SearchAddressArgs) {
        activity?.also {
            val intent = Intent(it, AddressPickerActivity::class.java)
            intent.putExtra("extra_search_address_args", searchAddressArgs)
            // Request code 3 is matched again in onActivityResult.
            startActivityForResult(intent, 3)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The presenter is attached again before the result is handed over, so onAddressSelected
        // runs with this view attached.
        presenter.attach(this, savedPresenterState)
        // Cancelled results, other request codes and a missing intent are dropped. The extra
        // itself may still be null and is passed on as read.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            val searchAddressResult =
                data.getParcelableExtra<SearchAddressResult>("extra_search_address_result")
            presenter.onAddressSelected(searchAddressResult)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The toolbar's home button closes the screen through the presenter and consumes the
            // event.
            android.R.id.home -> {
                presenter.onCloseClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    companion object Factory {
        /**
         * Stores the args under the key that onCreate requires.
         */
        fun newInstance(favoriteAddressesArgs: FavoriteAddressesArgs) =
            FavoriteAddressesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_favorite_addresses_args", favoriteAddressesArgs)
                }
            }
    }
}
