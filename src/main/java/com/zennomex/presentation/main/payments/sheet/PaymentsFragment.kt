/*
 * Shows the user's payment methods in a bottom-sheet dialog that a PaymentListPresenter drives
 * through the PaymentsView calls. onCreate injects the presenter and builds the list adapter with
 * the presenter as its click listener. onViewCreated finds the views, wires the two buttons,
 * installs the adapter and only then attaches the presenter, which onDestroyView detaches again.
 * The presenter switches the sheet between loading, empty and filled layouts via render, supplies
 * rows via showPayments, and asks for the add-card screen or for closing via openAddCard and
 * close.
 */
package com.zennomex.presentation.main.payments.sheet

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.mvp.BaseDialogFragment
import com.zennomex.presentation.addcard.AddCardActivity
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.payment.selection.PaymentListPresenter
import com.zennomex.presentation.main.mainfragment.view.PaymentTypeAdapter
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.util.ResourceProvider
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.dismissIfCan
import javax.inject.Inject
import pro.taxi777.Taxi777.R

/** The view comes first here, as in the calls below. */
private fun changeVisibilityIfNeed(view: View, visible: Boolean) = view.changeVisibilityIfNeed(visible)

/**
 * Created through the companion create(); it needs a MainActivity host, because onCreate casts
 * requireActivity() to reach the injection component.
 */
class PaymentsFragment : BaseDialogFragment(), PaymentsView {

    @Inject
    lateinit var presenter: PaymentListPresenter

    @Inject
    lateinit var navigator: ResourceProvider

    private lateinit var title: TextView

    private lateinit var recyclerView: RecyclerView

    private lateinit var divider: View

    private lateinit var addPaymentButton: View

    private lateinit var closeButton: View

    private lateinit var loader: View

    private lateinit var adapter: PaymentTypeAdapter

    // Only changes the adapter's data, so it can be called before or after render without changing
    // which views are visible.
    override fun showPayments(paymentList: List<PaymentInfo>, selectedIndex: Int) {
        adapter.updatePayments(paymentList, selectedIndex)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        CmBottomSheetDialog.Builder()
            .build(requireContext())

    // Each state sets all six views, so the result never depends on the previous state. Loading
    // shows only the loader. Empty shows the title with the no-payment text and the close button.
    // Not empty shows the title, list, divider and add button.
    override fun render(state: PaymentsState) {
        when (state) {
            PaymentsState.PAYMENTS_LIST_LOADING -> showLoadingState()
            PaymentsState.PAYMENTS_LIST_EMPTY -> showEmptyState()
            PaymentsState.PAYMENTS_LIST_NOT_EMPTY -> showNotEmptyState()
        }
    }

    override fun close() {
        dismissIfCan()
    }

    override fun savePresenterState(outState: Bundle) {
        presenter.saveState(outState)
    }

    // Does nothing if the fragment has no activity at that moment.
    override fun openAddCard() {
        activity?.let {
            val intent = Intent(it, AddCardActivity::class.java)
                .putExtra("extra_analytics_origin_screen", "ride")
            startActivityForResult(intent, 7)
        }
    }

    private fun showLoadingState() {
        changeVisibilityIfNeed(title, false)
        changeVisibilityIfNeed(recyclerView, false)
        changeVisibilityIfNeed(divider, false)
        changeVisibilityIfNeed(addPaymentButton, false)
        changeVisibilityIfNeed(closeButton, false)
        changeVisibilityIfNeed(loader, true)
    }

    private fun showEmptyState() {
        changeVisibilityIfNeed(title, true)
        title.setText(R.string.no_payment_method_title)
        changeVisibilityIfNeed(recyclerView, false)
        changeVisibilityIfNeed(divider, false)
        changeVisibilityIfNeed(addPaymentButton, false)
        changeVisibilityIfNeed(closeButton, true)
        changeVisibilityIfNeed(loader, false)
    }

    private fun showNotEmptyState() {
        changeVisibilityIfNeed(title, true)
        title.setText(R.string.choose_payment_type)
        changeVisibilityIfNeed(recyclerView, true)
        changeVisibilityIfNeed(divider, true)
        changeVisibilityIfNeed(addPaymentButton, true)
        changeVisibilityIfNeed(closeButton, false)
        changeVisibilityIfNeed(loader, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as MainActivity).activityComponent.injectPayments(this)
        // Starts with no rows and -1 as the selected position until showPayments supplies real
        // data.
        adapter = PaymentTypeAdapter(
            listener = presenter,
            tintColor = R.color.dark_grey,
            paymentList = emptyList(),
            selectedPosition = -1
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.bs_payments, container, false)

    override fun onDestroyView() {
        // Detaching before super lets the presenter stop calling into the views while they are
        // still assigned.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.payments_title)
        recyclerView = view.findViewById(R.id.payments_list)
        divider = view.findViewById(R.id.payments_divider)
        addPaymentButton = view.findViewById(R.id.payments_add_payment_button)
        closeButton = view.findViewById(R.id.payments_close_button)
        loader = view.findViewById(R.id.payments_loader)

        addPaymentButton.setOnClickListener {
            presenter.onAddPaymentClicked()
        }

        closeButton.setOnClickListener {
            // Unlike close(), this calls dismiss() directly instead of dismissIfCan().
            dismiss()
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        // With the animator removed, updatePayments changes are drawn at once without RecyclerView
        // item animations.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter

        // Runs last so that any render or showPayments call made during attach finds the views and
        // adapter already set.
        presenter.attach(this, savedPresenterState)
    }

    companion object {

        fun create() = PaymentsFragment()

    }

}
