/*
 * Fragment that shows a list of addresses and hands the chosen result back to its host activity.
 * onCreate injects the presenter and resource provider, then passes the required parcelable
 * arguments to the presenter before any view exists. onCreateView builds the toolbar and the
 * RecyclerView, whose adapter shares the same presenter instance. onViewCreated then attaches and
 * starts the presenter, which calls back through showAddresses and finishWithResult until
 * onDestroyView detaches it. finishWithResult closes the activity with RESULT_OK and the result in
 * an intent extra.
 */
package com.zennomex.presentation.favoriteaddresses.selectaddresses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennomex.di.ComponentProvider
import com.zennomex.domain.entity.AddressEntity
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.favoriteaddresses.presenter.FavoriteAddressesPresenter
import com.zennomex.presentation.favoriteaddresses.view.FavoriteAddressesAdapter
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.tintToolbarIcons

import pro.taxi777.Taxi777.R

class SelectAddressesFragment : BaseFragment(), FavoriteAddressesView {
    /**
     * These two are not assigned in this class; the injection call at the top of onCreate runs
     * before every use, and reading a lateinit before it is set throws.
     */
    lateinit var presenter: FavoriteAddressesPresenter
    lateinit var resourceUtils: ResourceProvider
    private lateinit var favoriteAddressesList: RecyclerView
    private lateinit var favoriteAddressesAdapter: FavoriteAddressesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because presenter.setArgs below needs the presenter field
        // to be set.
        ComponentProvider.getFavoriteAddressesComponent().injectSelectAddresses(this)
        // Without this the fragment is not asked about menu items, so the home press in
        // onOptionsItemSelected would never arrive.
        setHasOptionsMenu(true)
        // A missing bundle or key throws, so the fragment must be created with newInstance, which
        // writes the same key.
        val args = arguments?.getParcelable<FavoriteAddressesArgs>("key_favorite_addresses_args")
            ?: throw IllegalArgumentException(
                "${javaClass.name} requires argument with key key_favorite_addresses_args of " +
                        "type ${FavoriteAddressesArgs::class.java.name}"
            )
        presenter.setArgs(args)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_favorite_select_addresses, container, false)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        attachToolbar(toolbar)
        toolbar.tintToolbarIcons(R.color.toolbar_icon_grey)

        favoriteAddressesList = view.findViewById(R.id.addresses_list)
        // The list does not take part in nested scrolling with its parent.
        ViewCompat.setNestedScrollingEnabled(favoriteAddressesList, false)
        favoriteAddressesList.layoutManager = LinearLayoutManager(view.context)
        // With no item animator, the full rebind from notifyDataSetChanged is drawn without change
        // animations.
        favoriteAddressesList.itemAnimator = null

        favoriteAddressesAdapter = FavoriteAddressesAdapter(presenter, resourceUtils, false)
        favoriteAddressesList.adapter = favoriteAddressesAdapter

        // Pushes the toolbar below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The toolbar is pushed down by exactly the top inset, e.g. an inset of 63 px
                // gives a topMargin of 63 px.
                topMargin = insets.systemWindowInsetTop
            }
            // Consuming the insets stops them from also being applied further down the view tree.
            insets.consumeSystemWindowInsets()
        }

        return view
    }

    override fun onDestroyView() {
        // Detaching before super stops the presenter from calling showAddresses on a list and
        // adapter that belong to the destroyed view.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up navigation is left to the presenter; returning true marks the item as
                // handled.
                presenter.onBackClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This asks for a new insets pass, so the listener set in onCreateView runs once the view
        // is attached.
        ViewCompat.requestApplyInsets(view)
        // Attach happens only after the list and adapter exist, because the presenter may call
        // showAddresses as soon as it starts.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun savePresenterState(savedState: Bundle) {
        // The presenter writes its own state into the bundle given here.
        presenter.saveState(savedState)
    }

    override fun showAddresses(addresses: List<AddressEntity>) {
        // List equality compares element by element, so a list with the same contents skips the
        // full rebind.
        if (favoriteAddressesAdapter.addresses != addresses) {
            favoriteAddressesAdapter.setAddresses(addresses)
            favoriteAddressesAdapter.notifyDataSetChanged()
        }
    }

    override fun finishWithResult(result: SearchAddressResult) {
        // If the fragment has no activity, the result is dropped without an error.
        activity?.run {
            // The caller reads the result from this extra key when it handles RESULT_OK.
            val data = Intent().putExtra(
                "extra_search_address_result",
                result
            )
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    companion object {
        /**
         * The key must match the one read in onCreate.
         */
        fun newInstance(favoriteAddressesArgs: FavoriteAddressesArgs): SelectAddressesFragment {
            return SelectAddressesFragment().apply {
                arguments = Bundle().apply { putParcelable("key_favorite_addresses_args", favoriteAddressesArgs) }
            }
        }
    }
}
