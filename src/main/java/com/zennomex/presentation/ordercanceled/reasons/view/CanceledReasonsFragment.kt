/*
 * Screen that lists cancellation reasons for an order, acting as the passive view of a presenter.
 * onCreate injects the presenter and hands it the order arguments. onCreateView builds the list
 * and wires row taps and the back button to the presenter. onViewCreated attaches the view and
 * starts the presenter, which then drives the progress bar, the reason list and the exit to the
 * main screen through the view methods. The presenter is detached in onDestroyView, so it can
 * outlive the view.
 */
package com.zennomex.presentation.ordercanceled.reasons.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.ordercanceled.OrderCanceledArgs
import com.zennomex.presentation.ordercanceled.reasons.presenter.CanceledReasonsPresenter
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.tintProgressBar
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class CanceledReasonsFragment : BaseFragment(), CanceledReasonsView {

    companion object {

        private const val KEY_ARGS = "key_args"

        /**
         * Arguments travel in the fragment Bundle, and onCreate reads them back under the same
         * key.
         */
        fun newInstance(args: OrderCanceledArgs) =
            CanceledReasonsFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_ARGS, args) }
            }
    }

    @Inject
    lateinit var presenter: CanceledReasonsPresenter

    private lateinit var progressBar: ProgressBar
    private lateinit var canceledReasonsList: RecyclerView
    private lateinit var canceledReasonsAdapter: CanceledReasonsAdapter

    /**
     * Back handling that goes through the callback interface closes the screen the same way the
     * back button does.
     */
    override fun run() {
        presenter.onCloseClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getOrderCanceledComponent().injectCancelReasonsView(this)
        // A fragment created without newInstance lacks this key, so onCreate fails at once with an
        // exception naming the key and the expected type.
        val args = arguments?.getParcelable<OrderCanceledArgs>(KEY_ARGS)
            ?: throw IllegalArgumentException(
                "${javaClass.name} requires argument with key $KEY_ARGS of type ${OrderCanceledArgs::class.java.name}"
            )
        presenter.setOrderCanceledArgs(args)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_canceled_reasons, container, false)
        view.findViewById<View>(R.id.back_button).setOnClickListener {
            presenter.onCloseClicked()
        }
        progressBar = view.findViewById(R.id.progress_bar)
        canceledReasonsList = view.findViewById(R.id.canceled_reasons_list)
        progressBar.tintProgressBar(R.color.main_primary_color)
        canceledReasonsAdapter = CanceledReasonsAdapter(object : CanceledReasonsAdapter.OnReasonClickListener {
            override fun onReasonClicked(canceledReasonsItem: CanceledReasonsItem) {
                presenter.onReasonClicked(canceledReasonsItem)
            }
        })
        canceledReasonsList.layoutManager = LinearLayoutManager(canceledReasonsList.context)
        canceledReasonsList.adapter = canceledReasonsAdapter
        canceledReasonsList.setHasFixedSize(true)
        return view
    }

    override fun onDestroyView() {
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before start, so the presenter has a view to call once it starts.
        // savedPresenterState comes from the base fragment.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun navigateToMainScreen() {
        // Does nothing if the fragment is no longer attached to an activity. Otherwise the current
        // activity is finished and the orders screen is started with a fade instead of the default
        // transition.
        activity?.let { activity ->
            activity.finish()
            activity.startActivity(MainActivity.createOrdersIntent(activity))
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun setProgressBarVisibility(visible: Boolean) {
        progressBar.changeVisibilityIfNeed(visible = visible)
    }

    override fun showReasons(reasons: List<CanceledReasonsItem>) {
        canceledReasonsAdapter.replaceItems(reasons)
    }

}
