/*
 * Cicerone screen key that builds a ChangeUserFieldFragment from ChangeUserFieldArgs; not a data
 * class, so two instances are never equal.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.changeuserfield.ChangeUserFieldArgs
import com.zennomex.presentation.changeuserfield.view.ChangeUserFieldFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ChangeUserFieldScreen(
    private val args: ChangeUserFieldArgs
): SupportAppScreen() {

    override fun getFragment() =
        ChangeUserFieldFragment.newInstance(args)
}
