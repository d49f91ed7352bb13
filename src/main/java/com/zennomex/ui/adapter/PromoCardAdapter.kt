/*
 * Shows a list of promo cards in a RecyclerView, picking one of five layouts per card from the
 * card entity's runtime type. setCards replaces the whole list and triggers a full rebind.
 * getItemViewType maps each entity to a view-type constant, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the title, subtitle, details visibility, background
 * and icon. It then attaches a click listener that hands the bound entity to the injected
 * PromoCardItemListener. Images come either from a drawable resource or from a URL loaded through
 * the shared Picasso instance.
 */
package com.zennomex.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.promocard.PromoCardEntity
import com.zennomex.domain.entity.promocard.PromoCardRequiredEntity
import com.zennomex.domain.entity.promocard.PromoCardResourceEntity
import com.zennomex.domain.entity.promocard.PromoCardTitleEntity
import com.zennomex.domain.entity.promocard.PromoCardTitleSubtitleEntity
import com.zennomex.domain.entity.promocard.PromoCardTitleSubtitleIcon100Entity
import com.zennomex.domain.entity.promocard.PromoCardTitleSubtitleIconEntity
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.inflateView
import com.zennomex.navigation.DebouncedClickListener
import com.zennomex.util.tintProgressBar
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import pro.taxi777.Taxi777.R

