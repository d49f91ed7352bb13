package com.zennomex.presentation.main.map.presenter.mapping

import com.zennomex.presentation.main.map.view.carsmover.CarMovingInfo
import io.reactivex.functions.Consumer

/**
 * Функция, которая ничего не делает, применяется,
 * в качестве условно пустого результата, где коллекция не используется.
 */
internal class NoopCollectionConsumer private constructor() :
    Consumer<Collection<CarMovingInfo>> {
    override fun accept(t: Collection<CarMovingInfo>) {
        // Пустая реализация
    }

    companion object {

        /**
         * Shared instance, since the constructor is private. It serves as onNext where doOnNext
         * has already handled the collection.
         */
        val instance = NoopCollectionConsumer()
    }
}
