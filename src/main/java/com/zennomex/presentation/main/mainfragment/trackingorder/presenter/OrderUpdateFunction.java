package com.zennomex.presentation.main.mainfragment.trackingorder.presenter;

import com.zennomex.entity.CmOrder;

import e.a.k0.c_2;

/**
 * Hands the tick and the order to the presenter, then passes the order on.
 */
public final class OrderUpdateFunction
  implements c_2
{
  /**
   * Holds no state, so one shared instance serves every call; the private constructor keeps it the
   * only one.
   */
  public static final OrderUpdateFunction INSTANCE = new OrderUpdateFunction();
  
  private OrderUpdateFunction() {}
  
  @Override
  public final Object apply(Object paramObject1, Object paramObject2)
    throws Exception
  {
    // The first argument must be a Long and the second a CmOrder; other types throw
    // ClassCastException before the presenter sees anything.
    Long tick = (Long)paramObject1;
    CmOrder order = (CmOrder)paramObject2;
    TrackingOrderPresenterImpl.access$20400(tick, order);
    // Returned unchanged, so downstream receives the same order object that came in.
    return order;
  }
}
