package com.zennomex.mvp

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.zennomex.util.dismissOnRestore
import com.zennomex.util.replaceShortToast

/**
 *
 * Базовый класс, содержащий методы и объекты, общие
 * для всех диалог-фрагментов.
 *
 */
abstract class BaseDialogFragment2 : DialogFragment(), BaseView {

    /**
     * Last toast shown, passed to replaceShortToast so a new message can replace it.
     */
    private var toast: Toast? = null

    /**
     * Показывает Toast с сообщением [message].
     * @param message сообщение для пользователя
     */
    override fun showMessage(message: String) {
        // A detached fragment has no activity, so the message is dropped.
        activity?.let {
            toast = it.replaceShortToast(toast, message)
        }
    }

    /**
     * Final so subclasses set up through initViews instead of onCreate.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored dialog is dismissed rather than rebuilt, so initViews is skipped.
        if (savedInstanceState != null) {
            dismissOnRestore()
        } else {
            initViews()
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    /**
     * Метод следует вызывать в [onCreate], после проверки savedInstanceState чтобы
     * инициализировать View, только если фрагмент создается не в результате восстановления.
     */
    abstract fun initViews()

    /**
     * Метод следует вызывать в [onDestroyView] чтобы освободить все
     * созданные в [initViews] объекты.
     */
    abstract fun releaseViews()
}
