/*
 * Hosts a chat screen with a collapsing toolbar, a message list, a text input and a full-screen
 * stub panel, all driven by an injected DriverChatContract presenter. The lifecycle sets the
 * order: onCreate injects dependencies and initializes the presenter with the arguments,
 * onCreateView binds every view, and onViewCreated attaches and starts the presenter. The
 * presenter then pushes state back through the DriverChatView overrides, and onDestroyView
 * detaches it. Any change to the list's data, or any shrink of the list, triggers a delayed scroll
 * to the last message.
 */
package com.zennomex.presentation.driverchat.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.di.ComponentProvider
import com.zennomex.di.profile2.DriverChatContract
import com.zennomex.domain.entity.DriverChatMessage
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.entity.DriverChatArgs
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.setTitleTypeface
import com.zennomex.util.tintToolbarIcons
import com.zennomex.util2.KeyboardUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import javax.inject.Inject
import pro.taxi777.Taxi777.R

/**
 * The presenter calls the overrides below only between attach in onViewCreated and detach in
 * onDestroyView, while the lateinit views are bound.
 */
class DriverChatFragment : BaseFragment(), DriverChatView {
    companion object {
        /**
         * The bundle key must match the one read in onCreate, or onCreate throws
         * IllegalArgumentException.
         */
        fun newInstance(args: DriverChatArgs) = DriverChatFragment().apply {
            arguments = Bundle().apply {
                this.putParcelable("key_driver_chat_args", args)
            }
        }
    }

    @Inject
    lateinit var resourceUtils: ResourceProvider

    @Inject
    lateinit var appUtils: DeviceHelper

    @Inject
    lateinit var presenter: DriverChatContract