class PromoCardAdapter(
    private val promoCardItemListener: PromoCardItemListener,
    private val picasso: Picasso
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter keeps its own list of card references, so later changes to the caller's list are
     * not seen until setCards is called again.
     */
    private val cards = ArrayList<PromoCardEntity>()

    fun setCards(cards: List<PromoCardEntity>) {
        this.cards.clear()
        this.cards.addAll(cards)
        // This is a full refresh with no item-level diff, so every visible holder is rebound even
        // when only one card changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = cards[position]
        // The first matching branch wins. An entity that matches none falls to VT_UNKNOWN, which
        // onCreateViewHolder turns into an empty stub row rather than throwing.
        return when (item) {
            is PromoCardTitleEntity -> VT_TITLE
            is PromoCardTitleSubtitleIconEntity -> VT_TITLE_SUBTITLE_ICON
            is PromoCardTitleSubtitleEntity -> VT_TITLE_SUBTITLE
            is PromoCardTitleSubtitleIcon100Entity -> VT_TITLE_SUBTITLE_ICON_100
            else -> VT_UNKNOWN
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = cards[position]
        // Both subtitle holders extend PromoCardTitleViewHolder, so the base-class branch has to
        // stay last. If it were moved up, it would capture subtitle and icon holders and skip
        // their subtitle and icon binding. Stub holders match no branch and stay unbound.
        when {
            // This holder class backs both VT_TITLE_SUBTITLE_ICON and VT_TITLE_SUBTITLE_ICON_100,
            // and only the inflated layout differs. The entity type therefore decides which click
            // listener is attached; the two blocks otherwise bind identically.
            holder is PromoCardTitleSubtitleIconViewHolder -> {
                if (item is PromoCardTitleSubtitleIconEntity) {
                    holder.title.text = item.title
                    holder.subTitle.text = item.subTitle
                    holder.setDetailsVisible(item.isValidUrl)
                    bindBackground(holder.background, item)
                    bindIcon(holder.icon, holder.progressBar, item.icon)
                    // A new listener is set on every bind, so the captured entity always matches
                    // the card now shown in this recycled row.
                    holder.itemView.setOnClickListener(
                        PromoCardSubtitleIconClickListener(item, this, holder)
                    )
                }
                if (item is PromoCardTitleSubtitleIcon100Entity) {
                    holder.title.text = item.title
                    holder.subTitle.text = item.subTitle
                    holder.setDetailsVisible(item.isValidUrl)
                    bindBackground(holder.background, item)
                    bindIcon(holder.icon, holder.progressBar, item.icon)
                    holder.itemView.setOnClickListener(
                        PromoCardSubtitleIcon100ClickListener(item, this, holder)
                    )
                }
            }
            holder is PromoCardTitleSubtitleViewHolder -> {
                if (item is PromoCardTitleSubtitleEntity) {
                    holder.title.text = item.title
                    holder.subTitle.text = item.subTitle
                    holder.setDetailsVisible(item.isValidUrl)
                    bindBackground(holder.background, item)
                    holder.itemView.setOnClickListener(
                        PromoCardSubtitleClickListener(item, this, holder)
                    )
                }
            }
            holder is PromoCardTitleViewHolder -> {
                if (item is PromoCardTitleEntity) {
                    holder.title.setText(item.title)
                    bindBackground(holder.background, item)
                    holder.setDetailsVisible(item.isValidUrl)
                    holder.itemView.setOnClickListener(
                        PromoCardTitleClickListener(item, this, holder)
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // This branch is reached for entities that getItemViewType does not recognise; the
            // stub layout is inflated and never bound.
            VT_UNKNOWN ->
                PromoCardStubViewHolder(parent.inflateView(R.layout.item_promo_card_stub))
            VT_TITLE ->
                PromoCardTitleViewHolder(parent.inflateView(R.layout.item_promo_card_title))
            VT_TITLE_SUBTITLE_ICON ->
                PromoCardTitleSubtitleIconViewHolder(parent.inflateView(R.layout.item_promo_card_title_subtitle_icon))
            VT_TITLE_SUBTITLE ->
                PromoCardTitleSubtitleViewHolder(parent.inflateView(R.layout.item_promo_card_title_subtitle))
            // This uses the same holder class as VT_TITLE_SUBTITLE_ICON, so the 100 layout must
            // expose the same view ids, or the holder's non-null view fields cannot be
            // initialised.
            VT_TITLE_SUBTITLE_ICON_100 ->
                PromoCardTitleSubtitleIconViewHolder(parent.inflateView(R.layout.item_promo_card_title_subtitle_icon_100))
            else -> throw IllegalArgumentException("Unknown view type in " + PromoCardAdapter::class.java.name)
        }
    }

    /**
     * Chooses the icon source in priority order: a resourceId beats a URL, a valid URL is loaded
     * asynchronously, and anything else, including a null resource, hides the icon. For example, a
     * resource with both resourceId and url set shows the drawable and never starts a network
     * load.
     */
    private fun bindIcon(
        iconIv: ImageView,
        progressBar: ProgressBar,
        resource: PromoCardResourceEntity?
    ) {
        resource?.let {
            when {
                it.resourceId != null -> {
                    iconIv.setImageResource(it.resourceId.drawableRes)
                    iconIv.changeVisibilityIfNeed(true)
                }
                it.isValidUrl -> {
                    // The spinner is shown while Picasso fetches. The callback below hides it on
                    // both outcomes and shows the icon only on success.
                    progressBar.changeVisibilityIfNeed(true)
                    val callback = object : Callback {
                        override fun onSuccess() {
                            iconIv.changeVisibilityIfNeed(true)
                            progressBar.changeVisibilityIfNeed(false)
                        }

                        override fun onError() {
                            iconIv.changeVisibilityIfNeed(false)
                            progressBar.changeVisibilityIfNeed(false)
                        }
                    }
                    // fit() needs a measured ImageView, so Picasso defers the request until
                    // layout; centerCrop then fills the icon bounds.
                    picasso.load(resource.url)
                        .fit()
                        .centerCrop()
                        .into(iconIv, callback)
                }
                else -> iconIv.changeVisibilityIfNeed(false)
            }
        } ?: iconIv.changeVisibilityIfNeed(false)
    }

    /**
     * Any pending Picasso load into this view is cancelled first, so a recycled row cannot later
     * receive a background requested for a card it showed earlier.
     */
    private fun bindBackground(backgroundIv: ImageView, entity: PromoCardRequiredEntity) {
        picasso.cancelRequest(backgroundIv)
        val pic = entity.background
        pic?.let {
            if (it.resourceId != null) {
                backgroundIv.setImageResource(it.resourceId.drawableRes)
            } else {
                // The loading drawable covers the gap while the URL loads, and it stays as the
                // final image when the URL is not valid.
                backgroundIv.setImageResource(R.drawable.bg_promo_card_loading) // use static resource to show
                if (it.isValidUrl) {
                    picasso.load(it.url)
                        .fit()
                        .centerCrop()
                        .into(backgroundIv)
                }
            }
        } ?: backgroundIv.setImageResource(R.drawable.bg_promo_card_loading)
    }

    /**
     * Holds the entity it was created with and forwards it to the adapter's listener on click. It
     * reaches that listener through the adapter reference because this nested class is not inner.
     */
    private class PromoCardTitleClickListener(
        private val entity: PromoCardEntity,
        private val adapter: PromoCardAdapter,
        holder: RecyclerView.ViewHolder
    ) : DebouncedClickListener() {

        override fun onDebouncedClick(v: View) {
            adapter.promoCardItemListener.onItemClick(entity)
        }
    }

    /**
     * Uses the same forwarding as the title listener and is attached to plain subtitle cards.
     */
    private class PromoCardSubtitleClickListener(
        private val entity: PromoCardEntity,
        private val adapter: PromoCardAdapter,
        holder: RecyclerView.ViewHolder
    ) : DebouncedClickListener() {

        override fun onDebouncedClick(v: View) {
            adapter.promoCardItemListener.onItemClick(entity)
        }
    }

    /**
     * Attached to subtitle-icon cards.
     */
    private class PromoCardSubtitleIconClickListener(
        private val entity: PromoCardEntity,
        private val adapter: PromoCardAdapter,
        holder: RecyclerView.ViewHolder
    ) : DebouncedClickListener() {

        override fun onDebouncedClick(v: View) {
            adapter.promoCardItemListener.onItemClick(entity)
        }
    }

    /**
     * Attached to subtitle-icon-100 cards; it shares a holder class with the previous listener.
     */
    private class PromoCardSubtitleIcon100ClickListener(
        private val entity: PromoCardEntity,
        private val adapter: PromoCardAdapter,
        holder: RecyclerView.ViewHolder
    ) : DebouncedClickListener() {

        override fun onDebouncedClick(v: View) {
            adapter.promoCardItemListener.onItemClick(entity)
        }
    }

    /**
     * Base holder for every title-bearing layout. Each such layout must contain the title,
     * background and details views, because they are looked up once when the holder is built.
     */
    open class PromoCardTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.promo_card_title)
        val background: RoundedImageView = itemView.findViewById(R.id.promo_card_bg)

        private val details: TextView = itemView.findViewById(R.id.promo_card_details)
        private val detailsArea: View = itemView.findViewById(R.id.promo_card_details_area)

        /**
         * Keeps the details label and its area in sync. onBindViewHolder drives this from the
         * entity's isValidUrl, so cards without a valid link show no details.
         */
        fun setDetailsVisible(visible: Boolean) {
            details.changeVisibilityIfNeed(visible)
            detailsArea.changeVisibilityIfNeed(visible)
        }
    }

    class PromoCardTitleSubtitleViewHolder(itemView: View) : PromoCardTitleViewHolder(itemView) {

        val subTitle: TextView = itemView.findViewById(R.id.promo_card_sub_title)
    }

    class PromoCardTitleSubtitleIconViewHolder(itemView: View) : PromoCardTitleViewHolder(itemView) {

        val subTitle: TextView = itemView.findViewById(R.id.promo_card_sub_title)
        val icon: ImageView = itemView.findViewById(R.id.promo_card_ic)
        val progressBar: ProgressBar = itemView.findViewById(R.id.promo_card_pb)

        /**
         * Tinting runs once per holder creation rather than on every bind, since the colour never
         * changes.
         */
        init {
            progressBar.tintProgressBar(R.color.white)
        }
    }

    /**
     * Used for unknown card types; it holds no views and is never bound.
     */
    class PromoCardStubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * These values must stay distinct, and 0 is the fallback type for unrecognised entities.
         */
        private const val VT_UNKNOWN = 0
        private const val VT_TITLE = 1
        private const val VT_TITLE_SUBTITLE_ICON = 2
        private const val VT_TITLE_SUBTITLE = 3
        private const val VT_TITLE_SUBTITLE_ICON_100 = 4
    }

    /**
     * Implemented by the host, which receives the exact entity bound to the tapped row.
     */
    interface PromoCardItemListener {
        fun onItemClick(item: PromoCardEntity)
    }
}
