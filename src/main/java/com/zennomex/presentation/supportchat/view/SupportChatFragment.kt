/*
 * Runs a support chat screen with a message list, a compose panel for text and image attachments,
 * and a five-mark rating panel, all driven by the injected SupportChatPresenter, for which this
 * fragment acts as the SupportChatView. onCreate injects dependencies and passes the required
 * SupportScreenArgs to the presenter. onCreateView binds the views and listeners, and
 * onViewCreated then attaches and starts the presenter, which is detached again in onDestroyView.
 * User actions are forwarded to the presenter, which calls back into view methods such as
 * showMessages, setHistoryLoading and animateMarkPanel. Picking an image passes through a storage
 * permission check and the system picker, and the chosen Uri then goes from onActivityResult to
 * presenter.sendImage.
 */
package com.zennomex.presentation.supportchat.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.zennomex.util2.KeyboardUtils
import com.zennomex.di.ComponentProvider
import com.zennomex.domain.entity.SupportChatMessage
import com.zennomex.di.service.SupportChatPresenter
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.entity.SupportScreenArgs
import com.zennomex.presentation.imageviewer.view.ImageViewerActivity
import com.zennomex.ui.view.RoundedButton
import com.zennomex.util.DeviceHelper
import com.zennomex.util.PermissionType
import com.zennomex.util.ScreenType
import com.zennomex.util.hasPermissions
import com.zennomex.util.requestFragmentPermissions
import com.zennomex.util.ResourceProvider
import com.zennomex.util.animatedChangeText
import com.zennomex.navigation.AnimationListenerAdapter
import com.zennomex.util.attachToolbar
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.tintProgressBar
import com.zennomex.util.tintToolbarIcons
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import javax.inject.Inject
import pro.taxi777.Taxi777.R
import pub.devrel.easypermissions.EasyPermissions

/**
 * All view fields are lateinit and assigned in onCreateView, so every SupportChatView method that
 * touches views must only be called between onCreateView and onDestroyView.
 */
class SupportChatFragment : BaseFragment(), SupportChatView, EasyPermissions.PermissionCallbacks {

    /**
     * Injected in onCreate; it must be set before setArgs and before the attach in onViewCreated.
     */
    @Inject
    internal lateinit var presenter: SupportChatPresenter

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var resourceUtils: ResourceProvider

    @Inject
    lateinit var appUtils: DeviceHelper

    @Inject
    lateinit var analytics: AppLogger

    private lateinit var chatList: RecyclerView
    private lateinit var attachFileButton: ImageButton
    private lateinit var commentEditText: EditText
    private lateinit var sendButton: ImageButton
    private lateinit var toolbar: Toolbar
    private lateinit var sendPanel: ViewGroup
    private lateinit var markPanel: ViewGroup
    private lateinit var markTitle: TextView
    private lateinit var bottomContainer: ViewGroup
    private lateinit var csatTitle: TextView
    private lateinit var btnDone: RoundedButton
    private lateinit var btnProblemNotSolved: Button
    private lateinit var radioGroupMarks: RadioGroup
    private lateinit var previousMessagesLoader: View
    private lateinit var btnMarkOne: RadioButton
    private lateinit var btnMarkTwo: RadioButton
    private lateinit var btnMarkThree: RadioButton
    private lateinit var btnMarkFour: RadioButton
    private lateinit var btnMarkFive: RadioButton

    private lateinit var adapter: SupportChatAdapter
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Created without a Looper argument, so the delayed history-loader check runs on the thread
     * that constructed the fragment.
     */
    private val handler = Handler()

    /**
     * Last state requested through animateMarkPanel; it lets repeated calls with the same value
     * return early.
     */
    private var markPanelShown: Boolean = false
    /**
     * True while showMarkPanel(true) is in effect; it decides whether picking a mark expands the
     * comment area or only swaps the title text.
     */
    private var csatMode = false

