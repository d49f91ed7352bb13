package com.zennomex.addresses;

import io.reactivex.functions.Function;

import java.util.List;

// Hands a result list on as the iterable for flatMapIterable.
public final class ListFlattener implements Function {
   public static final ListFlattener INSTANCE = new ListFlattener();

   private ListFlattener() {}

   @Override
   public final Object apply(Object list) throws Exception {
      // The list itself is passed on, and its elements are emitted one by one. Anything that is
      // not a List throws ClassCastException.
      return (List)list;
   }
}
