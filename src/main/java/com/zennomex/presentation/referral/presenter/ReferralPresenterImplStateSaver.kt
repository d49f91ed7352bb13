/*
 * Copies ReferralPresenterImpl's args and two flags into a Bundle and back, with each field under
 * a fixed string key. save and restore must use the same keys, or restored fields fall back to
 * what the bundle returns for an absent key.
 */
package com.zennomex.presentation.referral.presenter

import android.os.Bundle
import com.zennomex.presentation.entity.ReferralArgs
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * Save class for ReferralPresenterImpl.
 * StateSaver finds it by the target's class name followed by "$$StateSaver".
 */
open class `ReferralPresenterImpl$$StateSaver`<T : ReferralPresenterImpl> : Injector.Object<T>() {

    override fun save(target: T, bundle: Bundle) {
        HELPER.putParcelable(bundle, "args", target.args)
        HELPER.putBoolean(bundle, "DescriptionExpanded", target.descriptionExpanded)
        HELPER.putBoolean(bundle, "ShareDialogFromReferralShown", target.shareDialogFromReferralShown)
    }

    override fun restore(target: T, bundle: Bundle) {
        // If "args" is missing, the cast of null to the non-null ReferralArgs throws.
        target.args = HELPER.getParcelable(bundle, "args") as ReferralArgs
        target.descriptionExpanded = HELPER.getBoolean(bundle, "DescriptionExpanded")
        target.shareDialogFromReferralShown = HELPER.getBoolean(bundle, "ShareDialogFromReferralShown")
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>?>()
        /**
         * The helper is keyed by the same "$$StateSaver" name and has an empty bundler map, so no
         * custom bundlers are registered.
         */
        private val HELPER = InjectionHelper(ReferralPresenterImpl::class.java.getName() + "\$\$StateSaver", BUNDLERS)
    }
}
