package com.zennomex.presentation.main;

import com.zennomex.presentation.main.commands.GooglePayPaymentDataResponse;

import e.a.c0;

/**
 * Gives observers GooglePayPaymentDataResponse values through the stream returned by
 * observeState().
 */
public interface MainStateSource {
    c0<GooglePayPaymentDataResponse> observeState();
}