    /**
     * All of these are assigned in onCreateView, so touching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbarLayout: CollapsingToolbarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var loadingStub: View
    private lateinit var driverInfo: TextView
    private lateinit var messagesList: RecyclerView
    private lateinit var sendButton: View
    private lateinit var inputText: TextView
    private lateinit var driverCancelledOrderViewStub: View
    private lateinit var userInputBlock: View

    /**
     * While the sending state is on, this resets the app bar's elevation to zero on every offset
     * change.
     */
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, _ ->
        ViewCompat.setElevation(appBarLayout, 0f)
    }

    /**
     * Shows the stub panel with the load-failure texts, and its button asks the presenter to
     * reload the chat.
     */
    override fun hideKeyboard() {
        val title = resourceUtils.getString(R.string.could_not_load_messages)
        val description = resourceUtils.getString(R.string.check_internet_connection)
        val buttonText = resourceUtils.getString(R.string.retry)
        showStubState(title, description, buttonText) {
            presenter.reloadChat()
        }
    }

    /**
     * Hides the stub panel, brings back the input block and enables the send button, which undoes
     * what showStubState did.
     */
    override fun showEmptyState() {
        driverCancelledOrderViewStub.changeVisibilityIfNeed(false)
        userInputBlock.changeVisibilityIfNeed(true)
        setInputEnabled(true)
    }

    /**
     * The stub button here closes the screen through hideKeyboardAndClose instead of retrying.
     */
    override fun showDriverInfo(title: String, description: String, buttonText: String) {
        showStubState(title, description, buttonText) {
            hideKeyboardAndClose()
        }
    }

    /**
     * Swaps the input block for the stub panel and fills in its texts. Each call replaces the
     * button's previous click handler.
     */
    private fun showStubState(
        title: String,
        description: String,
        buttonText: String,
        onClick: (View) -> Unit
    ) {
        driverCancelledOrderViewStub.changeVisibilityIfNeed(true)
        userInputBlock.changeVisibilityIfNeed(false)
        // The lookups search the whole fragment view. When the fragment has no view, they yield
        // null and nothing is set.
        val titleView = view?.findViewById<TextView>(R.id.title)
        val descriptionView = view?.findViewById<TextView>(R.id.description)
        val btnBackToSearch = view?.findViewById<Button>(R.id.btn_back_to_search)
        titleView?.text = title
        descriptionView?.text = description
        btnBackToSearch?.text = buttonText
        view?.findViewById<View>(R.id.btn_back_to_search)?.setOnClickListener { onClick(it) }
    }

    /**
     * Sets the toolbar title to the driver name and the line under it to the driver info. It opens
     * no dialog.
     */
    override fun showErrorDialog(driverName: String, driverInfoString: String) {
        toolbar.title = driverName
        driverInfo.text = driverInfoString
    }

    /**
     * toList hands the adapter a new list, so later changes to the caller's list do not reach it.
     */
    override fun showMessages(messages: List<DriverChatMessage>) {
        (messagesList.adapter as DriverChatAdapter).submitList(messages.toList())
    }

    override fun setInputEnabled(enabled: Boolean) {
        sendButton.isEnabled = enabled
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    /**
     * With visible set to true, scroll flags of 0 pin the toolbar. The expanded title turns
     * transparent and the loading stub replaces the driver info. With false, the toolbar scrolls
     * again and collapses before leaving, and the title and driver info come back.
     */
    override fun setSendingVisible(visible: Boolean) {
        if (visible) {
            (toolbarLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
            // The same listener instance is added here and removed in the else branch, so the two
            // calls pair up.
            appBarLayout.addOnOffsetChangedListener(offsetChangedListener)
            toolbarLayout.setExpandedTitleColor(resourceUtils.getColor(R.color.transparent))

            driverInfo.changeVisibilityIfNeed(false)
            loadingStub.changeVisibilityIfNeed(true)
        } else {
            (toolbarLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener)
            toolbarLayout.setExpandedTitleColor(resourceUtils.getColor(R.color.dark_grey))

            driverInfo.changeVisibilityIfNeed(true)
            loadingStub.changeVisibilityIfNeed(false)
        }
    }

    /**
     * A public entry point for the host. It closes the screen the same way as the navigation icon.
     */
    fun onCloseRequested() {
        hideKeyboardAndClose()
    }

    /**
     * Hands the activity to appUtils.finishAndOpenMain. The activity is null when the fragment is
     * detached.
     */
    fun hideKeyboardAndClose() {
        appUtils.finishAndOpenMain(activity)
    }

    /**
     * Injection must come before presenter.initialize, since the presenter field is only filled by
     * injectDriverChat.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appProvider = ComponentProvider.getDriverChatComponent()
        appProvider.injectDriverChat(this)
        setHasOptionsMenu(true)
        // A missing argument fails fast here with a message naming the fragment class and the
        // expected type.
        val args = arguments?.getParcelable<DriverChatArgs>("key_driver_chat_args")
                ?: throw IllegalArgumentException("${javaClass.name} requires argument with key key_driver_chat_args of type ${DriverChatArgs::class.java.name}")
        presenter.initialize(args)
    }

    /**
     * Clears the chat component after the fragment is gone, so the next screen gets a new
     * component from getDriverChatComponent.
     */
    override fun onDestroy() {
        ComponentProvider.clearDriverChatComponent()
        super.onDestroy()
    }

    /**
     * Detaching here stops the presenter from calling view methods after the views are torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Tints the toolbar icons, including the close icon set in onCreateView, dark grey
        // whenever the menu is built.
        toolbar.tintToolbarIcons(R.color.dark_grey)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's navigation icon reports android.R.id.home, so tapping the close icon
            // lands here.
            android.R.id.home -> {
                hideKeyboardAndClose()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_driver_chat, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        messagesList = view.findViewById(R.id.messages_list)
        sendButton = view.findViewById(R.id.btn_send)
        inputText = view.findViewById(R.id.new_user_message)
        driverCancelledOrderViewStub = view.findViewById(R.id.stub_driver_cancelled_order)
        userInputBlock = view.findViewById(R.id.block_user_input)
        driverInfo = view.findViewById(R.id.driver_info)
        toolbarLayout = view.findViewById(R.id.toolbar_layout)
        appBarLayout = view.findViewById(R.id.appbar)
        loadingStub = view.findViewById(R.id.loading_stub)

        // Binding is done, and the code below wires the list, the toolbar, the send button and the
        // insets.
        messagesList.layoutManager = LinearLayoutManager(view.getContext())
        val boldFont = resourceUtils.loadTypeface("fonts/RobotoBold.ttf")
        toolbarLayout.setTitleTypeface(boldFont)

        // Tapping a message hides the soft input before the presenter handles the click.
        messagesList.adapter = DriverChatAdapter(resourceUtils, object : DriverChatAdapter.ItemClickListener {
            override fun onMessageClick(message: DriverChatMessage) {
                KeyboardUtils.hideSoftInput(view)
                presenter.onMessageClick(message)
            }
        })
        // Any change of the list content scrolls it to the last message
        messagesList.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                scrollToBottom()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                scrollToBottom()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                scrollToBottom()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                scrollToBottom()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                scrollToBottom()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                scrollToBottom()
            }
        })
        messagesList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The list became shorter
                if (bottom < oldBottom) {
                    scrollToBottom()
                }
            }

        })
        // The listener returns false, so the list still scrolls after the keyboard is hidden.
        messagesList.setOnTouchListener(KeyboardHidingTouchListener)
        attachToolbar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close_grey)
        (activity as AppCompatActivity?)?.supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(true)
        }
        // Having no item animator means submitted lists show up at once, and no running animation
        // competes with the scroll.
        messagesList.setItemAnimator(null)

        sendButton.setOnClickListener {
            val text = inputText.text.toString()
            // Input made only of whitespace, such as "   ", is ignored. Otherwise the field is
            // cleared before the text goes to the presenter.
            if (text.isNotBlank()) {
                inputText.text = null
                presenter.sendMessage(text)
            }
        }
        // Pushes the toolbar down by the top system inset. For example, an inset of 72 px gives a
        // top margin of 72.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            (toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = insets.systemWindowInsetTop
                toolbar.layoutParams = this
            }
            // The insets are consumed, so child views do not apply them a second time.
            insets.consumeSystemWindowInsets()
        }
        return view
    }

    /**
     * The 100 ms delay lets the list take in the new data or layout before scrolling. When the
     * adapter is null, nothing is posted.
     */
    private fun scrollToBottom() = messagesList.adapter?.let {
        messagesList.postDelayed({
            // The list's item count is read when the post runs. A count of 5 collapses the app bar
            // and scrolls to position 4, and a count of 0 does nothing.
            if (it.itemCount > 0) {
                appBarLayout.setExpanded(false)
                messagesList.smoothScrollToPosition(it.itemCount - 1)
            }
        }, 100)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for insets again so the listener set in onCreateView also runs for this view.
        ViewCompat.requestApplyInsets(view)
        // The presenter is attached before start, so whatever start pushes already has a view to
        // reach.
        presenter.attach(this, savedInstanceState)
        presenter.start()
    }

    /**
     * A single stateless instance is shared, since it keeps no per-view data.
     */
    private object KeyboardHidingTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                KeyboardUtils.hideSoftInput(view)
            }
            // Returning false leaves the event unconsumed, so the list still handles scrolling and
            // item taps.
            return false
        }
    }
}
