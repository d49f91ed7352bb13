/*
 * Pairs an OrderPaymentState with the set of OrderPart values that changed, and answers membership
 * queries against that set. The set reference is stored and returned as given, so changes made
 * through getChangedPart() or by the creator are visible to every later query.
 */
package com.zennomex.domain.entity;

import com.zennomex.entity.OrderPaymentState;

import java.util.Arrays;
import java.util.Set;

public class OrderChanges {
    private final OrderPaymentState activeOrder;
    private final Set<OrderPart> changedPart;

    public OrderChanges(OrderPaymentState activeOrder, Set<OrderPart> changedPart) {
        this.activeOrder = activeOrder;
        this.changedPart = changedPart;
    }

    public boolean contains(OrderPart part) {
        return changedPart.contains(part);
    }

    /**
     * Returns true for an empty argument list and stops at the first missing part.
     */
    public boolean containsAllOf(OrderPart... parts) {
        for (OrderPart part : parts) {
            if (!changedPart.contains(part)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false for an empty argument list. For example, containsOneOf(TARIFF, PAYMENT) is
     * true when only PAYMENT changed.
     */
    public boolean containsOneOf(OrderPart... parts) {
        for (OrderPart part : parts) {
            if (changedPart.contains(part)) {
                return true;
            }
        }
        return false;
    }

    public OrderPaymentState getActiveOrder() {
        return activeOrder;
    }

    public Set<OrderPart> getChangedPart() {
        return changedPart;
    }

    @Override
    public String toString() {
        // Prints only the changed parts, such as [STATUS, DRIVER], in the set's iteration order;
        // activeOrder is left out.
        return Arrays.toString(changedPart.toArray());
    }
}
