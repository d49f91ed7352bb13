/*
 * Bottom sheet listing order options. The comment, destinations and child seats rows forward taps
 * to presenter methods, a list toggles tariff options, and the action button applies. The
 * presenter drives everything shown here through the setters, pushing preview texts, visibilities
 * and the tariff option lists. Lifecycle order matters: injection in onCreate, views and listeners
 * in onCreateView, attach and start in onViewCreated, and detach in onDestroyView.
 */
package com.zennomex.presentation.main.controller.orderoptions.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.TariffOption
import com.zennomex.mvp.BaseDialogFragment
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.mainfragment.orderoptions.presenter.OrderOptionsPresenter
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.util.DialogUtils
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.navigation.VoidCallback
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class OrderOptionsFragment : BaseDialogFragment(), OrderOptionsView {

    companion object Factory {
        fun create() = OrderOptionsFragment()
    }

    /**
     * Injected in onCreate, before onCreateView registers the listeners that call it.
     */
    @Inject lateinit var presenter: OrderOptionsPresenter

    /**
     * These lateinit views are assigned only in onCreateView. A presenter call to any setter
     * before that runs throws UninitializedPropertyAccessException.
     */
    private lateinit var childSeatsItem: View
    private lateinit var commentPreview: TextView
    private lateinit var childSeatPreview: TextView
    private lateinit var destinationsPreview: TextView
    private lateinit var tariffOptionsAdapter: TariffOptionsAdapter
    private lateinit var tariffOptionsList: RecyclerView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = CmBottomSheetDialog.Builder().build(requireContext())
        // A back press reports a cancel to the presenter, which is a separate path from
        // onApplyClick on the action button.
        dialog.setBackPressListener(object : VoidCallback {
            override fun run() {
                presenter.onCancelClick()
            }
        })
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireActivity() as MainActivity).activityComponent.injectOrderOptions(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bs_order_options, container, false)

        view.findViewById<View>(R.id.comment_option_item).setOnClickListener {
            presenter.openOrderComment()
        }

        view.findViewById<View>(R.id.destinations_option_item).setOnClickListener {
            presenter.openTariffOptions()
        }

        view.findViewById<View>(R.id.action_button).setOnClickListener { presenter.onApplyClick() }

        childSeatsItem = view.findViewById(R.id.child_seats_option_item)
        commentPreview = view.findViewById(R.id.comment_option_preview_text)
        childSeatPreview = view.findViewById(R.id.child_seats_option_preview_text)
        destinationsPreview = view.findViewById(R.id.destinations_option_preview_text)
        tariffOptionsList = view.findViewById(R.id.tariff_options_list)

        // The listener is set on the whole row, which the presenter can hide through
        // setChildSeatsItemVisible.
        childSeatsItem.setOnClickListener { presenter.openChildSeats() }

        // Row taps only report the option. The row's icon changes only after the presenter sends
        // new lists through showTariffOptions.
        tariffOptionsAdapter = TariffOptionsAdapter(object : TariffOptionsAdapter.OnTariffOptionListener {
            override fun onTariffOptionClicked(tariffOption: TariffOption) {
                presenter.toggleTariffOption(tariffOption)
            }
        })
        tariffOptionsList.adapter = tariffOptionsAdapter
        tariffOptionsList.layoutManager = LinearLayoutManager(tariffOptionsList.context)

        return view
    }

    override fun onDestroyView() {
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // savedPresenterState comes from the base fragment and is passed in, so the presenter
        // receives its earlier state before start pushes data into the views.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun close() {
        DialogUtils.dismissSafely(this)
    }

    /**
     * Lets the presenter write its state into the bundle the base fragment is saving.
     */
    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun setCommentPreviewText(text: String) {
        commentPreview.text = text
    }

    override fun setChildSeatPreviewText(text: String) {
        childSeatPreview.text = text
    }

    /**
     * Preview text and its visibility are set separately, so the presenter can hide a row's
     * preview without clearing its text.
     */
    override fun setCommentPreviewVisible(visible: Boolean) {
        commentPreview.changeVisibilityIfNeed(visible)
    }

    override fun setChildSeatPreviewVisible(visible: Boolean) {
        childSeatPreview.changeVisibilityIfNeed(visible)
    }

    /**
     * Both lists go straight to the adapter, which redraws every row and marks selection per row
     * from the second list.
     */
    override fun showTariffOptions(tariffOptions: List<TariffOption>, selectedTariffOptions: List<TariffOption>) {
        tariffOptionsAdapter.updateOptions(tariffOptions, selectedTariffOptions)
    }

    override fun setDestinationsPreviewText(text: String) {
        destinationsPreview.text = text
    }

    override fun setChildSeatsItemVisible(visible: Boolean) {
        childSeatsItem.changeVisibilityIfNeed(visible)
    }

    override fun setDestinationsPreviewVisible(visible: Boolean) {
        destinationsPreview.changeVisibilityIfNeed(visible)
    }

}
