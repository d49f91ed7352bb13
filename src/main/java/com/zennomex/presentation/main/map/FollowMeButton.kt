/*
 * A map control that shows a location icon tinted for one of three states, along with an
 * expandable label and a cooldown spinner. It registers itself as the spinner's cooldownListener.
 * Its MapActionListener callbacks hide or show the spinner and expand or collapse the label.
 * setState stores the state and swaps the icon.
 */
package com.zennomex.presentation.main.map

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import com.zennomex.ui.view.CooldownSpinner
import com.zennomex.ui.view.ExpandableLayout
import com.zennomex.util.tintDrawable
import pro.taxi777.Taxi777.R

class FollowMeButton : FrameLayout, MapActionListener {

  /**
   * Read by onPrimaryAction to decide whether the label may re-expand after a cooldown.
   */
  private var state = FollowMeButtonState.DISABLED
  private val label: ExpandableLayout
  private val button: ImageButton
  private val cooldownSpinner: CooldownSpinner

  private val enabledIcon: Drawable
  private val disabledIcon: Drawable
  private val inactiveIcon: Drawable

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(
      context: Context,
      attrs: AttributeSet? = null,
      defStyleAttr: Int = 0
  ) : super(context, attrs, defStyleAttr) {
    View.inflate(context, R.layout.follow_me_button, this)

    label = findViewById(R.id.follow_me_btn_label)
    // The icon button takes neither clicks nor focus, so it does not consume them itself.
    button = with(findViewById<ImageButton>(R.id.follow_me_btn)) {
      isClickable = false
      isFocusable = false
      this
    }
    cooldownSpinner = with(findViewById<CooldownSpinner>(R.id.cooldown_spinner)) {
      cooldownListener = this@FollowMeButton
      this
    }

    // Each state gets its own tinted drawable, built once here so that setState only swaps
    // references.
    enabledIcon = ContextCompat.getDrawable(
        context,
        R.drawable.ic_stream_my_coords
    )!!.tintDrawable(context, R.color.follow_me_enabled_color)
    disabledIcon = ContextCompat.getDrawable(
        context,
        R.drawable.ic_stream_my_coords
    )!!.tintDrawable(context, R.color.follow_me_disabled_color)
    inactiveIcon = ContextCompat.getDrawable(
        context,
        R.drawable.ic_stream_my_coords
    )!!.tintDrawable(context, R.color.follow_me_inactive_color)
  }

  /**
   * Stops and hides the spinner, then expands the label only if the stored state is ENABLED.
   */
  override fun onPrimaryAction() {
    cooldownSpinner.stop()
    cooldownSpinner.visibility = View.GONE
    if (state == FollowMeButtonState.ENABLED) {
      label.expand()
    }
  }

  /**
   * Shows the spinner and collapses the label, whatever the state.
   */
  override fun onSecondaryAction() {
    cooldownSpinner.visibility = View.VISIBLE
    label.collapse()
  }

  val isCooldownActive: Boolean
    get() = cooldownSpinner.isRunning()

  fun startCooldown() {
    cooldownSpinner.start()
  }

  fun setCooldownDuration(duration: Long) {
    cooldownSpinner.animationDuration = duration
  }

  /**
   * Switching to ENABLED while a cooldown is running leaves the label collapsed until
   * onPrimaryAction expands it.
   */
  fun setState(state: FollowMeButtonState) {
    this.state = state

    when (state) {
      FollowMeButtonState.ENABLED -> {
        button.setImageDrawable(enabledIcon)
        if (!cooldownSpinner.isRunning()) {
          label.expand()
        }
      }
      FollowMeButtonState.DISABLED -> {
        button.setImageDrawable(disabledIcon)
        label.collapse()
      }
      FollowMeButtonState.INACTIVE -> {
        button.setImageDrawable(inactiveIcon)
        label.collapse()
      }
    }

  }
}
