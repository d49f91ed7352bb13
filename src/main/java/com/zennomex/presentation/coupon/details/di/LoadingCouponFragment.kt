/*
 * Shows a loading layout while BonusCouponPresenter decides where to navigate. The presenter is
 * injected in onCreate, attached and started in onViewCreated, and detached in onDestroyView. Each
 * newly created view therefore triggers a fresh start and its own lookup.
 */
package com.zennomex.presentation.coupon.details.di

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.mvp.BaseView
import com.zennomex.presentation.coupon.bonus.BonusCouponPresenter
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class LoadingCouponFragment : BaseFragment(), BaseView {

    @Inject
    lateinit var presenter: BonusCouponPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen before onViewCreated reads presenter, or the lateinit access
        // throws.
        ComponentProvider.getCouponComponent().injectLoadingCoupon(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_loading, container, false)
    }

    override fun onDestroyView() {
        // The presenter is detached before the base teardown, mirroring the attach that follows
        // the base setup.
        presenter.detach(this)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // attach receives the saved presenter state before start runs, so start sees an attached
        // view.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun savePresenterState(savedState: Bundle) {
        // Presenter state is written into the bundle the base fragment supplies.
        presenter.saveState(savedState)
    }

    companion object {
        fun newInstance(): LoadingCouponFragment = LoadingCouponFragment()
    }
}
