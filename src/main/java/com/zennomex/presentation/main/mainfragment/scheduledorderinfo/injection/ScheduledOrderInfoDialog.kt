/*
 * Shows a scheduled order's title, price and route in a bottom sheet, with a presenter supplying
 * the content. newInstance stores the args in the fragment's arguments, and onCreate injects the
 * presenter and hands it those args. onCreateView binds the views. onViewCreated then attaches and
 * starts the presenter, which calls back showTitle, showPrice and showRoute, and onDestroyView
 * detaches it. The views must be bound before start runs, because the show methods write to
 * lateinit fields that are empty until onCreateView.
 */
package com.zennomex.presentation.main.mainfragment.scheduledorderinfo.injection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.mvp.BaseDialogFragment
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.ScheduledOrderInfoArgs
import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.presenter.ScheduledOrderInfoPresenter
import com.zennomex.ui.adapter.RouteAddressAdapter
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.util.DialogUtils
import com.zennomex.util.ResourceProvider
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class ScheduledOrderInfoDialog :
    BaseDialogFragment(),
    ScheduledOrderInfoView {

    companion object {
        /**
         * The bundle key written here must match the key read in onCreate; if they differ,
         * onCreate throws.
         */
        fun newInstance(args: ScheduledOrderInfoArgs): ScheduledOrderInfoDialog {
            return ScheduledOrderInfoDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("key_scheduled_order_info_screen_args", args)
                }
            }
        }
    }

    @Inject
    lateinit var presenter: ScheduledOrderInfoPresenter

    private lateinit var title: TextView
    private lateinit var price: TextView
    private lateinit var routeAddressesList: RecyclerView

    override fun showTitle(text: String) {
        title.text = text
    }

    override fun showPrice(text: String) {
        price.text = text
    }

    /**
     * A new RouteAddressAdapter is built on every call, so calling this again replaces the whole
     * list instead of updating it.
     */
    override fun showRoute(
        pickUpAddress: PlaceObject,
        dropOffAddresses: List<PlaceObject>,
        resourceUtils: ResourceProvider
    ) {
        routeAddressesList.adapter = RouteAddressAdapter(
            pickUpAddress,
            dropOffAddresses,
            resourceUtils
        )
    }

    /**
     * The window is a CmBottomSheetDialog instead of the default dialog; its content is still the
     * view returned by onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = CmBottomSheetDialog.Builder().build(requireContext())

    /**
     * Forwards the save request so the presenter writes its own state into savedState.
     */
    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as MainActivity).activityComponent.injectScheduledOrderInfo(this)
        val args = arguments?.getParcelable<ScheduledOrderInfoArgs>(
            "key_scheduled_order_info_screen_args"
        )
            ?: throw IllegalArgumentException("${javaClass.name} requires " +
                    "argument with key key_scheduled_order_info_screen_args " +
                    "of type ${ScheduledOrderInfoArgs::class.java.name}")
        presenter.setArgs(args)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_bs_scheduled_order_info,
            container,
            false
        )
        // The button only notifies the presenter; closing happens when the presenter calls close.
        view.findViewById<View>(R.id.action_button).setOnClickListener {
            presenter.onCloseClick()
        }
        title = view.findViewById(R.id.title)
        price = view.findViewById(R.id.price)
        routeAddressesList = view.findViewById(R.id.route_addresses_list)
        routeAddressesList.layoutManager = LinearLayoutManager(routeAddressesList.context)
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions.
        routeAddressesList.setHasFixedSize(true)
        return view
    }

    override fun onDestroyView() {
        // Detaching before super stops the presenter from calling show methods on views that are
        // being torn down.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach receives whatever savedPresenterState BaseDialogFragment holds, and start then
        // pushes the args into the views bound just before.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun close() {
        // Dismissal goes through DialogUtils.dismissSafely rather than a direct dismiss call.
        DialogUtils.dismissSafely(this)
    }
}
