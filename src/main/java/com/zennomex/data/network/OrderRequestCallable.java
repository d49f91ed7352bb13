package com.zennomex.data.network;

import com.zennomex.api.request.OrderRequest;

import java.util.concurrent.Callable;

// Passes the order request to ApiRepository and returns the same request.
public final class OrderRequestCallable implements Callable {
   public final OrderRequest request;

   public OrderRequestCallable(OrderRequest request) {
      this.request = request;
   }

   @Override
   public final Object call() throws Exception {
      OrderRequest request = this.request;
      // If this throws, call() throws too. The request is returned only when it completes.
      ApiRepository.access$18600(request);
      return request;
   }
}
