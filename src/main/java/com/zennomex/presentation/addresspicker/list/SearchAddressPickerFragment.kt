/*
 * A search screen for picking an address: the user types a query, speaks it, or picks a favourite,
 * and the chosen address goes back to the host activity. SearchPickerPresenter drives it through
 * the AddressPickerView callbacks. Typing, taps on results and buttons, and the toolbar home item
 * are forwarded to matching presenter methods. The presenter answers with showViewState,
 * showAddresses, showQuery and similar calls. It receives its arguments in onCreate, is attached
 * and started in onViewCreated, and is detached in onDestroyView. Microphone permission uses
 * request code 3 through EasyPermissions, and the favourites screen returns its results through
 * onActivityResult with code 3 or 6.
 */
package com.zennomex.presentation.addresspicker.list

import androidx.core.view.ViewCompat
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.di.ComponentProvider
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BaseFragment
import com.zennomex.navigation2.voice.RouteViewListener
import com.zennomex.navigation2.voice.dialog.RouteView
import com.zennomex.presentation.addresspicker.searchpicker.presenter.SearchPickerPresenter
import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.entity.SearchAddressItem
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.favoriteaddresses.FavoriteAddressesActivity
import com.zennomex.util.DeviceHelper
import com.zennomex.util.DialogUtils
import com.zennomex.util.PermissionType
import com.zennomex.util.ResourceProvider
import com.zennomex.util.ScreenType
import com.zennomex.util.attachToolbar
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.hasPermissions
import com.zennomex.util.requestFragmentPermissions
import com.zennomex.navigation.SimpleTextWatcher
import com.zennomex.util.tintProgressBar
import com.zennomex.util.tintToolbarIcons
import com.zennomex.util2.KeyboardUtils
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import pro.taxi777.Taxi777.R
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements five listener interfaces so it can pass itself as the click listener for buttons, as
 * the adapter's item listener, as the RouteView listener and as the EasyPermissions callback
 * target.
 */
