/*
 * Callbacks a trips dialog view receives: dismissal and an action on an order id.
 */
package com.zennomex.presentation.trips.content;

import com.zennomex.mvp.BaseView;

public interface TripsDialogView extends BaseView {

    void onDialogDismissed();

    void onTripAction(int orderId);

}
