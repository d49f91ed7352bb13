/*
 * Fills three fields of an OrderFinishedFragment, googlePayUtils, presenter and resourceUtils,
 * with one static method each. Each is a plain assignment that is independent of the others, and
 * repeating one replaces the earlier value.
 */
package com.zennomex.presentation.orderfinished.feedback;

import com.zennomex.presentation.orderfinished.feedback.presenter.FeedbackView;
import com.zennomex.util.GooglePayRequests;
import com.zennomex.util.ResourceProvider;

/**
 * Helper class used to inject dependencies to {@link OrderFinishedFragment}.
 */
public final class OrderFinishedFeedbackInjector {
    /**
     * Sets googlePayUtils from the GooglePayRequests argument, not a router.
     */
    public static void injectRouter(OrderFinishedFragment orderFinishedFeedbackFragment,
                                    GooglePayRequests googlePayRequests) {
        orderFinishedFeedbackFragment.googlePayUtils = googlePayRequests;
    }

    /**
     * The presenter field receives a FeedbackView here.
     */
    public static void injectPresenter(OrderFinishedFragment feedbackFragment, FeedbackView feedbackView) {
        feedbackFragment.presenter = feedbackView;
    }

    /**
     * Sets resourceUtils to the ResourceProvider.
     */
    public static void injectDispatcher(OrderFinishedFragment orderFinishedFeedbackFragment,
                                        ResourceProvider resourceUtils) {
        orderFinishedFeedbackFragment.resourceUtils = resourceUtils;
    }
}