class SearchAddressPickerFragment : BaseFragment(), AddressPickerView, RouteViewListener, View.OnClickListener,
    AddressListAdapter.OnAddressClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Filled by the component in onCreate, so nothing may call the presenter before that point.
     */
    @Inject
    lateinit var presenter: SearchPickerPresenter

    @Inject
    lateinit var resourceUtils: ResourceProvider

    @Inject
    lateinit var appUtils: DeviceHelper

    @Inject
    lateinit var analytics: AppLogger

    // лоудер
    private lateinit var progressBar: ProgressBar

    // Список результатов поиска
    private lateinit var mainRecyclerView: RecyclerView
    /**
     * Shown only in the NETWORK_ERROR state; it holds update_btn, which triggers a retry.
     */
    private lateinit var requestErrorLayout: ViewGroup
    /**
     * Shown only in the EMPTY_DATA state.
     */
    private lateinit var emptyDataView: View

    // кнопка ввода голосом
    private lateinit var voiceInputButton: View
    // кнопка очистить текст в поисковой строке
    private lateinit var clearSearchFieldButton: View
    // поле поестового запроса
    private lateinit var searchFieldView: EditText
    // кнопка указать на карте
    private lateinit var setOnMapButtonContainer: View

    /**
     * Created in onCreateView with this fragment as its click listener; showAddresses replaces its
     * content.
     */
    private lateinit var adapter: AddressListAdapter

    /**
     * Sends each edit to the presenter, passing null when the sequence is null. showQuery detaches
     * it while it sets text, so text set by code is not echoed back as a new query.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            presenter.onQueryChanged(sequence?.toString())
        }
    }
    /**
     * Holds the voice dialog that was shown last, so a new one can replace it and saving state can
     * dismiss it.
     */
    private var voiceInputDialog: RouteView? = null

    /**
     * A single shared listener; it returns false so the RecyclerView still gets the touch for
     * scrolling and item clicks after the keyboard is hidden.
     */
    private object KeyboardHidingTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            KeyboardUtils.hideSoftInput(view)
            return false
        }
    }

    override fun onAddressClick(item: SearchAddressItem) {
        presenter.onAddressSelected(item)
    }

    /**
     * Submitted text goes to onTextSubmitted, separate from the per-keystroke onQueryChanged path.
     */
    override fun onSearchQueryChanged(text: String) {
        presenter.onTextSubmitted(text)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_voice_input -> {
                // A click that arrives after the fragment has left its activity is ignored.
                val context = activity ?: return
                // With the permission already held, the presenter decides what to do. Otherwise
                // the request is logged and made, and the answer comes back through
                // onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied with
                // code 3.
                if (hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                    presenter.onVoiceInputClick()
                } else {
                    analytics.logOrderStateChanged(
                        ScreenType.VOICE_SEARCH,
                        PermissionType.VOICE_PERMISSION
                    )
                    // 3 is the request code of the microphone permission
                    requestFragmentPermissions(this, 3, Manifest.permission.RECORD_AUDIO)
                }
            }
            R.id.btn_clear_search_field -> presenter.onClearClick()
            R.id.set_on_map_button_container -> presenter.onSetOnMapClick()
            R.id.update_btn -> presenter.onRetryClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the presenter is used on the lines below.
        ComponentProvider.getAddressPickerComponent().injectAddressPickerMap(this)
        setHasOptionsMenu(true)
        // A missing bundle or missing key fails here with an exception; newInstance is the way to
        // supply this argument.
        val args: SearchAddressArgs? = arguments?.getParcelable("arg_search_arguments")
        if (args != null) {
            presenter.setArguments(args)
        } else {
            throw IllegalArgumentException(
                "${javaClass.name} requires argument with key arg_search_arguments of type ${SearchAddressArgs::class.java.name}"
            )
        }
    }

    /**
     * The RecyclerView touch listener never calls performClick, which is why the lint check is
     * turned off.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
        View {
        val view = inflater.inflate(R.layout.fragment_search_address_picker, container, false)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        attachToolbar(toolbar)
        toolbar.tintToolbarIcons(R.color.dark_grey)

        requestErrorLayout = view.findViewById(R.id.request_error_layout)
        emptyDataView = view.findViewById(R.id.empty_data_view)
        progressBar = view.findViewById(R.id.progress_bar)
        progressBar.tintProgressBar(R.color.main_primary_color)
        voiceInputButton = view.findViewById(R.id.btn_voice_input)
        voiceInputButton.setOnClickListener(this)
        clearSearchFieldButton = view.findViewById(R.id.btn_clear_search_field)
        clearSearchFieldButton.setOnClickListener(this)
        searchFieldView = view.findViewById(R.id.search_field)
        searchFieldView.addTextChangedListener(textWatcher)

        mainRecyclerView = view.findViewById(R.id.main_recycler_view)
        mainRecyclerView.layoutManager = LinearLayoutManager(view.context)
        // The list stays hidden until showViewState selects a state that shows it.
        mainRecyclerView.visibility = View.GONE
        adapter = AddressListAdapter(this, resourceUtils)
        mainRecyclerView.adapter = adapter
        mainRecyclerView.setOnTouchListener(KeyboardHidingTouchListener)

        setOnMapButtonContainer = view.findViewById(R.id.set_on_map_button_container)
        setOnMapButtonContainer.setOnClickListener(this)

        view.findViewById<View>(R.id.update_btn).setOnClickListener(this)

        return view
    }

    override fun onDestroyView() {
        // Detaching before super stops the presenter from calling back into views that are being
        // torn down.
        presenter.detach(this)
        super.onDestroyView()
    }

    /**
     * Each branch sets all five views, so the result does not depend on the previous state.
     * NOTHING_FOUND and DATA_VISIBLE look alike here; what the list contains comes from
     * showAddresses.
     */
    override fun showViewState(state: AddressPickerState) {
        when (state) {
            AddressPickerState.LOADING -> {
                requestErrorLayout.changeVisibilityIfNeed(false)
                progressBar.changeVisibilityIfNeed(true)
                emptyDataView.changeVisibilityIfNeed(false)
                mainRecyclerView.changeVisibilityIfNeed(false)
                setOnMapButtonContainer.changeVisibilityIfNeed(false)
            }
            AddressPickerState.EMPTY_DATA -> {
                requestErrorLayout.changeVisibilityIfNeed(false)
                progressBar.changeVisibilityIfNeed(false)
                emptyDataView.changeVisibilityIfNeed(true)
                mainRecyclerView.changeVisibilityIfNeed(false)
                setOnMapButtonContainer.changeVisibilityIfNeed(false)
            }
            AddressPickerState.NETWORK_ERROR -> {
                requestErrorLayout.changeVisibilityIfNeed(true)
                progressBar.changeVisibilityIfNeed(false)
                emptyDataView.changeVisibilityIfNeed(false)
                mainRecyclerView.changeVisibilityIfNeed(false)
                setOnMapButtonContainer.changeVisibilityIfNeed(false)
            }
            AddressPickerState.NOTHING_FOUND, AddressPickerState.DATA_VISIBLE -> {
                requestErrorLayout.changeVisibilityIfNeed(false)
                progressBar.changeVisibilityIfNeed(false)
                emptyDataView.changeVisibilityIfNeed(false)
                mainRecyclerView.changeVisibilityIfNeed(true)
                setOnMapButtonContainer.changeVisibilityIfNeed(true)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            presenter.onBackClick()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        timber.log.Timber.d("Permissions result: requestCode=%d, permissions=%s, grantResults=%s",
                requestCode, permissions.contentToString(), grantResults.contentToString())
        // EasyPermissions reads the result and calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The voice dialog is dismissed and its reference dropped when state is saved; a later
        // showVoiceInput builds a new one.
        DialogUtils.dismissSafely(voiceInputDialog)
        voiceInputDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)
        // The presenter must be attached with the saved state before start, so that start can push
        // view updates.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun savePresenterState(savedInstanceState: Bundle) {
        // Lets the presenter write its own state into the outgoing bundle.
        presenter.saveState(savedInstanceState)
    }

    override fun showAddresses(addresses: List<SearchAddressItem>, title: String?) {
        adapter.updateAddresses(addresses, title)
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(searchFieldView)
    }

    /**
     * Finishes without setting a result.
     */
    override fun close() {
        activity?.let {
            KeyboardUtils.hideKeyboard(it)
            it.finish()
        }
    }

    override fun showKeyboard() {
        KeyboardUtils.showSoftInput(searchFieldView)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only the microphone request is handled. The Snackbar appears only when the denial is
        // permanent, and its action opens the app's settings.
        if (requestCode == 3) {
            analytics.logPaymentStateChanged(
                ScreenType.VOICE_SEARCH,
                PermissionType.VOICE_PERMISSION, false
            )
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // If the view is already gone there is nothing to anchor the Snackbar to, so it is
                // skipped.
                val view = view ?: return
                val snackbar = Snackbar.make(
                    view,
                    resourceUtils.getString(R.string.microphone_permission_required),
                    Snackbar.LENGTH_LONG
                )
                snackbar.setAction(resourceUtils.getString(R.string.settings)) {
                    appUtils.openAppSettings()
                }
                snackbar.setActionTextColor(resourceUtils.getColor(R.color.color_snackbar_action))
                snackbar.show()
            }
        }
    }

    override fun showTitle(title: String) {
        searchFieldView.hint = title
    }

    override fun showQuery(query: String?) {
        // Example: showQuery("Main st") fills the field and puts the cursor at position 7, and the
        // watcher is not called.
        searchFieldView.removeTextChangedListener(textWatcher)
        searchFieldView.setText(query)
        searchFieldView.setSelection(searchFieldView.text.length)
        searchFieldView.addTextChangedListener(textWatcher)
    }

    /**
     * The host activity gets RESULT_OK with the result under extra_search_address_result, and then
     * finishes.
     */
    override fun returnResult(result: SearchAddressResult) {
        activity?.let {
            KeyboardUtils.hideKeyboard(it)
            val data = Intent()
            data.putExtra("extra_search_address_result", result)
            it.setResult(Activity.RESULT_OK, data)
            it.finish()
        }
    }

    override fun showVoiceInput() {
        // Any earlier dialog is dismissed before the new one is tracked. onAttachFragment sets its
        // listener once it is added.
        DialogUtils.dismissSafely(voiceInputDialog)
        val dialog = RouteView().also { voiceInputDialog = it }
        childFragmentManager.beginTransaction().add(dialog, "voice_input_dialog").commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // request codes 6 and 3 are the ones passed in openFavoriteAddresses
        when {
            // Code 6 comes back when the favourites screen opened without favourites; the
            // extra_finish_screen flag, or false when absent, sets whether search is enabled.
            requestCode == 6 && resultCode == Activity.RESULT_OK -> {
                presenter.setSearchEnabled(
                    data?.getBooleanExtra("extra_finish_screen", false) ?: false
                )
            }
            // Code 3 comes back when favourites existed; the picked result is passed straight to
            // the host through returnResult. Permission results use the same number but arrive
            // through onRequestPermissionsResult instead.
            requestCode == 3 && resultCode == Activity.RESULT_OK -> {
                data?.let {
                    returnResult(it.getParcelableExtra<SearchAddressResult>("extra_search_address_result"))
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 3) {
            analytics.logPaymentStateChanged(
                ScreenType.VOICE_SEARCH,
                PermissionType.VOICE_PERMISSION, true
            )
            presenter.onVoicePermissionGranted()
        }
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        // isVisible controls only the clear-search button.
        clearSearchFieldButton.changeVisibilityIfNeed(isVisible)
    }

    override fun setEmptyVisible(isVisible: Boolean) {
        // isVisible controls only the voice input button.
        voiceInputButton.changeVisibilityIfNeed(isVisible)
    }

    /**
     * The request code follows hasFavorites: true gives 3 and false gives 6, and onActivityResult
     * branches on that code.
     */
    override fun openFavoriteAddresses(favoriteAddressesArgs: FavoriteAddressesArgs) {
        activity?.let {
            startActivityForResult(Intent(it, FavoriteAddressesActivity::class.java).apply {
                putExtra("extra_favorite_addresses_args", favoriteAddressesArgs)
            }, if (favoriteAddressesArgs.hasFavorites) 3 else 6)
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Sets the listener on every RouteView child as it attaches, so dialogs added by
        // showVoiceInput report back to this fragment.
        if (childFragment is RouteView) {
            childFragment.setListener(this)
        }
    }

    companion object {

        /**
         * Stores the arguments under the key that onCreate requires; building the fragment any
         * other way fails in onCreate.
         */
        fun newInstance(searchArgs: SearchAddressArgs): SearchAddressPickerFragment {
            return SearchAddressPickerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("arg_search_arguments", searchArgs)
                }
            }
        }
    }
}
