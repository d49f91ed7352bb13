package com.zennomex.addresses;

import e.a.k0.n;

import java.util.List;

// Hands a result list on as the iterable for flatMapIterable.
public final class ListFlattener implements n {
   public static final ListFlattener INSTANCE = new ListFlattener();

   private ListFlattener() {}

   @Override
   public final Object apply(Object list) throws Exception {
      // The list itself is passed on, and its elements are emitted one by one. Anything that is
      // not a List throws ClassCastException.
      return (List)list;
   }
}
