/*
 * Edits a single user profile field, name or email, and saves it through the client interactor.
 * init must run before start, onValueChanged or onSubmit, because those read changeUserFieldArgs
 * or field, which only init sets. Each edit stores the text in value and updates the save button.
 * onSubmit validates value, shows progress and sends only the chosen field, trimmed. On success
 * the router's start is called; a false result or an error shows a failure message instead.
 */
package com.zennomex.presentation.changeuserfield.presenter

import android.annotation.SuppressLint
import com.zennomex.preferences.AppPrefs
import com.zennomex.di.session.ClientInteractor
import com.zennomex.entity.UserProfileField
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.changeuserfield.ChangeUserFieldArgs
import com.zennomex.presentation.changeuserfield.view.ChangeUserFieldView
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.navigation.CallbackRegistry
import com.evernote.android.state.State
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import pro.taxi777.Taxi777.R

class ChangeUserFieldPresenterImpl(
    private val router: CallbackRegistry,
    private val clientInteractor: ClientInteractor,
    private val resourceUtils: ResourceProvider,
    private val appUtils: DeviceHelper,
    appPrefs: AppPrefs
) : BasePresenter<ChangeUserFieldView>(), ChangeUserFieldPresenter {

    /**
     * Marked for instance-state saving together with value; as a lateinit, reading it before init
     * throws.
     */
    @State
    lateinit var field: UserProfileField

    @State
    var value: String? = null

    private lateinit var changeUserFieldArgs: ChangeUserFieldArgs

    // Set once the entered value differs from the initial one
    private var changed = false

    /**
     * Each of these mappers is an exhaustive when over the two field kinds, so any new
     * UserProfileField case needs a branch in all five.
     */
    private fun getInfoText(field: UserProfileField) =
        when (field) {
            UserProfileField.USER_NAME -> resourceUtils.getString(R.string.user_name_text_info)
            UserProfileField.USER_EMAIL -> resourceUtils.getString(R.string.user_email_text_info)
        }

    private fun getFieldTitle(field: UserProfileField) =
        when (field) {
            UserProfileField.USER_NAME -> resourceUtils.getString(R.string.user_name)
            UserProfileField.USER_EMAIL -> resourceUtils.getString(R.string.user_email)
        }

    private fun getInputHint(field: UserProfileField) =
        when (field) {
            UserProfileField.USER_NAME -> resourceUtils.getString(R.string.input_name_hint)
            UserProfileField.USER_EMAIL -> resourceUtils.getString(R.string.input_email_hint)
        }

    private fun getInvalidInputError(field: UserProfileField) =
        when (field) {
            UserProfileField.USER_NAME -> resourceUtils.getString(R.string.error_invalid_name)
            UserProfileField.USER_EMAIL -> resourceUtils.getString(R.string.error_invalid_email)
        }

    private fun getEnterPrompt(field: UserProfileField) =
        when (field) {
            UserProfileField.USER_NAME -> resourceUtils.getString(R.string.enter_name)
            UserProfileField.USER_EMAIL -> resourceUtils.getString(R.string.enter_email)
        }

    @SuppressLint("CheckResult")
    private fun updateField(field: UserProfileField, value: String?) {
        // Validation sees the untrimmed text. On failure save is disabled and stays so until
        // onValueChanged enables it again.
        if (!field.validate(value)) {
            Timber.d("${getFieldTitle(field)} $value is not valid")
            view?.run {
                showError(getInvalidInputError(field))
                setSaveEnabled(false)
            }
            return
        }

        view?.run {
            startSaveProgress()
            setSaveLabelColor(resourceUtils.getColor(R.color.color_waiting_text))
        }

        val updateRequest: Single<Boolean> = clientInteractor.updateClientInfo(
                if (field == UserProfileField.USER_NAME) value?.trim() else null,
                if (field == UserProfileField.USER_EMAIL) value?.trim() else null,
                null, null,
                false)

        // Registering the subscription through addDisposable lets BasePresenter dispose it. The
        // work runs on io, and results come back on the main thread, where the view calls must
        // happen.
        updateRequest.doOnSubscribe { addDisposable(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            if (result) {
                                // router.start sits inside view?.run, so it is skipped if the view
                                // is gone when the result arrives.
                                view?.run {
                                    setSaveLabelColor(resourceUtils.getColor(R.color.white))
                                    stopSaveProgress()
                                    router.start()
                                }
                            } else {
                                showUpdateFailure()
                            }
                        },
                        { e ->
                            Timber.e(e, "Fail to update client info")
                            showUpdateFailure()
                        }
                )
    }

    private fun showUpdateFailure() {
        view?.run {
            setSaveLabelColor(resourceUtils.getColor(R.color.white))
            // Which text is shown depends on appUtils.isStorageWritable, passed to
            // getStringOrFallback.
            showError(resourceUtils.getStringOrFallback(R.string.fail_update_profile, appUtils.isStorageWritable()))
            stopSaveProgress()
        }
    }

    override fun onSubmit() {
        updateField(field, value)
    }

    override fun onCancel() {
        view?.hideKeyboard()
        router.start()
    }

    override fun onValueChanged(value: String) {
        this.value = value

        // changed never resets, so after one edit that differs from the initial value, save stays
        // enabled even once the text is cleared; for example, initial "Ann", then "An", then ""
        // keeps it enabled. With no differing edit, only non-empty text enables it.
        if (value != changeUserFieldArgs.value) {
            changed = true
        }

        view?.setSaveEnabled(changed || value.isNotEmpty())
        view?.setErrorVisible(false)
    }

    /**
     * Fills the state fields only; the view is left to start.
     */
    override fun init(changeUserFieldArgs: ChangeUserFieldArgs) {
        this.changeUserFieldArgs = changeUserFieldArgs
        value = changeUserFieldArgs.value
        field = changeUserFieldArgs.modifiableField
    }

    /**
     * Reads changeUserFieldArgs rather than the saved value, so each call puts the initial value
     * back in the input.
     */
    override fun start() {
        view?.run {
            setHint(getInputHint(changeUserFieldArgs.modifiableField))
            setValue(changeUserFieldArgs.value)
            setTitle(getEnterPrompt(changeUserFieldArgs.modifiableField))
            setAdditionalInfo(getInfoText(changeUserFieldArgs.modifiableField))
            showKeyboard()
        }
    }

}
