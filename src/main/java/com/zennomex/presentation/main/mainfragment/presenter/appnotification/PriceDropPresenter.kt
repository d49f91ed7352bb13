package com.zennomex.presentation.main.mainfragment.presenter.appnotification

import com.zennomex.domain.entity.SubscribePriceDropEntity
import com.zennomex.presentation.main.mainfragment.view.PriceDropController
import java.lang.ref.WeakReference

/**
 * Презентер панели снижения цены.
 */
class PriceDropPresenter {

    /**
     * Ссылка на панель.
     */
    private var panelRef: WeakReference<PriceDropController>? = null

    /**
     * Панель к которой будут проходить все обращения.
     */
    private val panel: PriceDropController?
        get() = panelRef?.get()

    /**
     * Добавление панели
     */
    fun attachPanel(priceDropPanel: PriceDropController) {
        // Held weakly. Before attach, or after the panel is collected, every call below does
        // nothing.
        panelRef = WeakReference(priceDropPanel)
    }

    /**
     * Отображение таймера.
     *
     * @param durationMilliseconds длительность таймера в миллисекундах.
     */
    fun showTimer(durationMilliseconds: Long) {
        // The duration, in milliseconds, is handed to scheduleCollapse; this method does not show
        // the panel itself.
        panel?.scheduleCollapse(durationMilliseconds)
    }

    /**
     * Скрывает панель.
     */
    fun hidePanel() {
        panel?.hidePanel()
    }

    /**
     * Обновляет таймер панели.
     */
    fun updateTimer(duration: Long) {
        panel?.updateTimer(duration)
    }

    /**
     * Отображает статус подписки.
     */
    fun showSubscription(subscription: SubscribePriceDropEntity) {
        panel?.updateSubscription(subscription)
    }
}
