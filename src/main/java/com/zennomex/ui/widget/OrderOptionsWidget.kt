package com.zennomex.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.zennomex.util.changeVisibilityIfNeed
import pro.taxi777.Taxi777.R

class OrderOptionsWidget @JvmOverloads constructor(
    context: Context,
    attrsSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrsSet, defStyleAttr) {

    private val statesContainer: FrameLayout
    private val stateIcon: ImageView
    private val counterView: TextView
    private val expandedLabel: TextView
    private val compressedLabel: TextView
    private val descriptionView: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_order_options, this, true)

        statesContainer = view.findViewById(R.id.options_state_views_container)
        stateIcon = view.findViewById(R.id.options_state_icon)
        counterView = view.findViewById(R.id.options_counter)
        expandedLabel =  view.findViewById(R.id.options_expanded_label)
        compressedLabel = view.findViewById(R.id.options_compressed_label)
        descriptionView = view.findViewById(R.id.options_description)

        showAddOptionsState()
    }

    fun startShakeAnimation() {
        val shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake)
        startAnimation(shakeAnimation)
    }

    /**
     * Inside the container, only the icon with the options drawable and the expanded label reading
     * add_options are turned on.
     */
    fun showAddOptionsState() {
        counterView.changeVisibilityIfNeed(false)
        compressedLabel.changeVisibilityIfNeed(false)
        descriptionView.changeVisibilityIfNeed(false)

        statesContainer.changeVisibilityIfNeed(true)
        stateIcon.run {
            this.changeVisibilityIfNeed(true)
            setImageResource(R.drawable.ic_options)
        }
        expandedLabel.run {
            this.changeVisibilityIfNeed(true)
            text = resources.getString(R.string.add_options)
        }
    }

    /**
     * Same arrangement as the add state, with the exit icon and the delete_options text.
     */
    fun showDeleteOptionsState() {
        counterView.changeVisibilityIfNeed(false)
        compressedLabel.changeVisibilityIfNeed(false)
        descriptionView.changeVisibilityIfNeed(false)

        statesContainer.changeVisibilityIfNeed(true)

        stateIcon.run {
            this.changeVisibilityIfNeed(true)
            setImageResource(R.drawable.ic_exit)
        }

        expandedLabel.run {
            this.changeVisibilityIfNeed(true)
            text = resources.getString(R.string.delete_options)
        }
    }

    fun setSeveralOptionsState(options: List<String>) {
        // An empty list has nothing to count, so it falls back to the add-options state instead of
        // showing a zero counter.
        if (options.isEmpty()) {
            showAddOptionsState()
            return
        }

        stateIcon.changeVisibilityIfNeed(false)
        expandedLabel.changeVisibilityIfNeed(false)
        statesContainer.changeVisibilityIfNeed(true)
        counterView.changeVisibilityIfNeed(true)
        compressedLabel.changeVisibilityIfNeed(true)
        descriptionView.changeVisibilityIfNeed(true)

        // For example, ["Child seat", "Pet"] gives the counter "2" and the description "Child
        // seat, Pet", since joinToString separates items with a comma and a space by default. The
        // compressed label keeps whatever text it already has.
        counterView.text = options.size.toString()
        descriptionView.text = options.joinToString()
    }

    /**
     * Unlike the several-options state, the counter is hidden and the options icon appears beside
     * the compressed label and the description.
     */
    fun setDescriptionState(description: String) {
        counterView.changeVisibilityIfNeed(false)
        expandedLabel.changeVisibilityIfNeed(false)
        descriptionView.changeVisibilityIfNeed(false)

        statesContainer.changeVisibilityIfNeed(true)
        compressedLabel.changeVisibilityIfNeed(true)

        stateIcon.run {
            this.changeVisibilityIfNeed(true)
            setImageResource(R.drawable.ic_options)
        }

        descriptionView.run {
            this.changeVisibilityIfNeed(true)
            text = description
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        statesContainer.isEnabled = enabled
        stateIcon.isEnabled = enabled
        counterView.isEnabled = enabled
        expandedLabel.isEnabled = enabled
        compressedLabel.isEnabled = enabled
        descriptionView.isEnabled = enabled

        // When enabled, the icon tint is dropped so it shows its drawable colors. When disabled,
        // the counter background is swapped and the icon is tinted light_blue_grey.
        if (enabled) {
            counterView.setBackgroundResource(R.drawable.bg_options_counter_enabled)
            ImageViewCompat.setImageTintList(stateIcon, null)
        } else {
            counterView.setBackgroundResource(R.drawable.bg_options_counter_disabled)
            ImageViewCompat.setImageTintList(
                stateIcon,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light_blue_grey))
            )
        }
    }
}
