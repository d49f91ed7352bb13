/*
 * Keeps A/B test parameter values in two SharedPreferences files: a current one that getValue
 * reads, and a pending one that updates fill until activateParams copies it over. Updates come
 * from the configured ParamUpdater, either on a timer started by applyConfig or on demand through
 * forceUpdateParams, and both paths go through applyParamUpdates. Each parameter takes two
 * entries, its value's class name and the value itself, so reads can choose the right typed
 * getter. Writing pending values and activating them lock the same instance monitor, so activation
 * never sees a half-cleared pending set.
 */
package com.zennomex.abtesting

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

class ABTestImpl(
    context: Context,
    config: ABTestConfig
) : ABTest {

    private val currentSharedPreferences = context.getSharedPreferences(CURRENT_SHARED_PREFERENCES, Context.MODE_PRIVATE)
    private val updatedSharedPreferences = context.getSharedPreferences(UPDATED_SHARED_PREFERENCES, Context.MODE_PRIVATE)

    private lateinit var paramsConfig: Map<String, ParamInfo>
    private lateinit var updater: ParamUpdater
    /**
     * These start as already-disposed placeholders, so the first dispose call in applyConfig or
     * forceUpdateParams does nothing.
     */
    private var updateDisposable: Disposable = Disposables.disposed()
    private var forceUpdateDisposable: Disposable = Disposables.disposed()

    /**
     * The config must be applied first because it sets the lateinit fields. Activation then
     * promotes any values still pending in storage, for example from an earlier run.
     */
    init {
        applyConfig(config)
        activateParams()
    }

    /**
     * Сохраняет значение [value] параметра [key]: сразу в текущие значения при стратегии [UpdateStrategy.ON_RECEIVE],
     * иначе в ожидающие активации.
     */
    private fun applyParamUpdate(key: String, value: Any) {
        // A key missing from the config gets a null strategy, so its value goes to the pending
        // store.
        if (paramsConfig[key]?.updateStrategy == UpdateStrategy.ON_RECEIVE) {
            putTypedValueToSharedPreferences(currentSharedPreferences, key, value)
        } else {
            putTypedValueToSharedPreferences(updatedSharedPreferences, key, value)
        }
    }

    private fun getValueClassKey(key: String) = key + FIELD_CLASS

    private fun getValueKey(key: String) = key + FIELD_VALUE

    private fun putToSharedPreferencesEditor(
        editor: SharedPreferences.Editor,
        key: String,
        value: Any,
        applyNow: Boolean = true
    ): SharedPreferences.Editor {
        // Values of any other type match no branch and are skipped without error. A Double is
        // stored as its raw long bits, since SharedPreferences has no double setter, and getValue
        // converts it back.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putLong(key, value.toBits())
            is String -> editor.putString(key, value)
        }
        if (applyNow) {
            editor.apply()
        }
        return editor
    }

    private fun putTypedValueToSharedPreferences(preferences: SharedPreferences,
                                                 key: String, value: Any): SharedPreferences.Editor {
        val editor = preferences.edit()
        // The class entry is not applied here, so the single apply in the next call commits it
        // together with the value. Example: key "color" with "red" gives "color_class" =
        // "java.lang.String" and "color_value" = "red".
        putToSharedPreferencesEditor(editor, getValueClassKey(key), value::class.javaObjectType.name, applyNow = false)
        putToSharedPreferencesEditor(editor, getValueKey(key), value, applyNow = true)
        return editor
    }

    override fun activateParams() {
        synchronized(this) {
            val editor = currentSharedPreferences.edit()
            // Raw entries are copied, class entries included, so stored types survive. Pending
            // values are not removed and are copied again on every later activation.
            for ((key, value) in updatedSharedPreferences.all) {
                putToSharedPreferencesEditor(editor, key, value as Any, applyNow = false)
            }
            editor.apply()
        }
    }

    override fun applyConfig(config: ABTestConfig) {
        // The previous periodic update is stopped before the updater is replaced, so only one
        // timer runs.
        updateDisposable.dispose()
        paramsConfig = config.params
        updater = config.updater
        // Only a positive period starts a timer, so NO_UPDATES (-1) and zero leave updates to
        // forceUpdateParams. The first update fires one period after this call, not at once.
        if (config.updatePeriod > 0) {
            updateDisposable = Observable.interval(config.updatePeriod, TimeUnit.SECONDS)
                    .flatMap { updater.updateParams().toObservable() }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(this::applyParamUpdates, Timber::e)
        }
    }

    /**
     * Сбрасывает прежние ожидающие активации значения и сохраняет новые значения [params].
     */
    @Synchronized
    internal fun applyParamUpdates(params: Map<String, Any>) {
        // Dropping the old pending values keeps keys absent from the new map from being activated
        // later.
        updatedSharedPreferences.edit().clear().apply()
        for ((key, value) in params) {
            applyParamUpdate(key, value)
        }
    }

    override fun forceUpdateParams(activate: Boolean, retries: Int, callback: UpdateParamsCallback?) {
        // Disposing an earlier request that has not finished triggers its doOnDispose, so that
        // request's callback gets onCancel.
        forceUpdateDisposable.dispose()
        // retry resubscribes up to retries more times after an error, and only the last error
        // reaches onError.
        forceUpdateDisposable = updater.updateParams().retry(retries.toLong())
                .doOnDispose(Action { callback?.onCancel() })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(Consumer {
                    applyParamUpdates(it)
                    if (activate) {
                        activateParams()
                    }
                    callback?.onSuccess()
                }, Consumer {
                    Timber.e(it)
                    callback?.onError(it)
                })
    }

    override fun <T> getValue(key: String, defaultValue: T?): T? {
        // The class entry alone decides whether a key is present.
        if (!currentSharedPreferences.contains(getValueClassKey(key))) {
            return defaultValue
        }
        val valueClass = currentSharedPreferences.getString(getValueClassKey(key), null)
        val storedValue : Any? = when (valueClass) {
            Boolean::class.javaObjectType.name -> currentSharedPreferences.getBoolean(getValueKey(key), false)
            Int::class.javaObjectType.name -> currentSharedPreferences.getInt(getValueKey(key), 0)
            Long::class.javaObjectType.name -> currentSharedPreferences.getLong(getValueKey(key), 0)
            Float::class.javaObjectType.name -> currentSharedPreferences.getFloat(getValueKey(key), 0f)
            Double::class.javaObjectType.name
                    -> java.lang.Double.longBitsToDouble(currentSharedPreferences.getLong(getValueKey(key), 0))
            String::class.java.name -> currentSharedPreferences.getString(getValueKey(key), null)
            else -> defaultValue
        }

        @Suppress("UNCHECKED_CAST")
        return storedValue as T?
    }

    internal fun put(key: String, value: Any) {
        // Unsupported types are rejected here because putToSharedPreferencesEditor would drop the
        // value silently and store only its class entry.
        if (!SUPPORTED_VALUE_CLASSES.contains(value::class)) {
            throw IllegalArgumentException("Storing values of class ${value.javaClass} not supported")
        }
        applyParamUpdate(key, value)
    }

    companion object {
        /** Имя SharedPreferences для хранения текущих значений параметров */
        const val CURRENT_SHARED_PREFERENCES = "cm-ab-testing-current_shared_preferences"
        /** Имя SharedPreferences для хранения полученных, но еще не активированных значений параметров */
        const val UPDATED_SHARED_PREFERENCES = "cm-ab-testing-updated_shared_preferences"
        /**
         * Множество поддерживаемых для хранения в SharedPreferences классов.
         */
        val SUPPORTED_VALUE_CLASSES: Set<KClass<out Any>> = setOf(Boolean::class, Int::class, Long::class, Float::class, Double::class, String::class)
        /**
         * Описание класса значения в хранилище SharedPreference
         */
        private const val FIELD_CLASS = "_class"
        /**
         * Описание значения в хранилище SharedPreference
         */
        private const val FIELD_VALUE = "_value"
    }
}
