/*
 * Lists the operations the tariffs part of the main screen exposes. It takes user events such as
 * the main action, back, order and tariff selection, screen changes and address results. It also
 * has commands that toggle progress, errors, button state, and tariff list loading and visibility.
 * Through its super-interfaces it also takes the presenter contract bound to OrderTariffsView,
 * action callbacks, and tariff clicks from TariffAdapter.
 */
package com.zennomex.presentation.main.mainfragment.ordertariffs.presenter;

import com.zennomex.mvp.PresenterContract;
import com.zennomex.navigation.ActionCallbacks;
import com.zennomex.presentation.entity.SearchAddressResult;
import com.zennomex.presentation.main.MainScreenState;
import com.zennomex.presentation.main.mainfragment.ordertariffs.view.OrderTariffsView;
import com.zennomex.presentation.main.mainfragment.view.TariffAdapter;

public interface OrderTariffsPresenter extends PresenterContract<OrderTariffsView>, ActionCallbacks, TariffAdapter.OnTariffClickListener {

    void onMainActionClicked();

    void onBackPressed();

    void onResume();

    void onScreenChanged(MainScreenState mainScreenState);

    void onAddressSelected(SearchAddressResult addressResult);

    void onTariffSelected();

    void onTariffsRefresh();

    void setProgressVisible(boolean visible);

    void showError();

    void onOrderClicked();

    void updateButtonState(boolean addressesSelected, boolean tariffsVisible);

    void showTariffsLoading();

    void hideTariffsLoading();

    void showTariffsList();

    void hideTariffsList();

}
