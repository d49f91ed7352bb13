/*
 * Drives the about screen. It shows the app version, and it picks an update button or a rate
 * button from the latest version fetched over the network. It also loads the list of screen items
 * that clicks are resolved against. Both start and onResume reload the list. Every Rx subscription
 * is registered through addDisposable and delivers its result on the main thread, so the view is
 * only touched there.
 */
package com.zennomex.presentation.about.presenter

import android.annotation.SuppressLint
import com.zennomex.data.network.ApiRepository
import com.zennomex.isUploadRelease
import com.zennomex.mvp.BasePresenter
import com.zennomex.preferences.AppPrefs
import com.zennomex.presenters.ResourceProvider
import com.zennomex.presentation.about.view.AboutState
import com.zennomex.presentation.about.view.AboutView
import com.zennomex.presentation.entity.AboutItemData
import com.zennomex.presentation.entity.EmptyItem
import com.zennomex.presentation.entity.ErrorItem
import com.zennomex.presentation.entity.LoadingItem
import com.zennomex.presentation.entity.ScreenItem
import com.zennomex.presentation.entity.SeparatorItem
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider as ResourceUtils
import com.zennomex.util.clearAddAll
import com.zennomex.util2.VersionUtils
import com.evernote.android.state.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import pro.taxi777.Taxi777.R

/**
 * Implementation of contract for business logic with about information.
 */
class AboutPresenterImpl(
    private val aboutInteractor: ResourceProvider,
    private val networkClient: ApiRepository,
    private val resourceUtils: ResourceUtils,
    private val appUtils: DeviceHelper,
    private val appPrefs: AppPrefs
) : BasePresenter<AboutView>(), AboutPresenter {

    /**
     * Stays null until the app info request succeeds. While it is null, start requests it again;
     * once it is set, later calls to start skip the request.
     */
    @State
    var lastAppVersion: String? = null

    /**
     * onItemClick resolves positions against this list, so its order must match the order the view
     * renders from AboutState.Loaded.
     */
    private val items: ArrayList<ScreenItem> = arrayListOf()

    override fun onResume() {
        loadItems()
    }

    @SuppressLint("CheckResult")
    override fun start() {
        // The button is chosen at once from the current lastAppVersion, which may still be null.
        // It is chosen again when the fetch returns.
        view?.showVersion(resourceUtils.getStringFormatted(
            R.string.app_version_long,
            VersionUtils.getVersionName()))
        showUpdateState()

        // A failed fetch is only logged, so the button chosen first stays on screen.
        if (lastAppVersion == null) networkClient.appInfo
            .doOnSubscribe {
                addDisposable(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("App info is loaded: %s", it)
                lastAppVersion = it.lastAppVersion
                showUpdateState()
            }, { Timber.e(it) })

        loadItems()
    }

    override fun onItemClick(position: Int) {
        // getOrNull ignores any position outside the list, for example a click made before the
        // first load has finished.
        items.getOrNull(position)?.let {
            when (it) {
                is AboutItemData -> when (it.type) {
                    AboutItemData.AboutItemType.WEB_VIEW -> view?.openUrl(it.url, it.title)
                    AboutItemData.AboutItemType.GOOGLE_PLAY -> appUtils.openLink(it.url)
                    else -> {
                        // nothing to do
                    }
                }
                ErrorItem -> appUtils.openPlayStore("ru.zennomex.driver")
                SeparatorItem -> view?.openUrl(
                    "https://ride-app.example/oferta",
                    resourceUtils.getString(R.string.public_offer))
                EmptyItem -> view?.openUrl(
                    "https://ride-app.example/partners",
                    resourceUtils.getString(R.string.partners_info))
                LoadingItem -> {
                    // Upload release builds do nothing on this item. Other builds copy the stored
                    // token, or show a toast when it is null.
                    if (!isUploadRelease()) {
                        val token = appPrefs.getGcmToken()
                        if (token != null) {
                            view?.copyFirebaseToken(token, resourceUtils.getString(R.string.firebase_token))
                            // Leaving the let block here keeps the wrong-token toast from also
                            // showing.
                            return@let
                        }

                        view?.showToast(resourceUtils.getString(R.string.wrong_firebase_token))
                    }
                }
                else -> {
                    // nothing to do
                }
            }
        }
    }

    override fun openOwnAppStore() {
        appUtils.openPlayStore("pro.taxi777.Taxi777")
    }

    private fun showUpdateState() {
        // The update button appears only when isUpdateRequired returns true for lastAppVersion;
        // otherwise the rate button appears.
        if (VersionUtils.isUpdateRequired(lastAppVersion)) {
            view?.showUpdateAppButton()
        } else {
            view?.showRateAppButton()
        }
    }

    @SuppressLint("CheckResult")
    private fun loadItems() {
        val isDebuggable = !isUploadRelease()

        // Loading is rendered before the request starts. On error, items keeps its earlier
        // contents, so clicks still resolve against the previous list.
        view?.renderState(AboutState.Loading)
        aboutInteractor.fetchItems(isDebuggable)
            .doOnSubscribe { addDisposable(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ screenItems: List<ScreenItem> ->
                items.clearAddAll(screenItems)
                view?.renderState(AboutState.Loaded(items))
            }, { error: Throwable ->
                view?.renderState(AboutState.Error)
                Timber.e(error)
            })
    }
}
