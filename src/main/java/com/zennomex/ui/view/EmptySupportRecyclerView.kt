package com.zennomex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.util.changeVisibilityIfNeed

open class EmptySupportRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var emptyView: View? = null

    private var observedAdapter: RecyclerView.Adapter<*>? = null

    private val emptyObserver = object : RecyclerView.AdapterDataObserver() {

        private fun updateEmptyState() {
            val adapt = adapter
            // Nothing is toggled until both an adapter and an empty view are set. Each setter
            // re-runs this check, so the order in which they are set does not matter.
            if (adapt != null && emptyView != null) {
                // Exactly one of the two views is shown: the empty view for zero items, the list
                // otherwise.
                if (adapt.itemCount == 0) {
                    emptyView?.changeVisibilityIfNeed(true)
                    this@EmptySupportRecyclerView.changeVisibilityIfNeed(false)
                } else {
                    emptyView?.changeVisibilityIfNeed(false)
                    this@EmptySupportRecyclerView.changeVisibilityIfNeed(true)
                }
            }
        }

        // Every callback recomputes from itemCount, so the range arguments are not used.
        override fun onChanged() {
            updateEmptyState()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            updateEmptyState()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            updateEmptyState()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updateEmptyState()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            updateEmptyState()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            updateEmptyState()
        }
    }


    override fun setAdapter(adapt: RecyclerView.Adapter<*>?) {
        observedAdapter?.unregisterAdapterDataObserver(emptyObserver)
        super.setAdapter(adapt)

        adapt?.registerAdapterDataObserver(emptyObserver)
        observedAdapter = adapt

        // Registering an observer does not report the adapter's current contents, so the check
        // runs immediately; a null adapter leaves the visibilities unchanged.
        emptyObserver.onChanged()
    }

    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView

        emptyObserver.onChanged()
    }
}
