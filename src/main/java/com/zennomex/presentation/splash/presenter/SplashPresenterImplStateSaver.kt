/*
 * Copies SplashPresenterImpl's three @State booleans into a Bundle on save and back out on
 * restore, each under a fixed string key, through the state library's InjectionHelper.
 */
package com.zennomex.presentation.splash.presenter

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

class `SplashPresenterImpl$$StateSaver`<T : SplashPresenterImpl> : Injector.Object<T>() {
  override fun restore(target: T, source: Bundle) {
    // Restore reads the same keys that save writes. Renaming a key in only one of the two methods
    // would lose that value.
    target.firstStart = HELPER.getBoolean(source, "FirstStart")
    target.initDataFinished = HELPER.getBoolean(source, "InitDataFinished")
    target.needProgressBar = HELPER.getBoolean(source, "NeedProgressBar")
  }

  override fun save(target: T, destination: Bundle) {
    HELPER.putBoolean(destination, "FirstStart", target.firstStart)
    HELPER.putBoolean(destination, "InitDataFinished", target.initDataFinished)
    HELPER.putBoolean(destination, "NeedProgressBar", target.needProgressBar)
  }

  companion object {
    /**
     * Empty map: no custom bundlers are registered, because only plain booleans are stored.
     */
    private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()
    private val HELPER: InjectionHelper = InjectionHelper("com.zennomex.presentation.splash.presenter.SplashPresenterImpl\$\$StateSaver", BUNDLERS)
  }
}
