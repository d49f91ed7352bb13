/*
 * Supplies one GooglePayPaymentDataResponse, or an error, through an RxJava Single when
 * subscribed.
 */
package com.zennomex.presentation.main;

import com.zennomex.presentation.main.commands.GooglePayPaymentDataResponse;

import io.reactivex.Single;

public interface MainStateSource {
    Single<GooglePayPaymentDataResponse> observeState();
}
