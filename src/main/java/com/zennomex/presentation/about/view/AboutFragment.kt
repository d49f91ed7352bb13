/*
 * Draws the about screen and forwards user actions to AboutPresenter, which drives the screen back
 * through the AboutView calls. onCreate runs injection and builds the list adapter, onCreateView
 * binds the views, and onViewCreated attaches and starts the presenter; onDestroyView detaches it
 * and onDestroy clears the about component. renderState switches one container between the item
 * list, a progress bar, and an error text with a retry button. The single action button is styled
 * either to rate or to update the app, but its click always calls openOwnAppStore.
 */
package com.zennomex.presentation.about.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.di.ComponentProvider
import com.zennomex.featuretoggle.FeatureToggleProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.about.presenter.AboutPresenter
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.copyToClipboard
import com.zennomex.util.openCustomTab
import com.zennomex.util.replaceLongToast
import pro.taxi777.Taxi777.R

class AboutFragment : BaseFragment(), AboutView {
    private lateinit var actionButton: Button
    private lateinit var versionText: TextView

    /**
     * Last toast returned by replaceLongToast, passed back to it on the next message; null until
     * the first message, and it stays null while the fragment has no activity.
     */
    private var toast2: Toast? = null

    /**
     * presenter, resourceUtils and appSettings are never assigned in this class, so they must be
     * set from outside (injectAbout in onCreate runs before anything here reads them); reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: AboutPresenter

    lateinit var resourceUtils: ResourceProvider

    lateinit var appSettings: FeatureToggleProvider

    /**
     * Built in onCreate, not onCreateView, so one adapter and the items it holds belong to the
     * fragment instance and are reattached to each new RecyclerView when the view is recreated.
     */
    lateinit var aboutItemAdapter: AboutItemAdapter

    /**
     * These views are bound in onCreateView, so renderState or the button styling must not run
     * before then.
     */
    private lateinit var aboutItemsList: RecyclerView
    private lateinit var errorOrLoadingContainer: View
    private lateinit var loadingProgressBar: ProgressBar
    private lateinit var loadingFailText: TextView
    private lateinit var retryButton: TextView

    /**
     * The rate and update variants differ only in text, text color and background; the click
     * listener set in onCreateView stays the same.
     */
    override fun showRateAppButton() {
        setButtonStyle(
            textRes = R.string.rate_app,
            textColor = resourceUtils.getColor(R.color.white),
            backgroundRes = R.drawable.bg_btn_stroke
        )
    }

    override fun showUpdateAppButton() {
        setButtonStyle(
            textRes = R.string.update_app,
            textColor = resourceUtils.getColor(R.color.main_primary_color),
            backgroundRes = R.drawable.bg_btn_solid
        )
    }

    override fun showVersion(text: String) {
        versionText.text = text
    }

    /**
     * Does nothing while the fragment has no activity.
     */
    override fun copyFirebaseToken(token: String, description: String) {
        activity?.copyToClipboard(token, description)
    }

    /**
     * Lets the presenter write its own state into the bundle being saved.
     */
    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    private fun setButtonStyle(
        @StringRes textRes: Int,
        @ColorInt textColor: Int,
        @DrawableRes backgroundRes: Int
    ) {
        with(actionButton) {
            setText(textRes)
            setTextColor(textColor)
            setBackgroundResource(backgroundRes)
        }
    }

    override fun openUrl(url: String, title: String) {
        openCustomTab(this, url, title, true)
    }

    override fun showToast(message: String) {
        activity?.let {
            toast2 = it.replaceLongToast(toast2, message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onOptionsItemSelected is not called for the toolbar's home item.
        setHasOptionsMenu(true)

        // Must come before the adapter is built, because the adapter reads the injected
        // resourceUtils.
        ComponentProvider.getAboutComponent().injectAbout(this)
        // The adapter reports only a row position, so the presenter decides which action that
        // position stands for.
        aboutItemAdapter = AboutItemAdapter(resourceUtils) {
            presenter.onItemClick(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_about, container, false)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        attachToolbar(toolbar)

        versionText = view.findViewById(R.id.version_text)
        actionButton = view.findViewById(R.id.action_button)

        aboutItemsList = view.findViewById(R.id.about_items_list)
        aboutItemsList.layoutManager = LinearLayoutManager(view.context)
        aboutItemsList.adapter = aboutItemAdapter

        errorOrLoadingContainer = view.findViewById(R.id.error_or_loading_view)
        loadingProgressBar = view.findViewById(R.id.loading_progress_bar)
        loadingFailText = view.findViewById(R.id.loading_fail_text)
        retryButton = view.findViewById(R.id.retry_btn)
        // Retry re-runs the presenter's resume path, which is expected to load the items again.
        retryButton.setOnClickListener {
            presenter.onResume()
        }
        actionButton.setOnClickListener {
            presenter.openOwnAppStore()
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than onDestroyView, so the component outlives a view rebuild
        // within the same fragment instance.
        ComponentProvider.clearAboutComponent()
    }

    override fun onDestroyView() {
        // Detaching before super tears down the view stops the presenter from calling into views
        // that are going away.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home arrow closes the whole host activity instead of popping a fragment back
            // stack.
            android.R.id.home -> {
                activity?.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching after onCreateView has bound every view means the presenter's first calls from
        // start can touch them safely.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    /**
     * Every branch sets each view it relies on explicitly, so a change from any state gives the
     * same result. For example, going from Error to Loading hides the fail text and retry button
     * and shows the progress bar. Loaded leaves the container's children alone because it hides
     * the whole container.
     */
    override fun renderState(state: AboutState) {
        when (state) {
            is AboutState.Loaded -> {
                errorOrLoadingContainer.changeVisibilityIfNeed(false)
                aboutItemsList.changeVisibilityIfNeed(true)
                aboutItemAdapter.setItems(state.aboutItems)
            }
            AboutState.Loading -> {
                loadingFailText.changeVisibilityIfNeed(false)
                retryButton.changeVisibilityIfNeed(false)
                loadingProgressBar.changeVisibilityIfNeed(true)
                errorOrLoadingContainer.changeVisibilityIfNeed(true)
                aboutItemsList.changeVisibilityIfNeed(false)
            }
            AboutState.Error -> {
                loadingFailText.changeVisibilityIfNeed(true)
                retryButton.changeVisibilityIfNeed(true)
                loadingProgressBar.changeVisibilityIfNeed(false)
                errorOrLoadingContainer.changeVisibilityIfNeed(true)
                aboutItemsList.changeVisibilityIfNeed(false)
            }
        }
    }
}
