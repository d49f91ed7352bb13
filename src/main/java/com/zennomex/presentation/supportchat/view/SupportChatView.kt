package com.zennomex.presentation.supportchat.view

import com.zennomex.domain.entity.SupportChatMessage
import com.zennomex.mvp.BaseView

/**
 * Экран чата с поддержкой
 */
internal interface SupportChatView : BaseView {

    /**
     * Отобразить сообщения чата
     * @param messages список сообщений
     */
    fun showMessages(messages: List<SupportChatMessage>, scrollToBottom: Boolean)

    /**
     * Выбрать изображение для отправки
     */
    fun pickImage()

    /**
     * Отображение процесса загрузки истории
     * @param isLoading заргузка идет или нет
     */
    fun setHistoryLoading(isLoading: Boolean)

    /**
     * Включить/выключить кнопки на экране
     * @param isEnabled кнопки доступны или нет
     */
    fun setButtonsEnabled(isEnabled: Boolean)

    /**
     * Отображение процесса отметки результирующего действия
     * @param isLoading заргузка идет или нет
     */
    fun setDoneButtonLoading(isLoading: Boolean)

    /**
     * Очистить поле ввода
     */
    fun clearCommentText()

    /**
     * Открыть картинку на полный экран
     * @param fileUrl адрес картинки
     */
    fun openImageViewer(fileUrl: String)

    /**
     * Анимировать отображение панели выбора результирующего действия
     * @param isShown показать или скрыть панель
     * @param isAnimated анимировать ли появление или исчезновение панели
     */
    fun animateMarkPanel(isShown: Boolean, isAnimated: Boolean)
}
