/*
 * Shows the orders list in a RecyclerView with a count badge and serves as the view for
 * OrdersPresenter. Dependencies are injected in onCreate, the adapter is built from them in
 * onCreateView, and the presenter is attached in onViewCreated and detached in onDestroyView. Data
 * pushed through showOrders, refreshList, updateOrderStatus and the remove calls is forwarded to
 * the adapter. The orders component is cleared in onDestroy.
 */
package com.zennomex.presentation.orders.injection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.di.ComponentProvider
import com.zennomex.entity.CmOrder
import com.zennomex.entity.OrderStatus
import com.zennomex.errorreporting.TimeUtils
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.orders.factory.OrdersPresenter
import com.zennomex.presentation.trips.TripsActivity
import com.zennomex.ui.adapter.OrdersAdapter
import com.zennomex.util.ResourceProvider
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class OrdersFragment : BaseFragment(), OrdersView {

    @Inject
    lateinit var presenter: OrdersPresenter

    @Inject
    lateinit var timeUtils: TimeUtils

    @Inject
    lateinit var resourceUtils: ResourceProvider

    private lateinit var ordersList: RecyclerView
    private lateinit var ordersAdapter: OrdersAdapter
    private lateinit var ordersBadge: TextView

    /**
     * The badge shows the adapter's item count, so three orders display "3"; call it after the
     * adapter's data changes so the badge matches the list.
     */
    private fun updateBadge() {
        val count = ordersAdapter.itemCount
        ordersBadge.text = count.toString()
    }

    override fun updateOrderStatus(orderStatus: OrderStatus) {
        ordersAdapter.notifyStatusChanged(orderStatus)
    }

    /**
     * Replaces the adapter items and redraws the whole list before the badge is recounted.
     */
    override fun showOrders(ordersList: List<CmOrder>) {
        ordersAdapter.setItems(ordersList)
        ordersAdapter.notifyDataSetChanged()
        updateBadge()
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun refreshList() {
        ordersAdapter.notifyDataSetChanged()
        updateBadge()
    }

    override fun close() {
        activity?.finish()
    }

    override fun removeOrder(position: Int) {
        ordersAdapter.setSelectedPosition(position)
    }

    /**
     * Injection must happen here, before onCreateView, because the adapter is built from the
     * injected presenter, timeUtils and resourceUtils.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        ComponentProvider.getOrdersComponent().injectOrders(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val v = inflater.inflate(R.layout.fragment_orders_screen, container, false)

        ordersList = v.findViewById(R.id.orders_list) as RecyclerView
        ordersList.layoutManager = LinearLayoutManager(v.context)

        ordersAdapter = OrdersAdapter(presenter, timeUtils, resourceUtils)
        ordersList.adapter = ordersAdapter

        ordersBadge = v.findViewById(R.id.orders_badge) as TextView

        v.findViewById<View>(R.id.close_orders_list_btn).setOnClickListener { close() }
        v.findViewById<View>(R.id.add_new_order_btn).setOnClickListener { this.presenter.stopTracking() }
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        ComponentProvider.clearOrdersComponent()
    }

    override fun onDestroyView() {
        // Detaches before super so the presenter is released while this view's layout is still
        // intact.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches only once the views exist, because callbacks such as showOrders touch the
        // lateinit adapter and badge, which throw if read before onCreateView sets them.
        presenter.attach(this, savedPresenterState)
    }

    override fun openTrips() {
        activity?.let { startActivity(Intent(it, TripsActivity::class.java)) }
    }

    override fun removeOrders(ordersIdsDiff: Set<String>) {
        ordersAdapter.setHighlightedIds(ordersIdsDiff)
    }

}