    /**
     * Latest value passed to setHistoryLoading, read by the delayed loader check.
     */
    private var historyLoading = false
    /**
     * The first time findFirstCompletelyVisibleItemPosition() reports 0, this flag is only set. Each later report calls refreshChat.
     * Nothing in this class clears it.
     */
    private var historyLoadPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        ComponentProvider.getSupportChatComponent().injectSupportChat(this)

        // Throws when the fragment was built without the args bundle, so instances should be
        // created through newInstance.
        val args: SupportScreenArgs = arguments?.getParcelable(KEY_SUPPORT_ARGS) ?: throw IllegalArgumentException(javaClass.name +
                " requires argument with key " + KEY_SUPPORT_ARGS + " of type " + SupportScreenArgs::class.java.name)

        // Args are handed over here, before the presenter is attached and started in
        // onViewCreated.
        presenter.setArgs(args)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Uses toolbar, which is bound in onCreateView, so the menu must not be created before the
        // view exists.
        toolbar.tintToolbarIcons(R.color.dark_grey)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // EasyPermissions reads the grant results and then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only the image-pick request is handled; any other request code is ignored.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            analytics.logPaymentStateChanged(ScreenType.SUPPORT_CHAT, PermissionType.FILE_PERMISSION, false)
            // A permanent denial means the system dialog will not appear again, so a Snackbar
            // offers a shortcut to the app settings instead; a plain denial shows nothing.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // When the view or content_frame is missing, the Snackbar is skipped.
                view?.findViewById<View>(R.id.content_frame)?.let { contentFrame ->
                    Snackbar.make(contentFrame,
                            resourceUtils.getString(R.string.storage_permission_required), Snackbar.LENGTH_LONG).apply {
                        setAction(resourceUtils.getString(R.string.settings)) {
                            appUtils.openAppSettings()
                        }
                        setActionTextColor(resourceUtils.getColor(R.color.color_snackbar_action))
                        show()
                    }
                }
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            analytics.logPaymentStateChanged(ScreenType.SUPPORT_CHAT, PermissionType.FILE_PERMISSION, true)
            // Opens the same image picker as pickImage, with the same request code, so
            // onActivityResult handles both paths alike.
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                type = "image/*"
                startActivityForResult(this, REQUEST_CODE_PICK_IMAGE)
            }
        }
    }

    override fun pickImage() {
        // Does nothing while the fragment has no context. With the permission already held the
        // picker opens at once; otherwise the request is sent and onPermissionsGranted opens the
        // picker later.
        context?.let {
            if (hasPermissions(it, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                    type = "image/*"
                    startActivityForResult(this, REQUEST_CODE_PICK_IMAGE)
                }
            } else {
                analytics.logOrderStateChanged(ScreenType.SUPPORT_CHAT, PermissionType.FILE_PERMISSION)

                requestFragmentPermissions(this, REQUEST_CODE_PICK_IMAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    override fun showMessages(messages: List<SupportChatMessage>, isSending: Boolean) {
        // The shared scroll listener stays detached while the adapter content is replaced and is
        // added back afterwards.
        chatList.removeOnScrollListener(scrollListenerField)

        val previousCount = adapter.itemCount
        adapter.setMessages(messages)

        // Scrolls only on the first fill or when the update comes from sending: going from 0 to 12
        // messages scrolls to position 11, while a history load from 12 to 20 leaves the position
        // unchanged.
        if (adapter.itemCount > 0 && (previousCount == 0 || isSending)) {
            scrollToLastMessage(true)
        }

        chatList.addOnScrollListener(scrollListenerField)
    }

    override fun openImageViewer(imageUrl: String) {
        // The URL is passed under the "extra_image_url" key; nothing happens when no activity is
        // attached.
        activity?.let {
            Intent(it, ImageViewerActivity::class.java).apply {
                putExtra("extra_image_url", imageUrl)
                it.startActivity(this)
            }
        }
    }

    override fun setButtonsEnabled(enabled: Boolean) {
        // Attaching and sending are always enabled or disabled together.
        attachFileButton.isEnabled = enabled
        sendButton.isEnabled = enabled
    }

    override fun setHistoryLoading(isLoading: Boolean) {
        historyLoading = isLoading
        // If setHistoryLoading(true) is followed by setHistoryLoading(false) within 1000 ms, the
        // delayed check sees false and the loader never appears.
        if (isLoading) {
            // The loader is shown only if loading still lasts after the delay
            handler.postDelayed({
                if (historyLoading) {
                    previousMessagesLoader.changeVisibilityIfNeed(true)
                }
            }, 1000)
        } else {
            previousMessagesLoader.changeVisibilityIfNeed(false)
        }
    }

    override fun clearCommentText() {
        commentEditText.text = null
    }

    override fun animateMarkPanel(show: Boolean, scrollUp: Boolean) {
        // Returns early when already in the requested state, so repeated calls do not restart the
        // animation.
        if (markPanelShown == show) {
            return
        }
        markPanelShown = show
        if (show) {
            activity?.let {
                KeyboardUtils.hideKeyboard(it)
            }
        }

        // The enter animation is used for showing and the exit animation for hiding, both on
        // markPanel.
        val animation = when {
            show -> resourceUtils.loadAnimation(R.anim.enter_from_bottom)
            else -> resourceUtils.loadAnimation(R.anim.exit_to_bottom)
        }.apply {
            setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    // The scroll waits for the animation's end, so it runs after the panels have
                    // swapped.
                    if (scrollUp) {
                        scrollToLastMessage(true)
                    }
                }
            })
        }
        markPanel.startAnimation(animation)
        // markPanel and sendPanel are kept mutually exclusive: one is shown whenever the other is
        // hidden.
        markPanel.changeVisibilityIfNeed(show)
        sendPanel.changeVisibilityIfNeed(!show)

        if (!show) {
            // Hiding also resets the rating area: the selection is cleared and the CSAT title is
            // restored.
            showMarkPanel(false)
        }
    }

    override fun setDoneButtonLoading(loading: Boolean) = btnDone.setProgressState(loading)

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attach must come before start, so the presenter has its view when it begins work.
        presenter.attach(this, savedInstanceState)
        presenter.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Re-attaches the presenter with presenterState from the base class before handling the
        // result.
        presenter.attach(this, presenterState)

        when (requestCode) {
            // A cancelled pick, or a result without a data Uri, is ignored.
            REQUEST_CODE_PICK_IMAGE -> if (resultCode == Activity.RESULT_OK) {
                data?.data?.let { file ->
                    presenter.sendImage(file)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_support_chat, container, false)

        toolbar = view.findViewById(R.id.toolbar)
        chatList = view.findViewById(R.id.chat_list)
        attachFileButton = view.findViewById(R.id.attach_file_button)
        commentEditText = view.findViewById(R.id.comment_edit_text)
        sendButton = view.findViewById(R.id.send_btn)
        sendPanel = view.findViewById(R.id.send_comment_panel)
        markPanel = view.findViewById(R.id.mark_panel)
        markTitle = view.findViewById(R.id.mark_title)
        bottomContainer = view.findViewById(R.id.bottom_container)
        csatTitle = view.findViewById(R.id.csat_title)
        btnDone = view.findViewById(R.id.btn_done)
        btnProblemNotSolved = view.findViewById(R.id.btn_question_not_resolved)
        radioGroupMarks = view.findViewById(R.id.marks)
        previousMessagesLoader = view.findViewById(R.id.history_loader)
        btnMarkOne = view.findViewById(R.id.mark_1)
        btnMarkTwo = view.findViewById(R.id.mark_2)
        btnMarkThree = view.findViewById(R.id.mark_3)
        btnMarkFour = view.findViewById(R.id.mark_4)
        btnMarkFive = view.findViewById(R.id.mark_5)

        // This progress bar is only tinted here; its visibility is driven through
        // previousMessagesLoader in setHistoryLoading.
        val historyProgressBar: ProgressBar = view.findViewById(R.id.history_loader_progress_bar)
        historyProgressBar.tintProgressBar(R.color.main_primary_color)

        val context = view.context
        // Kept in a field so scrollToLastMessage can jump without animation through
        // scrollToPosition.
        layoutManager = LinearLayoutManager(context)

        attachToolbar(toolbar)

        // Taps on a message or on the divider only hide the keyboard; image taps go to
        // presenter.openAttachment.
        adapter = SupportChatAdapter(
                picasso = picasso,
                messageClickListener = object : SupportChatAdapter.OnMessageClickListener {
                    override fun onMessageClick(message: SupportChatMessage) {
                        KeyboardUtils.hideSoftInput(view)
                    }
                },
                messageImageClickListener = object : SupportChatAdapter.OnMessageActionListener {
                    override fun onMessageAction(message: SupportChatMessage) {
                        presenter.openAttachment(message)
                    }
                },
                dividerClickListener = object : SupportChatAdapter.OnRetryListener {
                    override fun onRetry() {
                        KeyboardUtils.hideSoftInput(view)
                    }
                },
                resourceUtils = resourceUtils
        )
        chatList.layoutManager = layoutManager
        chatList.adapter = adapter

        // Jumps without animation when the field gains focus, and again on each click below.
        commentEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                scrollToLastMessage(false)
            }
        }

        attachFileButton.setOnClickListener {
            presenter.onAttachImageClicked()
        }

        commentEditText.setOnClickListener {
            scrollToLastMessage(false)
        }

        sendButton.setOnClickListener {
            // Sends the text exactly as typed; the field is cleared only when the presenter calls
            // clearCommentText.
            val text = commentEditText.text.toString()
            presenter.sendMessage(text)
        }

        // The same listener instance is removed and re-added in showMessages, which is why it is
        // kept in a field.
        chatList.addOnScrollListener(scrollListenerField)

        // The first mark chosen outside csatMode expands the comment area with a 200 ms
        // AutoTransition on bottomContainer and scrolls down; later changes only animate the
        // title. The clearCheck in showMarkPanel(false) also fires this with -1 while csatMode is
        // still true, so the title text animates to null.
        radioGroupMarks.setOnCheckedChangeListener { _, checkedId ->
            val markTitleText = when (checkedId) {
                R.id.mark_1 -> resourceUtils.getString(R.string.csat_mark_comment_1)
                R.id.mark_2 -> resourceUtils.getString(R.string.csat_mark_comment_2)
                R.id.mark_3 -> resourceUtils.getString(R.string.csat_mark_comment_3)
                R.id.mark_4 -> resourceUtils.getString(R.string.csat_mark_comment_4)
                R.id.mark_5 -> resourceUtils.getString(R.string.csat_mark_comment_5)
                else -> null
            }

            if (!csatMode) {
                val transition = AutoTransition()
                transition.setDuration(CSAT_COMMENT_ANIMATION_DURATION)
                TransitionManager.beginDelayedTransition(bottomContainer, transition)
                showMarkPanel(true)
                scrollToLastMessage(true)

                markTitle.text = markTitleText
            } else {
                markTitle.animatedChangeText(markTitleText, resourceUtils)
            }
        }

        btnDone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val checkedButtonId = radioGroupMarks.checkedRadioButtonId
                // -1 means no mark is checked, so Done does nothing.
                if (checkedButtonId == -1) {
                    return
                }

                // Each button id maps to its mark number, so mark_3 sends 3 to loadComments.
                when (checkedButtonId) {
                    R.id.mark_1 -> presenter.loadComments(1)
                    R.id.mark_2 -> presenter.loadComments(2)
                    R.id.mark_3 -> presenter.loadComments(3)
                    R.id.mark_4 -> presenter.loadComments(4)
                    R.id.mark_5 -> presenter.loadComments(5)
                }
            }
        })

        btnProblemNotSolved.setOnClickListener {
            presenter.clearChatHistory()
        }

        // A smaller bottom edge for the list is taken as the keyboard opening: bottom going from
        // 1800 to 1100 triggers a scroll to the last message.
        chatList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val keyboardOpened = bottom < oldBottom
                if (keyboardOpened) {
                    scrollToLastMessage(true)
                }
            }
        })

        return view
    }

    override fun onDestroyView() {
        // Detaches before the views are torn down, so the presenter stops calling view methods
        // that use the lateinit views.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clears the support chat component that onCreate used for injection.
        ComponentProvider.clearSupportChatComponent()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                closeScreen()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun closeScreen() {
        // The presenter is told first, and then the activity is finished and the main screen
        // opened.
        presenter.onClose()
        appUtils.finishAndOpenMain(activity)
    }

    private fun scrollToLastMessage(needAnimation: Boolean) {
        // The 100 ms delay lets pending layout, such as an adapter update, finish first. With 5
        // items it targets position 4; with none it does nothing.
        chatList.postDelayed({
            if (adapter.itemCount > 0) {
                if (needAnimation) {
                    chatList.smoothScrollToPosition(adapter.itemCount - 1)
                } else {
                    layoutManager.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }, 100)
    }

    // Asks the presenter for older messages when the top of the list is reached again
    private val scrollListenerField = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Reads the manager from chatList and not from the layoutManager field, and skips the
            // check when it is null or not set.
            val layoutManager = chatList.layoutManager as LinearLayoutManager?
            if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                if (historyLoadPending) {
                    presenter.refreshChat()
                } else {
                    historyLoadPending = true
                }
            }
        }
    }

    /**
     * Switches between the CSAT title and the mark title with its Done button, and swaps the five
     * emoji backgrounds between their plain and with_alpha drawables.
     */
    private fun showMarkPanel(show: Boolean) {
        if (show) {
            csatTitle.changeVisibilityIfNeed(false)
            markTitle.changeVisibilityIfNeed(true)
            btnDone.changeVisibilityIfNeed(true)

            btnMarkOne.setBackgroundResource(R.drawable.bg_csat_emoji_1_with_alpha)
            btnMarkTwo.setBackgroundResource(R.drawable.bg_csat_emoji_2_with_alpha)
            btnMarkThree.setBackgroundResource(R.drawable.bg_csat_emoji_3_with_alpha)
            btnMarkFour.setBackgroundResource(R.drawable.bg_csat_emoji_4_with_alpha)
            btnMarkFive.setBackgroundResource(R.drawable.bg_csat_emoji_5_with_alpha)
        } else {
            // Clearing the check fires the checked-change listener with -1 before csatMode is
            // updated at the end of this method.
            radioGroupMarks.clearCheck()

            csatTitle.changeVisibilityIfNeed(true)
            markTitle.changeVisibilityIfNeed(false)
            btnDone.changeVisibilityIfNeed(false)

            btnMarkOne.setBackgroundResource(R.drawable.bg_csat_emoji_1)
            btnMarkTwo.setBackgroundResource(R.drawable.bg_csat_emoji_2)
            btnMarkThree.setBackgroundResource(R.drawable.bg_csat_emoji_3)
            btnMarkFour.setBackgroundResource(R.drawable.bg_csat_emoji_4)
            btnMarkFive.setBackgroundResource(R.drawable.bg_csat_emoji_5)
        }
        // Set last, so listeners fired above still see the previous mode.
        csatMode = show
    }

    companion object {
        /**
         * One code is shared by the permission request, both picker launches and onActivityResult.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 2
        /**
         * Duration in milliseconds of the transition that expands the comment area on the first
         * mark choice.
         */
        private const val CSAT_COMMENT_ANIMATION_DURATION = 200L

        private const val KEY_SUPPORT_ARGS = "key_support_args"

        /**
         * Puts the args under KEY_SUPPORT_ARGS, which onCreate requires and reads back.
         */
        fun newInstance(args: SupportScreenArgs): SupportChatFragment {
            return SupportChatFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_SUPPORT_ARGS, args)
                }
            }
        }
    }
}
