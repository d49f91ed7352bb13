/*
 * Shows an editable taxi order route as a bottom-sheet dialog: the pickup address, a reorderable
 * list of drop-off destinations, an add-destination button and a save button. Clicks and adapter
 * events go straight to the injected OrderRoutePresenter. The presenter answers through the
 * RouteDestinationsView methods to redraw the route, open address search, ask for a price-change
 * confirmation or close. Injection in onCreate must come before onCreateView, which uses both
 * injected fields. The presenter is attached in onViewCreated and detached in onDestroyView, so it
 * only calls back while the views exist.
 */
package com.zennomex.presentation.main.destination.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennomex.domain.entity.PlaceObject
import com.zennomex.mvp.BaseDialogFragment
import com.zennomex.presentation.addresspicker.AddressPickerActivity
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.mainfragment.orderroute.presenter.OrderRoutePresenter
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.ui.dialog.InfoDialogFragment
import com.zennomex.ui.view.CmProgressBar
import com.zennomex.util.DialogUtils
import com.zennomex.util.ResourceProvider
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util2.PlaceUtils
import timber.log.Timber

import javax.inject.Inject

import pro.taxi777.Taxi777.R

/**
 * Fragment for the order route
 *
 */
class RouteDestinationsFragment : BaseDialogFragment(), RouteDestinationsView, InfoDialogFragment.InfoDialogListener {
    /**
     * Takes no arguments; the route shown comes entirely from the presenter.
     */
    companion object {
        fun newInstance() = RouteDestinationsFragment ()
    }

    @Inject lateinit var resourceUtils: ResourceProvider
    @Inject lateinit var presenter: OrderRoutePresenter

    private lateinit var loadingProgressBar: CmProgressBar
    private lateinit var pickUpText: TextView
    private lateinit var destinationTellToDriver: View
    private lateinit var addDestinationButton: View
    private lateinit var addDestinationIcon: ImageView
    private lateinit var addDestinationText: TextView
    private lateinit var routeDestinationsList: RecyclerView
    private lateinit var destinationsAdapter: DestinationsAdapter
    private lateinit var saveButton: Button

    /**
     * The price-change dialog currently shown, if any. It is set in showPriceWillChangeDialog,
     * cleared in onDismissed, and dismissed before a replacement is shown, so at most one is
     * referenced.
     */
    private var infoDialog: InfoDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here, before the lateinit fields are filled.
        val activityComponent = (requireActivity() as MainActivity).getActivityComponent()
        activityComponent.injectRouteDestinations(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_bs_order_route, container, false)

        loadingProgressBar = rootView.findViewById(R.id.loading_progress_bar)
        pickUpText = rootView.findViewById(R.id.pick_up_text)
        destinationTellToDriver = rootView.findViewById(R.id.destination_tell_to_driver)
        addDestinationButton = rootView.findViewById(R.id.add_destination_button)
        // showRoute later replaces this listener, or removes it while loading.
        addDestinationButton.setOnClickListener { presenter.onAddDestinationClicked() }
        addDestinationIcon = rootView.findViewById(R.id.add_destination_icon)
        addDestinationText = rootView.findViewById(R.id.add_destination_text)
        saveButton = rootView.findViewById(R.id.save_button)
        saveButton.setOnClickListener { presenter.onConfirmClicked() }

        routeDestinationsList = rootView.findViewById(R.id.destinations_list)

        // The adapter reports edits as the whole new destination list, and taps as the single
        // tapped place; both are passed to the presenter unchanged.
        val destinationListener = object : DestinationsAdapter.DestinationListener {
            override fun onDestinationsChanged(destinations: List<PlaceObject>) {
                presenter.onDestinationsChanged(destinations)
            }

            override fun onDestinationClicked(destination: PlaceObject) {
                presenter.onDropOffClicked(destination)
            }
        }
        destinationsAdapter = DestinationsAdapter(resourceUtils, destinationListener)

