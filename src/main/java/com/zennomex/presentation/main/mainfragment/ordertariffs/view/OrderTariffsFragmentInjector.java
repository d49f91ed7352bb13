/*
 * Static setters that place the presenter, resource provider and bottom sheet manager into the
 * fragment's package-private fields. Each one simply overwrites its field without checks. All
 * three must run before onCreateView, which already uses the presenter and resource provider.
 */
package com.zennomex.presentation.main.mainfragment.ordertariffs.view;

import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.main.mainfragment.ordertariffs.presenter.OrderTariffsPresenter;
import com.zennomex.util.ResourceProvider;

public final class OrderTariffsFragmentInjector {
  public static void injectPresenter(OrderTariffsFragment paramOrderTariffsFragment, OrderTariffsPresenter paramOrderTariffsPresenter)
  {
    paramOrderTariffsFragment.presenter = paramOrderTariffsPresenter;
  }

  public static void injectResourceProvider(OrderTariffsFragment paramOrderTariffsFragment, ResourceProvider paramResourceProvider)
  {
    paramOrderTariffsFragment.resourceProvider = paramResourceProvider;
  }

  public static void injectBottomSheetController(OrderTariffsFragment paramOrderTariffsFragment, BottomSheetManager paramBottomSheetController)
  {
    paramOrderTariffsFragment.bottomSheetController = paramBottomSheetController;
  }
}
