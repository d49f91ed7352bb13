/*
 * Shows a fixed list of coupons, one row per position, each with its code or a combo icon, a
 * title, a long description and a divider. Web addresses in the long description become LinkSpan
 * instances. Their clicks go to the onLinkClickListener callback instead of the default URLSpan
 * handling.
 */
package com.zennomex.ui.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.coupon.ShortCouponEntity
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.inflateView
import com.zennomex.util.showIfNotBlank
import pro.taxi777.Taxi777.R

/**
 * Адаптер для списка промокодов.
 */
class PromoCodeDetailedAdapter(
    private val coupons: List<ShortCouponEntity>,
    private val onLinkClickListener: (url: String) -> Unit
) :
    RecyclerView.Adapter<PromoCodeDetailedAdapter.PromoCodeViewHolder>() {
    /**
     * The position goes in as orderNumber so that bind can hide the divider on the first row.
     */
    override fun onBindViewHolder(viewHolder: PromoCodeViewHolder, i: Int) {
        viewHolder.bind(coupons[i], i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): PromoCodeViewHolder {
        return PromoCodeViewHolder(parent.inflateView(R.layout.item_promo_code_detailed))
    }

    override fun getItemCount(): Int = coupons.size

    inner class PromoCodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.promo_code_title)
        private val descriptionView: TextView = view.findViewById<TextView>(R.id.promo_code_description).apply {
            // Without this movement method, taps on the link spans would never reach
            // LinkSpan.onClick.
            movementMethod = LinkMovementMethod.getInstance()
        }
        private val promoCodeView: TextView = view.findViewById(R.id.promo_code_text)
        private val comboIconView: ImageView = view.findViewById(R.id.promo_code_combo_icon)
        private val dividerView: View = view.findViewById(R.id.promo_code_divider)

        fun bind(coupon: ShortCouponEntity, orderNumber: Int) {
            // The code "combo", in any letter case, is shown as an icon instead of as text.
            if (coupon.promoCode.equals("combo", ignoreCase = true)) {
                promoCodeView.changeVisibilityIfNeed(false)
                comboIconView.changeVisibilityIfNeed(true)
            } else {
                promoCodeView.showIfNotBlank(coupon.promoCode)
                comboIconView.changeVisibilityIfNeed(false)
            }
            titleView.showIfNotBlank(coupon.shortDescription)
            if (coupon.longDescription.isBlank()) {
                descriptionView.changeVisibilityIfNeed(false)
            } else {
                descriptionView.changeVisibilityIfNeed(true)
                // The SPANNABLE buffer type keeps the LinkSpan ranges on the displayed text.
                descriptionView.setText(linkify(coupon.longDescription), TextView.BufferType.SPANNABLE)
            }
            // Every row except the one at position 0 shows its divider.
            dividerView.changeVisibilityIfNeed(orderNumber != 0)
        }
    }

    private fun linkify(text: String): Spannable {
        val spannable = SpannableString(text)
        Linkify.addLinks(spannable, Linkify.WEB_URLS)
        // Each URLSpan that Linkify added is swapped for a LinkSpan over the same range. getSpans
        // returns an array, so removing spans inside the loop does not disturb the iteration.
        for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
            val url = span.url
            val customLinkSpan = LinkSpan(url)
            spannable.setSpan(customLinkSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.removeSpan(span)
        }
        return spannable
    }

    /**
     * Declared inner so that onClick can reach the adapter's onLinkClickListener with the span's
     * url.
     */
    private inner class LinkSpan internal constructor(url: String) : URLSpan(url) {
        override fun onClick(widget: View) {
            onLinkClickListener.invoke(url)
        }
    }
}