        routeDestinationsList.layoutManager = LinearLayoutManager(rootView.context)
        routeDestinationsList.adapter = destinationsAdapter
        destinationsAdapter.attachToRecyclerView(routeDestinationsList)
        return rootView
    }

    override fun onDestroyView() {
        // Detaching before super stops presenter callbacks before the views are torn down.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach must come before start so that the first showRoute from start finds a view.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = CmBottomSheetDialog.Builder()
        val dialog = builder.build(requireContext())

        // Back press does not dismiss directly; the presenter decides and closes through close().
        dialog.setBackPressListener { presenter.closeScreen() }

        return dialog
    }

    /**
     * Redraws the whole screen from presenter state on each call. When skipCompletedIds is true,
     * the adapter keeps its previous completed ids. With isLoading true, reordering is off, the
     * progress bar shows, and the add and save clicks are detached, so nothing can change the
     * route mid-request.
     */
    override fun showRoute(
        pickUpPlace: PlaceObject?,
        preliminaryDropOffAddresses: List<PlaceObject>,
        completedDestinationsIds: List<Int>,
        skipCompletedIds: Boolean,
        isTellToDriverVisible: Boolean,
        isAddDestinationVisible: Boolean,
        isLoading: Boolean
    ) {
        destinationsAdapter.setDestinations(preliminaryDropOffAddresses)
        if (!skipCompletedIds) {
            destinationsAdapter.setCompletedIds(completedDestinationsIds)
        }
        destinationsAdapter.setReorderable(!isLoading)
        // When isComputingLayout() is true, the refresh is posted to run later instead of notifying immediately.
        if (routeDestinationsList.isComputingLayout()) {
            // RecyclerView throws IllegalStateException if notified while computing layout, so the
            // refresh waits for the next message loop turn.
            routeDestinationsList.post { destinationsAdapter.notifyDataSetChanged() }
        } else {
            destinationsAdapter.notifyDataSetChanged()
        }
        if (pickUpPlace != null) {
            pickUpText.text = PlaceUtils.getPlaceDisplayText(pickUpPlace, resourceUtils)
        } else {
            // A null pickup still fills the field, with the unknown-address placeholder.
            pickUpText.setText(R.string.unknown_address)
        }
        destinationTellToDriver.changeVisibilityIfNeed(isTellToDriverVisible)
        addDestinationButton.changeVisibilityIfNeed(isAddDestinationVisible)
        // The listeners are set again here because the loading branch sets them to null; enabling
        // alone would leave taps dead.
        if (!isLoading) {
            loadingProgressBar.changeVisibilityIfNeed(false)
            addDestinationIcon.setColorFilter(resourceUtils.getColor(R.color.main_blue), PorterDuff.Mode.MULTIPLY)
            addDestinationText.isEnabled = true
            addDestinationButton.setBackgroundResource(R.drawable.selector_light)
            addDestinationButton.setOnClickListener { presenter.onAddDestinationClicked() }
            saveButton.isEnabled = true
            saveButton.setOnClickListener { presenter.onConfirmClicked() }
        } else {
            loadingProgressBar.changeVisibilityIfNeed(true)
            addDestinationIcon.setColorFilter(resourceUtils.getColor(R.color.main_blue_disabled), PorterDuff.Mode.MULTIPLY)
            addDestinationText.isEnabled = false
            addDestinationButton.background = null
            // With no listener, taps on the add-destination row do nothing until a non-loading
            // showRoute restores it.
            addDestinationButton.setOnClickListener(null)
            saveButton.isEnabled = false
            saveButton.setOnClickListener(null)
        }
    }

    override fun close() {
        DialogUtils.dismissSafely(this)
    }

    override fun savePresenterState(savedInstanceState: Bundle) {
        // The fragment keeps no route state of its own; the presenter saves everything.
        presenter.saveState(savedInstanceState)
    }

    override fun openAddressSearch(searchAddressArgs: SearchAddressArgs) {
        // When the fragment is not attached, activity is null and no search is started.
        activity?.let {
            val intent = Intent(it, AddressPickerActivity::class.java)
            intent.putExtra("extra_search_address_args", searchAddressArgs)
            // Request code 4 is the one checked in onActivityResult.
            startActivityForResult(intent, 4)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes go to super. A cancelled pick or missing data leaves the presenter
        // unnotified.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Assigning the platform-typed result to a non-null type throws
                // NullPointerException if the extra is absent.
                val searchAddressResult: SearchAddressResult =
                    data.getParcelableExtra("extra_search_address_result")
                presenter.onSearchAddressResult(searchAddressResult)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Sets the listener on every InfoDialogFragment child as it attaches, including ones the
     * FragmentManager recreates, so their callbacks reach this fragment.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        (childFragment as? InfoDialogFragment)?.setListener(this)
    }

    override fun onPositiveClicked(dialogTag: String?) {
        Timber.d("Info dialog (tag=$dialogTag) callback: POSITIVE")
        // Only the price-change dialog reacts. Confirming dismisses it and asks the presenter to
        // save the route.
        if (dialogTag == "tag_order_price_will_change_dialog") {
            DialogUtils.dismissSafely(infoDialog)
            presenter.onSaveRequested()
        }
    }

    override fun onNegativeClicked(dialogTag: String?) {
        Timber.d("Info dialog (tag=$dialogTag) callback: NEGATIVE")
    }

    override fun onDismissed(dialogTag: String?) {
        Timber.d("Info dialog (tag=$dialogTag) callback: DISMISS")
        // Clearing the reference keeps later dismissSafely calls from acting on a dialog that is
        // already gone.
        infoDialog = null
    }

    override fun onCancelled(dialogTag: String?) {
        Timber.d("Info dialog (tag=$dialogTag) callback: BACK")
    }

    override fun showPriceWillChangeDialog() {
        // Dismissing any earlier dialog first keeps repeated calls from stacking dialogs.
        DialogUtils.dismissSafely(infoDialog)
        val builder = InfoDialogFragment.Builder().apply {
            setTitle(resourceUtils.getString(R.string.order_price_will_change_title))
            setDescription(resourceUtils.getString(R.string.order_price_will_change_description))
            setNegativeText(resourceUtils.getString(R.string.do_not_change_route_text))
            setPositiveText(resourceUtils.getString(R.string.change_route_text))
            setGravity(Gravity.BOTTOM)
            // Back and outside touches cannot close it, so the user must pick one of the two
            // buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setAnimationStyle(R.style.DialogBottomSlideAnimationStyle)
        }
        // Shown in childFragmentManager so onAttachFragment registers this fragment as listener.
        // The tag must match the one checked in onPositiveClicked. If build() returns null,
        // infoDialog stays null.
        infoDialog = builder.build()?.apply { showSafely(childFragmentManager, "tag_order_price_will_change_dialog") }
    }
}
