/*
 * Declares the calls a presenter makes on the address bottom sheet. There are setters for the
 * address texts, the entrance label, and the main action button's styling, enabled state and
 * visibility, plus two navigation calls that open the address picker or the entrance editor for a
 * result.
 */
package com.zennomex.presentation.main.mainfragment.orderaddresses.view;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.zennomex.mvp.BaseView;
import com.zennomex.presentation.entity.EditEntranceData;
import com.zennomex.presentation.entity.SearchAddressArgs;

/**
 * View with addresses.
 */
public interface OrderAddressesView extends BaseView {

    void setDropOffAddressText(String dropOffAddress);

    void setPickUpAndEntranceTexts(String pickUpText, String entranceText);

    void setMainActionState(@StringRes int title, @DrawableRes int backgroundRes, @ColorRes int textColorRes, int textSizeDimen, boolean showShimmer);

    void setMainActionSubTitle(boolean visible, String subTitle);

    void setMainActionEnabled(boolean enabled);

    void setResetDropOffVisible(boolean visible);

    void setEntranceButtonVisible(boolean visible);

    /**
     * Redeclared from BaseView with the same signature, so implementers still supply a single
     * method.
     */
    @Override
    void showMessage(String message);

    void openAddressPicker(SearchAddressArgs searchAddressArgs);

    void openEntrance(EditEntranceData editEntranceData);

}
