/*
 * A waiting dialog that cannot be cancelled, showing a spinner tinted with the main primary color
 * and an optional description. The Builder puts the description in the arguments bundle and turns
 * cancelling off. onCreateView reads the description back, and onViewCreated makes the window
 * transparent and full width. The companion's show and dismiss work by fragment tag, so callers
 * pair them with the same tag; a repeated show while a fragment with that tag is found does
 * nothing.
 */
package com.zennomex.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zennomex.util.DialogUtils
import com.zennomex.util.tintProgressBar
import pro.taxi777.Taxi777.R

/**
 * Диалог-ожидание
 */
class ProgressDialogFragment : DialogFragment() {

    private lateinit var progressBar: ProgressBar
    private lateinit var dialogDescription: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_progress, container)
        dialogDescription = view.findViewById(R.id.description) as TextView
        progressBar = view.findViewById(R.id.progress) as ProgressBar
        progressBar.tintProgressBar(R.color.main_primary_color)
        // With no description, the layout's own text is kept.
        val description = arguments?.getString(KEY_DESCRIPTION)
        if (description != null)
            dialogDescription.text = description
        return view
    }

    // The title is dropped when the dialog is made: the fragment library sets its content before onViewCreated.
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            window?.apply {
                // A transparent decor lets only the layout's background show, and MATCH_PARENT
                // makes the window span the screen width.
                decorView.background = ColorDrawable(Color.TRANSPARENT)
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class Builder {
        private var description: String? = null

        /**
         * Returns the arguments bundle; a null description is stored as null.
         */
        private fun buildFragment(): Bundle {
            val bundle = Bundle()
            bundle.putString(KEY_DESCRIPTION, description)
            return bundle
        }

        fun setDescription(description: String?): Builder {
            this.description = description
            return this
        }

        fun build(): ProgressDialogFragment {
            val fragment = ProgressDialogFragment()
            fragment.arguments = buildFragment()
            // Back press and outside taps cannot close it, so it ends only through a dismiss, for
            // example the companion dismiss called with the same tag.
            fragment.isCancelable = false
            return fragment
        }
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, description: String, tag: String) {
            // Looks up the tag first so that repeated calls do not stack a second dialog while one
            // with that tag is found.
            val progressDialogFragment = fragmentManager.findFragmentByTag(tag) as ProgressDialogFragment?
            if (progressDialogFragment == null) {
                val builder = Builder()
                builder.setDescription(description)
                builder.build().show(fragmentManager, tag)
            }
        }

        @JvmStatic
        fun dismiss(fragmentManager: FragmentManager, tag: String) {
            // A tag that matches no fragment passes null to dismissFragmentSafely.
            DialogUtils.dismissFragmentSafely(fragmentManager.findFragmentByTag(tag) as ProgressDialogFragment?)
        }

        private val KEY_DESCRIPTION = "key_description"
    }
}
