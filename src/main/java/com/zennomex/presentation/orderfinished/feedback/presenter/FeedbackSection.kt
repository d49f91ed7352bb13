/*
 * Enumerates two section constants, INFO and FEEDBACK, carrying no data.
 */
package com.zennomex.presentation.orderfinished.feedback.presenter

enum class FeedbackSection {
    INFO, FEEDBACK
}
