/*
 * Hosts the about screen by handing the single-fragment base activity a new AboutFragment each
 * time it asks.
 */
package com.zennomex.presentation.about.view

import com.zennomex.ui.BaseSingleFragmentActivity

class AboutActivity : BaseSingleFragmentActivity<AboutFragment>() {
    override fun createFragment(): AboutFragment {
        return AboutFragment()
    }
}
