/*
 * Sets three fields of a PostPaymentFragment through static methods, so those fields must be
 * reachable from this package. Each method makes one plain assignment, and the methods can run in
 * any order.
 */
package com.zennomex.presentation.main.postpayment;

import com.zennomex.presentation.main.mainfragment.postpayment.presenter.PostPaymentView;
import com.zennomex.util.GooglePayRequests;
import com.zennomex.util.ResourceProvider;

/**
 * Вспомогательный класс для внедрения зависимостей в {@link PostPaymentFragment}.
 */
public final class PostpaymentInjector {
    /**
     * Fills googlePayUtils, not a router, with the GooglePayRequests argument. A second call
     * overwrites the first.
     */
    public static void injectRouter(PostPaymentFragment postPaymentFragment, GooglePayRequests googlePayRequests) {
        postPaymentFragment.googlePayUtils = googlePayRequests;
    }

    /**
     * Stores a PostPaymentView as the fragment's presenter.
     */
    public static void injectPresenter(PostPaymentFragment postPaymentFragment, PostPaymentView postPaymentView) {
        postPaymentFragment.presenter = postPaymentView;
    }

    public static void injectDispatcher(PostPaymentFragment postPaymentFragment, ResourceProvider resourceUtils) {
        postPaymentFragment.resourceUtils = resourceUtils;
    }
}
