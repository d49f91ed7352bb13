package com.zennomex.presentation.main.mainfragment.trackingorder.presenter;

import com.zennomex.entity.CmOrder;

import io.reactivex.functions.BiFunction;

/**
 * Drops the tick and passes the order on.
 */
public final class OrderUpdateFunction
  implements BiFunction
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
    // ClassCastException.
    Long tick = (Long)paramObject1;
    CmOrder order = (CmOrder)paramObject2;
    // Returned unchanged, so downstream receives the same order object that came in.
    return order;
  }
}
