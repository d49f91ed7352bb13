/*
 * Static helpers that write a CallbackRegistry and a NavigatorHolder into the router and
 * navigatorHolder fields of a CouponsActivity; the method names do not match the fields they set.
 */
package com.zennomex.presentation.coupon;

import com.zennomex.navigation.CallbackRegistry;

import ru.terrakok.cicerone.NavigatorHolder;

public final class CouponsActivityMembersInjector {
  public static void injectInteractor(CouponsActivity instance, CallbackRegistry router) {
    instance.router = router;
  }

  public static void injectFragmentInjector(CouponsActivity instance, NavigatorHolder navigatorHolder) {
    instance.navigatorHolder = navigatorHolder;
  }
}
