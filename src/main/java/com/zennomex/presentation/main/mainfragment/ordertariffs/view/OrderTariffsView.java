/*
 * Contract the presenter uses to drive the tariff ordering screen: date and options rows, the
 * tariff list, the promo popup, payment, and the main action button. OrderTariffsFragment
 * implements it by forwarding each call to a widget or to its list adapter.
 */
package com.zennomex.presentation.main.mainfragment.ordertariffs.view;

import com.zennomex.domain.entity.PriceEntity;
import com.zennomex.domain.entity.TariffGroup;
import com.zennomex.mvp.BaseView;
import com.zennomex.presentation.main.commands.GooglePayPaymentDataResponse;

import io.reactivex.Maybe;

import java.util.List;
import java.util.Map;

public interface OrderTariffsView extends BaseView {
    void setOrderDate(String orderDate);

    void setDateEnabled(boolean dateClickable);

    void showOptionsProgress();

    void resetDate();

    void setOptionsDescription(String options);

    void showSeveralOptions(List<String> options);

    void clearOptions();

    void resetOptions();

    void setOptionsEnabled(boolean optionsClickable);

    void setMainActionButtonEnabled(boolean enabled);

    void showErrorDialog(String paymentError, String authErrorMessage);

    void hideDate();

    void clearDate();

    void setTariffGroups(List<TariffGroup> tariffGroups, boolean selectable);

    /**
     * In OrderTariffsFragment this call creates the list adapter. The group, position, highlight
     * and selectable calls take effect only after it.
     */
    void setPrices(Map<Integer, PriceEntity> prices, boolean selectable, boolean priceVisible);

    void setTariffSelected(int position);

    /**
     * When animate is true, the fragment scrolls smoothly to the position; otherwise it jumps
     * straight there.
     */
    void setTariffPosition(int position, boolean animate);

    void clearTariffSelection();

    void setTariffsSelectable(boolean selectable);

    void setPromoText(String promoText);

    /**
     * When show already matches the popup's visibility, the fragment's implementation does
     * nothing.
     */
    void animatePromoPopup(boolean show, boolean animate);

    /**
     * In the fragment, this completes empty when the host activity is not a MainStateSource.
     */
    Maybe<GooglePayPaymentDataResponse> observeMainEvents();

    void setClickPaddings(float clickPaddingTop, float clickPaddingBottom,
                          float clickPaddingStart, float clickPaddingEnd);

    void setMainButtonSubtitle(boolean mainButtonSubtitleVisible, String mainButtonSubtitle);

    void setStubVisible(boolean orderStubVisible);

    void setMainButton(int mainButtonTitle, int mainButtonBg, int mainButtonCaptionColor,
                       int captionSize, boolean searchMode);

    void setPaymentMethod(int iconResId, String paymentName);

    @Override
    void showMessage(String serviceNotAvailable);

    void showStatus2(String preparingOrder);
}
