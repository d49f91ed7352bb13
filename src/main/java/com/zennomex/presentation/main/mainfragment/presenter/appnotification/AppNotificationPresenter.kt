package com.zennomex.presentation.main.mainfragment.presenter.appnotification

import com.zennomex.domain.entity.appnotification.AppNotificationEntity
import com.zennomex.domain.entity.appnotification.AppNotificationEntity.TapAction
import com.zennomex.domain.entity.appnotification.AppNotificationLifetime.LifetimeType
import com.zennomex.domain.order.OrderService
import com.zennomex.logger.AppLogger
import com.zennomex.presentation.main.mainfragment.view.AppNotificationContainer
import com.zennomex.util.DeviceHelper
import com.zennomex.util2.AppNotificationAnalytics
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Comparator
import java.util.PriorityQueue
import java.util.concurrent.TimeUnit

/**
 * Управляет уведомлениями в [AppNotificationContainer].
 *
 * @property orderInteractor Интерактор для работы с заказом.
 */
class AppNotificationPresenter(
    private val orderInteractor: OrderService,
    private val appUtils: DeviceHelper,
    private val analytics: AppLogger
) {

    /**
     * Отображаемое в данный момент уведомление.
     */
    private var currentNotification: AppNotificationEntity? = null

    /**
     * Отложенные уведомления. Следующее из них показывается, когда [currentNotification] будет удалено.
     */
    private val delayedNotifications =
        PriorityQueue<AppNotificationEntity>(5, NotificationPriorityComparator)

    /**
     * Ссылка на контейнер с уведомлениями. Через него будут происходить все взаимодействия.
     */
    private var containerRef: WeakReference<AppNotificationContainer>? = null

    /**
     * Контейнер с уведомлениями
     */
    private val container: AppNotificationContainer?
        get() = containerRef?.get()

    /**
     * Периодически проверяет просрочено ли ранее добавленное [currentNotification] уведомление
     */
    private var timerDisposable: Disposable = Disposables.disposed()

    /**
     * The poll timer runs only while this is true.
     */
    private val isTemporaryShowing: Boolean
        get() = currentNotification?.lifetime?.type == LifetimeType.TEMPORARY

    /**
     * The queue head is the highest rank. Among equal ranks, the most recently created notification
     * comes first.
     */
    private object NotificationPriorityComparator : Comparator<AppNotificationEntity> {
        override fun compare(o1: AppNotificationEntity, o2: AppNotificationEntity): Int {
            val priorities = o2.priority.value.compareTo(o1.priority.value)
            if (priorities != 0)
                return priorities
            // Arguments are reversed, so a newer createdAtMillis sorts earlier.
            return o2.lifetime.createdAtMillis.compareTo(o1.lifetime.createdAtMillis)
        }
    }

    /**
     * Удаляет отложенные и текущее уведомления, подходящие под [predicate].
     */
    private fun removeMatching(predicate: (AppNotificationEntity) -> Boolean) {
        // Captured before the queue is pruned, so the same notification is tested below even if
        // the field changes.
        val cachedNotification = currentNotification
        // An explicit iterator is needed to remove from the PriorityQueue while walking it.
        val index = delayedNotifications.iterator()
        while (index.hasNext()) {
            if (predicate(index.next())) {
                index.remove()
            }
        }
        // The current notification is cleared only after the queue is pruned. Otherwise
        // scheduleNext could promote a queued notification that also matches.
        if (cachedNotification != null && predicate(cachedNotification)) {
            container?.removeNotification(cachedNotification)
            currentNotification = null
            scheduleNext()
        }
    }

    /**
     * Запускает или останавливает таймер и показывает следующее отложенное уведомление, если текущего нет.
     */
    private fun scheduleNext() {
        // Must run before the queue is polled. showNotification calls scheduleNext again and
        // re-evaluates the timer for the new notification.
        if (isTemporaryShowing) startTimer()
        else stopTimer()

        if (currentNotification == null && !delayedNotifications.isEmpty()) {
            // A polled notification goes through showNotification, so it is dropped there if
            // already expired or if no container is attached.
            showNotification(delayedNotifications.poll())
        }
    }

    /**
     * Если `isTemporaryShowing` == true, запустить поллинг для проверки просрочены ли уведомления:
     * 1) Каждую секунду проверяем текущее и отложенные уведомления.
     * 2) Если время уведомления вышло, то оно удаляется и запускается показ следующего.
     */
    private fun startTimer() {
        // The isDisposed check keeps a second interval from being started alongside a running one.
        if (isTemporaryShowing && timerDisposable.isDisposed) {
            // First tick fires immediately, then every second. Results come on the main thread
            // because removeMatching touches the queue and the container.
            timerDisposable = Observable.interval(0L, 1_000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    removeMatching {
                        // Passes the current time and the notification's creation time.
                        // showNotification passes the current time for both.
                        !it.lifetime.isShowTime(appUtils.currentTimeMillis, it.lifetime.createdAtMillis)
                    }
                }, Timber::e)
        }
    }

    /**
     * Прекратить поллинг
     */
    private fun stopTimer() {
        timerDisposable.dispose()
    }

    /**
     * Добавить контейнер в презентер, через который будут происходить все взаимодействия
     *
     * @param container
     */
    fun attachContainer(container: AppNotificationContainer) {
        // Held weakly, so this presenter does not keep the container alive. Once it is collected,
        // container calls do nothing and new notifications are dropped.
        containerRef = WeakReference(container)
    }

    /**
     * Удалить все уведомления с действием выбора выгодного тарифа
     */
    fun removeAdvantageousTariffs() {
        removeMatching { it.tapAction == TapAction.SELECT_ADVANTAGEOUS_TARIFF }
    }

    /**
     * Удалить все бессрочные уведомления
     */
    fun removeInfinityNotifications() {
        removeMatching { it.lifetime.type == LifetimeType.INFINITY }
    }

    /**
     * Удалить все уведомления
     */
    fun clearAll() {
        currentNotification = null
        delayedNotifications.clear()
        container?.clearAll()
    }

    /**
     * Удаляет все [AppNotificationEntity] имеющие [AppNotificationEntity.tapAction] не равное Null.
     */
    fun removeTapActionNotifications() {
        removeMatching { it.tapAction != null }
    }

    /**
     * Удалить переданное уведомление
     */
    fun removeNotification(appNotificationEntity: AppNotificationEntity) {
        removeMatching { it == appNotificationEntity }
    }

    /**
     * 1) Проверить, что уведомление имеет актуальное время
     * 2) Запустить проверку времени жизни
     * 3) Проверить, есть ли отображаемое уведомление
     *  3.1) Если да, то сравнить приоритеты нового и старого. Если приоритет нового выше, то нотификация погаснет,
     * а появитться новая, иначе новое уведомление откладывается
     *  3.2) Если нет, то начать отображать уведомление и сохранить на случай проверки истекла ли его актуальность
     *
     * @param notification Уведомление для показа
     */
    fun showNotification(notification: AppNotificationEntity) {
        val currentTimeMillis = appUtils.currentTimeMillis
        // An expired notification is discarded, not queued.
        if (!notification.lifetime.isShowTime(currentTimeMillis, currentTimeMillis)) {
            return
        }
        // Without a container the notification is discarded, not queued.
        val container = container ?: return

        val showingNotification = currentNotification
        if (showingNotification == null) {
            currentNotification = notification
            container.addNotification(notification)

            // Called after currentNotification is set, so the queue is not polled here; only the
            // timer state is updated.
            scheduleNext()
            AppNotificationAnalytics.trackAppNotification(
                analytics,
                notification,
                orderInteractor.getActiveOrder()?.status
            )
        } else if (showingNotification.priority.value < notification.priority.value) {
            // The displaced notification is removed from the container and is not put back into
            // the queue.
            container.removeNotification(showingNotification)
            currentNotification = notification
            container.addNotification(notification)
            scheduleNext()
            AppNotificationAnalytics.trackAppNotification(
                analytics,
                notification,
                orderInteractor.getActiveOrder()?.status
            )
        } else {
            // Equal or lower rank waits until the current notification is removed.
            delayedNotifications.add(notification)
        }
    }

    /**
     * Возобновляет работу таймеров.
     * Обязательно удаляет уведомления с tapAction.
     */
    fun resumeTimer() {
        // Tap-action notifications are removed on both resume and pause.
        removeTapActionNotifications()
        startTimer()
    }

    /**
     * Останавливает работу таймеров.
     * Обязательно удаляет уведомления с tapAction.
     */
    fun pauseTimer() {
        removeTapActionNotifications()
        stopTimer()
    }
}
