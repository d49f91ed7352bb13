/*
 * Copies the eleven @State fields of OrderFinishedPresenterImpl into a Bundle and back, through
 * the presenter's public getters and setters. Each field goes under a fixed key, and the Bundle
 * calls go through an InjectionHelper. restore must read each key with the same type that save
 * wrote it with.
 */
package com.zennomex.presentation.orderfinished.feedback.presenter

import android.os.Bundle
import com.zennomex.domain.entity.DonationData
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * The class is used to save and restore the state of a presenter.
 */
class `OrderFinishedPresenterImpl$$StateSaver`<T : com.zennomex.presentation.orderfinished.feedback.presenter.OrderFinishedPresenterImpl> : Injector.Object<T>() {
    /**
     * Reads each key and passes the value to its setter; nullable fields are cast to nullable
     * types, while CurrentScene and DonationData are cast as non-null.
     */
    override fun restore(arg: T, state: Bundle) {
        arg.setComment(Companion.HELPER.getString(state, "Comment"))
        arg.setCurrentScene(Companion.HELPER.getSerializable(state, "CurrentScene") as FeedbackSection)
        arg.setDonationData(Companion.HELPER.getParcelable(state, "DonationData") as DonationData)
        arg.setFeedbackData(Companion.HELPER.getParcelable(state, "FeedbackData") as FeedbackData?)
        arg.setFeedbackSentRating(Companion.HELPER.getInt(state, "FeedbackSentRating"))
        arg.setFeedbackSentSuccessfully(Companion.HELPER.getBoolean(state, "FeedbackSentSuccessfully"))
        arg.setOrderPriceDetail(Companion.HELPER.getParcelable(state, "OrderPriceDetail") as OrderPriceDetailEntity?)
        arg.setSelectedOrderRatingReasonsPositions(Companion.HELPER.getIntegerArrayList(state, "SelectedOrderRatingReasonsPositions"))
        arg.setSelectedRating(Companion.HELPER.getInt(state, "SelectedRating"))
        arg.setSelectedTipsAmountPosition(Companion.HELPER.getInt(state, "SelectedTipsAmountPosition"))
        arg.setSupportRequired(Companion.HELPER.getBoolean(state, "SupportRequired"))
    }

    /**
     * Writes the current value of each field under the key that restore reads back.
     */
    override fun save(arg: T, state: Bundle) {
        Companion.HELPER.putString(state, "Comment", arg.getComment())
        Companion.HELPER.putSerializable(state, "CurrentScene", arg.getCurrentScene())
        Companion.HELPER.putParcelable(state, "DonationData", arg.getDonationData())
        Companion.HELPER.putParcelable(state, "FeedbackData", arg.getFeedbackData())
        Companion.HELPER.putInt(state, "FeedbackSentRating", arg.getFeedbackSentRating())
        Companion.HELPER.putBoolean(state, "FeedbackSentSuccessfully", arg.isFeedbackSentSuccessfully())
        Companion.HELPER.putParcelable(state, "OrderPriceDetail", arg.getOrderPriceDetail())
        Companion.HELPER.putIntegerArrayList(state, "SelectedOrderRatingReasonsPositions", arg.getSelectedOrderRatingReasonsPositions())
        Companion.HELPER.putInt(state, "SelectedRating", arg.getSelectedRating())
        Companion.HELPER.putInt(state, "SelectedTipsAmountPosition", arg.getSelectedTipsAmountPosition())
        Companion.HELPER.putBoolean(state, "SupportRequired", arg.isSupportRequired())
    }

    companion object {

        /**
         * Per-field bundlers given to the InjectionHelper; this map is created empty and nothing
         * here adds to it.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()

        /**
         * The helper is created with this class's name and the map above.
         */
        private val HELPER = InjectionHelper("com.zennomex.presentation.orderfinished.feedback.presenter.OrderFinishedPresenterImpl\$\$StateSaver", BUNDLERS)
    }
}
