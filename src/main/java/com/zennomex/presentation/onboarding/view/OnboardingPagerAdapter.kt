/*
 * Turns a list of onboarding items into pager pages. setItems replaces the list and notifies the
 * pager, and getCount reports its size. instantiateItem inflates a page, fills it from the item at
 * that position and returns the view itself as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes it from the container.
 */
package com.zennomex.presentation.onboarding.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.zennomex.presentation.onboarding.OnboardingItem
import com.zennomex.util.inflateView
import pro.taxi777.Taxi777.R

class OnboardingPagerAdapter : PagerAdapter() {

    private val items = mutableListOf<OnboardingItem>()

    /**
     * These are reassigned on every instantiateItem call, so they hold only the views of the most
     * recently created page.
     */
    private lateinit var image: ImageView
    private lateinit var title: TextView
    private lateinit var description: TextView

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.inflateView(R.layout.layout_onboarding_multi_page)
        image = view.findViewById(R.id.image)
        title = view.findViewById(R.id.title)
        description = view.findViewById(R.id.description)

        // the page transformer reads the page index from the tag
        view.tag = position

        val item = items[position]

        image.setImageResource(item.imageResId)
        title.text = item.title
        description.text = item.description

        container.addView(view)

        return view
    }

    fun setItems(newItems: List<OnboardingItem>) {
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean =
        view === `object`
}
