/*
 * A dialog fragment that shows an optional title, description and image with a positive button and
 * an optional negative button, all read from its arguments bundle. The Builder writes that bundle
 * in toBundle and attaches it in build; onCreateView reads it back each time the view is made. A
 * button click reports the fragment's tag to the listener and then dismisses the dialog. The
 * listener is the host context when that context implements InfoDialogListener, otherwise the one
 * passed to setListener.
 */
package com.zennomex.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zennomex.util.DialogUtils
import pro.taxi777.Taxi777.R

/**
 * Диалог с основной информацией
 */
class InfoDialogFragment : BaseDialogFragment() {
    private lateinit var dialogDescription: TextView
    private lateinit var dialogTitle: TextView
    private lateinit var positiveButton: Button
    private lateinit var negativeButton: Button

    private var listener: InfoDialogListener? = null
    override fun getListener(): BaseDialogFragment.DialogCallback? = listener

    fun setListener(listener: InfoDialogListener?) {
        this.listener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is an InfoDialogListener replaces any listener given through setListener;
        // otherwise the given listener is kept.
        listener = context as? InfoDialogListener ?: listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_info, container)
        // A missing or null title hides the title view, but an empty string leaves it visible.
        val title = arguments?.getString(KEY_TITLE)
        dialogTitle = view.findViewById(R.id.dialog_title) as TextView
        dialogTitle.text = title
        if (title == null)
            dialogTitle.visibility = View.GONE
        dialogDescription = view.findViewById(R.id.dialog_description) as TextView
        val description = arguments?.getString(KEY_DESCRIPTION)
        dialogDescription.text = description
        if (description == null)
            dialogDescription.visibility = View.GONE
        positiveButton = view.findViewById(R.id.btn_positive) as Button
        positiveButton.text = arguments?.getString(KEY_POSITIVE_BTN_TEXT)
        // The == true comparison treats missing arguments as the filled, non-gray style.
        if (arguments?.getBoolean(KEY_POSITIVE_BTN_GRAY_STYLE) == true) {
            positiveButton.background = ContextCompat.getDrawable(view.context, R.drawable.bg_button_gray_dialog)
            positiveButton.setTextColor(ContextCompat.getColor(view.context, R.color.black))
        } else {
            positiveButton.background = ContextCompat.getDrawable(view.context, R.drawable.bg_positive_button_dialog)
            positiveButton.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        }
        // The listener is told before the dismiss, and the tag lets one listener tell several
        // dialogs apart.
        positiveButton.setOnClickListener {
            listener?.onPositiveClicked(tag)
            DialogUtils.dismissFragmentSafely(this)
        }
        negativeButton = view.findViewById(R.id.btn_negative) as Button
        // Without negative text the negative button is hidden, which gives a one-button dialog.
        val negativeText = arguments?.getString(KEY_NEGATIVE_BTN_TEXT)
        negativeButton.text = negativeText
        if (negativeText == null)
            negativeButton.visibility = View.GONE
        negativeButton.setOnClickListener {
            listener?.onNegativeClicked(tag)
            DialogUtils.dismissFragmentSafely(this)
        }
        // The key is checked because getInt returns 0 for a missing key; the Builder writes the
        // key only when an image was set.
        val imageView = view.findViewById(R.id.dialog_image) as ImageView
        val imageResId =
            if (arguments != null && arguments!!.containsKey(KEY_IMG_RES)) arguments!!.getInt(KEY_IMG_RES) else null
        if (imageResId != null) {
            imageView.setImageResource(imageResId)
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
        // The scale type is stored as the enum name and turned back with valueOf; for example,
        // "CENTER_CROP" becomes ImageView.ScaleType.CENTER_CROP.
        if (arguments != null && arguments!!.containsKey(KEY_SCALE_TYPE)) {
            val scaleType = arguments!!.getString(KEY_SCALE_TYPE)
            if (scaleType != null)
                imageView.scaleType = ImageView.ScaleType.valueOf(scaleType)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** Nothing to release: the views are lateinit and replaced on the next onCreateView. */
    override fun releaseViews() {
    }

    /**
     * Extends the base DialogCallback so that getListener can hand it to BaseDialogFragment.
     */
    interface InfoDialogListener : BaseDialogFragment.DialogCallback {
        fun onPositiveClicked(tag: String?)
        fun onNegativeClicked(tag: String?)
    }

    /**
     * The fields start at the defaults the fragment shows: no title, no description, positive text
     * "OK", the filled style, no negative button and no image.
     */
    class Builder : BaseDialogFragment.Builder<InfoDialogFragment>() {
        private var title: String? = null
        private var description: String? = null
        private var positiveText = "OK"
        private var positiveGrayStyle: Boolean = false
        private var negativeText: String? = null
        private var imgResId: Int? = null
        private var scaleType: ImageView.ScaleType? = null

        /**
         * Adds this dialog's keys to the base builder's bundle. Null strings are stored as null
         * and read back as null, which hides the matching views.
         */
        override fun toBundle(): Bundle {
            val bundle = super.toBundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_DESCRIPTION, description)
            bundle.putString(KEY_POSITIVE_BTN_TEXT, positiveText)
            bundle.putBoolean(KEY_POSITIVE_BTN_GRAY_STYLE, positiveGrayStyle)
            bundle.putString(KEY_NEGATIVE_BTN_TEXT, negativeText)
            // The image and the scale type are written only when set, so the fragment can tell an
            // absent value from a given one.
            if (imgResId != null)
                bundle.putInt(KEY_IMG_RES, imgResId!!)
            if (scaleType != null)
                bundle.putString(KEY_SCALE_TYPE, scaleType!!.name)
            return bundle
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setDescription(description: String?): Builder {
            this.description = description
            return this
        }

        fun setPositiveText(text: String): Builder {
            this.positiveText = text
            return this
        }

        fun setPositiveGrayStyle(positiveGrayStyle: Boolean): Builder {
            this.positiveGrayStyle = positiveGrayStyle
            return this
        }

        fun setNegativeText(negativeText: String?): Builder {
            this.negativeText = negativeText
            return this
        }

        fun setImageResource(imgResId: Int): Builder {
            this.imgResId = imgResId
            return this
        }

        fun setImageScaleType(scaleType: ImageView.ScaleType): Builder {
            this.scaleType = scaleType
            return this
        }

        /**
         * Each call makes a new fragment from the current settings, so one Builder can make
         * several dialogs.
         */
        override fun build(): InfoDialogFragment {
            val fragment = InfoDialogFragment()
            fragment.arguments = toBundle()
            return fragment
        }
    }

    companion object {
        /**
         * Keys of the arguments bundle, written in toBundle and read in onCreateView.
         */
        private val KEY_TITLE = "key_title"
        private val KEY_DESCRIPTION = "key_description"
        private val KEY_POSITIVE_BTN_TEXT = "key_positive_button_text"
        private val KEY_POSITIVE_BTN_GRAY_STYLE = "key_positive_button_gray_style"
        private val KEY_NEGATIVE_BTN_TEXT = "key_negative_button_text"
        private val KEY_IMG_RES = "key_image_resource"
        private val KEY_SCALE_TYPE = "key_image_scale_type"
    }
}
