/*
 * Bottom sheet dialog that hosts the child seat list and forwards its events to the injected
 * ChildSeatsPresenter. The presenter is injected in onCreate, attached and started in
 * onViewCreated, and detached in onDestroyView, so start runs again each time the view is
 * recreated. Back, from both the header button and the dialog's back-press listener, goes to the
 * presenter, as does confirm. The presenter ends both by calling close.
 */
package com.zennomex.presentation.main.childseats.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zennomex.api.entities.ChildSeat
import com.zennomex.mvp.BaseDialogFragment
import com.zennomex.navigation.VoidCallback
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.childseats.presenter.ChildSeatsPresenter
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.util.DialogUtils
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

class ChildSeatsBottomSheet : BaseDialogFragment(), ChildSeatsView {

    /**
     * Set by injection in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ChildSeatsPresenter

    private lateinit var childSeatsList: RecyclerView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = CmBottomSheetDialog.Builder()
        .build(requireContext()).apply {
            setBackPressListener(VoidCallback { presenter.onBackClicked() })
        }

    override fun close() {
        DialogUtils.dismiss(this)
    }

    override fun savePresenterState(state: Bundle) {
        presenter.saveState(state)
    }

    /**
     * Injection needs the host activity to be MainActivity; the cast throws for any other host.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as MainActivity).activityComponent.injectChildSeats(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bs_child_seats, container, false)

        view.findViewById<View>(R.id.back_button).setOnClickListener { presenter.onBackClicked() }

        view.findViewById<View>(R.id.action_button).setOnClickListener { presenter.onConfirmClicked() }

        // Change animations are turned off because the adapter rebinds every row on each click.
        // The cast assumes the list uses a SimpleItemAnimator.
        childSeatsList = view.findViewById<RecyclerView>(R.id.child_seats_list).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        return view
    }

    override fun onDestroyView() {
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // start calls showChildSeats through the presenter's view, so attach comes first.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun showChildSeats(
        childSeats: MutableList<ChildSeat>,
        selectedChildSeats: MutableList<ChildSeat>,
        resourceUtils: ResourceProvider
    ) {
        // A new adapter is built on each call. Its listener copies every selection change into the
        // presenter, which holds it until confirm.
        val adapter: ChildSeatsAdapter = ChildSeatsAdapter(
            childSeats,
            object : ChildSeatsAdapter.ChildSeatListener {
                override fun onSelectedChildSeatsChanged(childSeats: List<ChildSeat>) {
                    presenter.updateSelectedChildSeats(childSeats)
                }
            },
            resourceUtils
        )

        childSeatsList.adapter = adapter
        // Counts are seeded only after the adapter is set; selectedChildSeats lists a seat once
        // per pick.
        adapter.setSelectedChildSeats(selectedChildSeats)
    }

    companion object {
        fun newInstance(): ChildSeatsBottomSheet = ChildSeatsBottomSheet()
    }
}
