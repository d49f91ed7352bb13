/*
 * Holds tip data and feedback reasons grouped by trip rating, and makes the pair Parcelable.
 * writeToParcel and Creator.createFromParcel must keep the same order: the tips first, then the
 * entry count, then for each entry its rating, its item count and its items.
 */
package com.zennomex.presentation.orderfinished.feedback.presenter

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.domain.entity.FeedbackItem
import com.zennomex.domain.entity.TipsData

data class FeedbackData(
    val tipsData: TipsData,
    private val orderRatingReasons: Map<Int, List<FeedbackItem>>
) : Parcelable {

    /**
     * A rating with no entry gives an empty list; for example, with no key 5, getReasons(5) is
     * empty and hasReasons(5) is false, just as for an entry holding an empty list.
     */
    fun getReasons(tripRating: Int): List<FeedbackItem> = orderRatingReasons[tripRating].orEmpty()

    fun hasReasons(tripRating: Int) = orderRatingReasons[tripRating].orEmpty().isNotEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        tipsData.writeToParcel(parcel, 0)
        parcel.writeInt(orderRatingReasons.size)
        for ((tripRating, feedbackItems) in orderRatingReasons) {
            parcel.writeInt(tripRating)
            parcel.writeInt(feedbackItems.size)
            for (s in feedbackItems) {
                s.writeToParcel(parcel, 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackData> = Creator()
    }

    class Creator : Parcelable.Creator<FeedbackData> {

        override fun createFromParcel(parcel: Parcel): FeedbackData {
            val tipsData = TipsData.CREATOR.createFromParcel(parcel) as TipsData
            var size = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written, which follows the source
            // map's iteration order.
            val orderRatingReasons = LinkedHashMap<Int, List<FeedbackItem>>(size)
            // each entry: rating, item count, then the items
            while (size != 0) {
                val tripRating = parcel.readInt()
                var itemsCount = parcel.readInt()
                val feedbackItems = ArrayList<FeedbackItem>(itemsCount)
                // Counts down to zero, so an entry written with zero items is rebuilt as an empty
                // list.
                while (itemsCount != 0) {
                    feedbackItems.add(FeedbackItem.CREATOR.createFromParcel(parcel) as FeedbackItem)
                    itemsCount--
                }
                orderRatingReasons[tripRating] = feedbackItems
                size--
            }
            return FeedbackData(tipsData, orderRatingReasons)
        }

        override fun newArray(size: Int) = arrayOfNulls<FeedbackData>(size)
    }
}
