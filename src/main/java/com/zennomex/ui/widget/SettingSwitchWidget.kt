package com.zennomex.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.zennomex.util.changeVisibilityIfNeed
import pro.taxi777.Taxi777.R

class SettingSwitchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    private var expandedText: String? = null
    private var compressedText: String? = null
    private var descriptionText: String? = null
    private val expandedLabel: TextView
    private val compressedLabel: TextView
    private val descriptionLabel: TextView
    private val toggleSwitch: SwitchCompat

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_setting_switch, this, true)

        expandedLabel = view.findViewById(R.id.expanded_label)
        compressedLabel = view.findViewById(R.id.compressed_label)
        descriptionLabel = view.findViewById(R.id.description)
        toggleSwitch = view.findViewById(R.id.item_switch)

        // Must run after the children are found, because it calls setEnabled and the state
        // methods, which touch those views.
        loadAttributes(context, attrs)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val attrsArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.SettingSwitchWidget, 0, 0)
        try {
            // Indices follow R.styleable.SettingSwitchWidget: 0 enabled, 1 checked, 2
            // compressed, 3 description, 4 expanded, 5 mode.
            expandedText = attrsArray.getString(4)
            compressedText = attrsArray.getString(2)
            descriptionText = attrsArray.getString(3)

            // 0 - expanded label only, 1 - compressed label with description
            val widgetMode = attrsArray.getInt(5, 0)
            // Any mode value other than 0 or 1 throws, so a bad attribute fails at inflation
            // rather than leaving the labels unset.
            when (widgetMode) {
                0 -> setExpandedLabelState(expandedText)
                1 -> showCompressedState(compressedText, descriptionText)
                else -> throw IllegalStateException("Unexpected state $widgetMode from attributes")
            }

            // Checked is set during construction, before any listener can be passed in through
            // setOnCheckedChangeListener, so no such listener is notified of this initial value.
            toggleSwitch.isChecked = attrsArray.getBoolean(1, false)
            isEnabled = attrsArray.getBoolean(0, true)
        } finally {
            attrsArray.recycle()
        }
    }

    override fun isChecked(): Boolean {
        return toggleSwitch.isChecked
    }

    /**
     * Calling with no arguments re-shows the compressed layout using the stored texts. Passing new
     * texts also replaces the stored ones, so a later no-argument call keeps them.
     */
    fun showCompressedState(compressedText: String? = this.compressedText,
                            descriptionText: String? = this.descriptionText) {
        this.compressedText = compressedText
        this.descriptionText = descriptionText

        compressedLabel.text = compressedText
        descriptionLabel.text = descriptionText

        expandedLabel.changeVisibilityIfNeed(false)
        compressedLabel.changeVisibilityIfNeed(true)
        descriptionLabel.changeVisibilityIfNeed(true)
    }

    override fun setChecked(isChecked: Boolean) {
        toggleSwitch.isChecked = isChecked
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        expandedLabel.isEnabled = enabled
        compressedLabel.isEnabled = enabled
        descriptionLabel.isEnabled = enabled
        toggleSwitch.isEnabled = enabled
    }

    fun setExpandedLabelState(expandedText: String? = this.expandedText) {
        this.expandedText = expandedText
        expandedLabel.text = expandedText

        expandedLabel.changeVisibilityIfNeed(true)
        compressedLabel.changeVisibilityIfNeed(false)
        descriptionLabel.changeVisibilityIfNeed(false)
    }

    /**
     * The listener receives the inner switch as its button, not this widget.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        toggleSwitch.setOnCheckedChangeListener(listener)
    }

    /**
     * Toggling goes through the inner switch's setChecked, so an attached change listener fires
     * just as it would for a user tap.
     */
    override fun toggle() {
        toggleSwitch.toggle()
    }
}
