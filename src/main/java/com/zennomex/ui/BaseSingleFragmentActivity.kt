/*
 * Hosts one fragment of type T in the shared content frame: on a fresh start it builds one with
 * createFragment and adds it under a per-subclass tag, and after recreation it finds the existing
 * one by that tag.
 */
package com.zennomex.ui

import android.os.Bundle
import com.zennomex.mvp.BaseFragment
import pro.taxi777.Taxi777.R

abstract class BaseSingleFragmentActivity<T : BaseFragment> : BaseActivity() {

    /**
     * The tag ends with the runtime class name, so each subclass looks up only its own fragment.
     */
    protected val fragmentTag: String = TAG_PREFIX + javaClass.name

    protected lateinit var fragment: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)

        if (savedInstanceState == null) {
            fragment = createFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment, fragmentTag)
                .commit()
        } else {
            fragment = supportFragmentManager.findFragmentByTag(fragmentTag) as T
        }
    }

    abstract fun createFragment(): T

    companion object {
        private const val TAG_PREFIX = "tag_single_fragment_activity_"
    }
}
