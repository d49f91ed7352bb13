/*
 * Decides whether each kind of onboarding may be shown, builds its pages, asks GlobalMainPresenter
 * to display them and records shown flags in AppPrefs. show tries one type on demand. showPending
 * runs once, guarded by a stored flag, and walks shownByType, which is seeded from prefs at
 * construction and holds only COMBO. Except for CARPOOL, tryShow checks feature conditions and the
 * stored flag before asking the presenter, and marks the type shown only when the presenter
 * returns true.
 */
package com.zennomex.presentation.onboarding

import com.zennomex.abtesting.ABTest
import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.ClientPrefs
import com.zennomex.entity.CmFullClientInfo
import com.zennomex.featureflags.getComboDiscountValue
import com.zennomex.featureflags.isShowComboEnabled
import com.zennomex.logger.AppLogger
import com.zennomex.presentation.main.GlobalMainPresenter
import com.zennomex.presentation.onboarding.OnboardingType.CARPOOL
import com.zennomex.presentation.onboarding.OnboardingType.COMBO
import com.zennomex.presentation.onboarding.OnboardingType.FOLLOW_ME
import com.zennomex.presentation.onboarding.OnboardingType.GOOGLE_PAY
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

class OnboardingManager(
    private val clientPrefs: ClientPrefs,
    private val appPrefs: AppPrefs,
    private val resourceUtils: ResourceProvider,
    private val abTest: ABTest,
    private val analytics: AppLogger
) {

    /**
     * Ключ — тип онбординга, значение — был ли показан онбординг.
     *
     * Используется при [showPending]
     */
    private val shownByType: LinkedHashMap<OnboardingType, Boolean> = linkedMapOf(
        COMBO to wasComboShown()
    )

    /**
     * Each type has a getter and setter pair over an AppPrefs flag; the type setters are called
     * only from markShown.
     */
    private fun wasFollowMeShown() = appPrefs.isFollowMeOnboardingShown

    private fun setFollowMeShown(followMeShown: Boolean) {
        appPrefs.isFollowMeOnboardingShown = followMeShown
    }

    private fun wasGooglePayShown() = appPrefs.isGooglePayOnboardingShown

    private fun setGooglePayShown(isShown: Boolean) {
        appPrefs.isGooglePayOnboardingShown = isShown
    }

    private fun wasCarpoolShown() = appPrefs.isCarpoolOnboardingShown

    private fun setCarpoolShown(shown: Boolean) {
        appPrefs.isCarpoolOnboardingShown = shown
    }

    private fun wasComboShown() = appPrefs.isComboOnboardingShown

    private fun setComboShown(shown: Boolean) {
        appPrefs.isComboOnboardingShown = shown
    }

    /**
     * Global flag that showPending sets so pending onboardings are attempted only once.
     */
    private fun wereOnboardingsFinished() = appPrefs.isStartOnboardingShown

    private fun setOnboardingsFinished(finished: Boolean) {
        appPrefs.isStartOnboardingShown = finished
    }

    private fun getClientInfo(): CmFullClientInfo = clientPrefs.fullClientInfo

    /**
     * Пытается показать онбординг. Если удалось (кроме CARPOOL), вызывает [markShown]
     * и возвращает true
     */
    private fun tryShow(
        globalMainPresenter: GlobalMainPresenter,
        onboardingType: OnboardingType,
        showPending: Boolean
    ): Boolean {
        // Args are built before any check, so resources are resolved even when nothing is shown.
        val args = buildArgs(onboardingType)
        return when (onboardingType) {
            FOLLOW_ME -> {
                // && short-circuits, so the presenter is asked only after the client-info flag and
                // the stored flag both allow it; 12 is passed through as given.
                if (getClientInfo().isNeedShowFollowMe &&
                    !wasFollowMeShown() &&
                    globalMainPresenter.onOnboardingRequested(args, 12)
                ) {
                    markShown(onboardingType, showPending)
                    true
                } else false
            }
            GOOGLE_PAY -> {
                // Missing clientGooglePayInfo counts as disabled.
                val isGooglePayEnabled = getClientInfo()
                    .clientGooglePayInfo?.isNeedShowOnboarding ?: false
                if (isGooglePayEnabled &&
                    !wasGooglePayShown() &&
                    globalMainPresenter
                        .onOnboardingRequested(args, 10)
                ) {
                    markShown(onboardingType, showPending)
                    true
                } else false
            }
            CARPOOL -> {
                // The presenter's answer is ignored and nothing is marked here. This branch always
                // returns false, and its stored flag is set only through a direct markShown call.
                if (!wasCarpoolShown()) {
                    globalMainPresenter
                        .onOnboardingRequested(args, 23)
                }
                false
            }
            COMBO -> {
                if (abTest.isShowComboEnabled &&
                    !wasComboShown() &&
                    globalMainPresenter
                        .onOnboardingRequested(args, 24)
                ) {
                    markShown(onboardingType, showPending)
                    // Logged only after a successful COMBO request.
                    analytics.logTripFinished()
                    true
                } else false
            }
        }
    }

    /**
     * Public, so a type can also be marked directly. Prefs are updated on every call, but
     * shownByType changes only for pending calls on types it contains.
     */
    fun markShown(onboardingType: OnboardingType, showPending: Boolean) {
        when (onboardingType) {
            FOLLOW_ME -> setFollowMeShown(true)
            GOOGLE_PAY -> setGooglePayShown(true)
            CARPOOL -> setCarpoolShown(true)
            COMBO -> setComboShown(true)
        }
        if (showPending && shownByType.containsKey(onboardingType)) {
            shownByType[onboardingType] = true
        }
    }

    /**
     * Пытается показать онбординг [onboardingType] через [tryShow] с флагом showPending == false
     */
    fun show(globalMainPresenter: GlobalMainPresenter, onboardingType: OnboardingType) {
        // showPending is false here, so shownByType is not updated even when the type is shown.
        tryShow(globalMainPresenter, onboardingType, false)
    }

    /**
     * Один раз пытается показать онбординги из [shownByType], которые ещё не были показаны,
     * и останавливается на первом показанном
     */
    fun showPending(globalMainPresenter: GlobalMainPresenter) {
        // The finished flag is set before any attempt, so later calls return at once even if
        // nothing was shown.
        if (wereOnboardingsFinished()) {
            return
        }
        setOnboardingsFinished(true)
        // LinkedHashMap keeps insertion order, which fixes the order of attempts; entries already
        // true are skipped.
        for ((type, shown) in shownByType) {
            if (!shown && tryShow(globalMainPresenter, type, true)) {
                break
            }
        }
    }

    /**
     * Создаёт аргументы для соответствующего [OnboardingType] онбординга
     */
    private fun buildArgs(onboardingType: OnboardingType): OnboardingArgs {
        // Each type builds its pages from drawables and string resources.
        return when (onboardingType) {
            FOLLOW_ME -> {
                OnboardingArgs(
                    onboardingType,
                    OnboardingItem(
                        imageResId = R.drawable.onboarding_follow_me,
                        title = resourceUtils.getString(R.string.follow_me_onboarding_title),
                        description = resourceUtils.getString(R.string.follow_me_onboarding_description),
                        positiveButtonText = resourceUtils.getString(R.string.allow),
                        negativeButtonText = resourceUtils.getString(R.string.next_time)
                    )
                )
            }
            GOOGLE_PAY -> {
                // A description from client info takes priority, and the resource string is used
                // when the info or its text is null.
                val googlePayInfo = getClientInfo().clientGooglePayInfo
                OnboardingArgs(
                    onboardingType,
                    OnboardingItem(
                        imageResId = R.drawable.onboarding_google_pay,
                        title = resourceUtils.getString(R.string.google_pay_onboarding_title),
                        description = googlePayInfo?.onboardingDescription
                            ?: resourceUtils.getString(R.string.google_pay_onboarding_description),
                        positiveButtonText = resourceUtils.getString(R.string.good)
                    )
                )
            }
            // The only multi-item args, so OnboardingActivity shows them in OnboardingFragment.
            CARPOOL -> {
                OnboardingArgs(
                    onboardingType,
                    listOf(
                        OnboardingItem(
                            imageResId = R.drawable.onboarding_carpool_1,
                            title = resourceUtils.getString(R.string.carpool_onboarding_title_1),
                            description = resourceUtils.getString(R.string.carpool_onboarding_description_1),
                            positiveButtonText = resourceUtils.getString(R.string.understand)
                        ),
                        OnboardingItem(
                            imageResId = R.drawable.onboarding_carpool_2,
                            title = resourceUtils.getString(R.string.carpool_onboarding_title_2),
                            description = resourceUtils.getString(R.string.carpool_onboarding_description_2),
                            positiveButtonText = resourceUtils.getString(R.string.understand)
                        ),
                        OnboardingItem(
                            imageResId = R.drawable.onboarding_carpool_3,
                            title = resourceUtils.getString(R.string.carpool_onboarding_title_3),
                            description = resourceUtils.getString(R.string.carpool_onboarding_description_3),
                            positiveButtonText = resourceUtils.getString(R.string.understand)
                        )
                    )
                )
            }
            COMBO -> {
                // The title formats the discount value from the A/B test into its string, and only
                // COMBO sets positiveButtonBackground.
                OnboardingArgs(
                    onboardingType,
                    OnboardingItem(
                        imageResId = R.drawable.onboarding_combo,
                        title = resourceUtils
                            .getStringFormatted(
                                R.string.combo_onboarding_title,
                                abTest.getComboDiscountValue()
                            ),
                        description = resourceUtils.getString(R.string.combo_onboarding_description),
                        positiveButtonText = resourceUtils.getString(R.string.details),
                        positiveButtonBackground = R.drawable.bg_btn_combo_rounded,
                        negativeButtonText = resourceUtils.getString(R.string.close)
                    )
                )
            }
        }
    }
}
