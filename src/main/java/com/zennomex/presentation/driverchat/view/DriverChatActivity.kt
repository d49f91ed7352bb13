/*
 * Hosts one chat fragment and remembers which chat id it shows. The id travels as a DriverChatArgs
 * parcelable under a private extra key that newIntent writes. On first launch onCreate reads the
 * id from the intent, and after recreation StateSaver restores it from the saved bundle. When a
 * new intent arrives, the fragment is swapped only if its chat id differs from the current one.
 */
package com.zennomex.presentation.driverchat.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennomex.presentation.entity.DriverChatArgs
import com.zennomex.ui.BaseSingleFragmentActivity
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import pro.taxi777.Taxi777.R

class DriverChatActivity : BaseSingleFragmentActivity<DriverChatFragment>() {
    /**
     * Set in onCreate on both paths, so it is initialised before onSaveInstanceState reads it for
     * saving.
     */
    @State
    lateinit var currentChatId: String

    override fun createFragment(): DriverChatFragment {
        return createFragmentFromIntent(intent)
    }

    override fun onBackPressed() {
        // Back presses go to the fragment and super is not called, so the activity does not finish
        // here; the fragment decides.
        fragment.onCloseRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means first creation, so the id comes from the intent; otherwise it comes
        // back from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            currentChatId = getChatIdFromIntent(intent)
        } else {
            StateSaver.restoreInstanceState(this, savedInstanceState)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only swap the fragment when the intent points to a different chat
        if (getChatIdFromIntent(intent) != currentChatId) {
            val newFragment = createFragmentFromIntent(intent)
            val fragmentManager = supportFragmentManager
            val transaction =
                fragmentManager.beginTransaction()
            // Replacing keeps a single fragment in content_frame, and updating the fragment field
            // next keeps onBackPressed pointed at the visible instance.
            transaction.replace(R.id.content_frame, newFragment, fragmentTag)
            transaction.commit()
            fragment = newFragment
            currentChatId = getChatIdFromIntent(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateSaver.saveInstanceState(this, outState)
    }

    private fun createFragmentFromIntent(intent: Intent): DriverChatFragment {
        return DriverChatFragment.newInstance(
            intent.getParcelableExtra(EXTRA_DRIVER_CHAT_ARGS)
        )
    }

    private fun getChatIdFromIntent(intent: Intent): String {
        // Reads the id from the same extra key and type that newIntent writes.
        return intent.getParcelableExtra<DriverChatArgs>(EXTRA_DRIVER_CHAT_ARGS).chatId
    }

    companion object {
        private const val EXTRA_DRIVER_CHAT_ARGS = "extra_driver_chat_args"

        @JvmStatic
        fun newIntent(context: Context, chatId: String): Intent {
            val intent = Intent(context, DriverChatActivity::class.java)
            intent.putExtra(EXTRA_DRIVER_CHAT_ARGS, DriverChatArgs(chatId))
            return intent
        }
    }
}
