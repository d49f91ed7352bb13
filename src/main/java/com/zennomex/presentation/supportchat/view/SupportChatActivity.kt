/*
 * Hosts the support chat fragment: createIntent stores the caller's from value as a
 * SupportScreenArgs extra, createFragment reads it back to build the fragment, and back presses go
 * to the fragment's closeScreen.
 */
package com.zennomex.presentation.supportchat.view

import android.content.Context
import android.content.Intent
import com.zennomex.presentation.entity.SupportScreenArgs
import com.zennomex.ui.BaseSingleFragmentActivity

class SupportChatActivity : BaseSingleFragmentActivity<SupportChatFragment>() {

    companion object {

        fun createIntent(context: Context, from: String): Intent {
            val intent = Intent(context, SupportChatActivity::class.java)
            intent.putExtra("extra_support_args", SupportScreenArgs(from))
            return intent
        }
    }

    override fun createFragment(): SupportChatFragment {
        // Uses the same key that createIntent writes; if the two keys differ, the fragment gets no
        // arguments.
        val params: SupportScreenArgs = intent.getParcelableExtra("extra_support_args")
        return SupportChatFragment.newInstance(params)
    }

    override fun onBackPressed() {
        fragment.closeScreen()
    }
}
