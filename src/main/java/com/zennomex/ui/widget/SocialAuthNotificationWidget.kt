package com.zennomex.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zennomex.domain.entity.appnotification.AppNotificationEntity
import com.zennomex.ui.Dimens
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.inflateView
import com.squareup.picasso.Picasso
import pro.taxi777.Taxi777.R

@SuppressLint("ViewConstructor")
class SocialAuthNotificationWidget(context: Context) : FrameLayout(context) {

    private val picasso = Picasso.with(context)

    private val titleView: TextView
    private val subtitleView: TextView
    private val avatarView: ImageView
    private val authBadgeView: ImageView

    init {
        inflateView(R.layout.widget_social_auth_notification, true)

        titleView = findViewById(R.id.notification_title)
        subtitleView = findViewById(R.id.notification_subtitle)
        avatarView = findViewById(R.id.notification_avatar)
        authBadgeView = findViewById(R.id.notification_auth_provider_badge)

        // Elevation and outlines exist from Lollipop on; the oval outline makes the badge cast a
        // round shadow instead of a rectangular one.
        if (SDK_INT >= LOLLIPOP) {
            with(authBadgeView) {
                ViewCompat.setElevation(this, Dimens.SPACING_SMALL)
                outlineProvider = OvalOutlineProvider()
            }
        }
    }

    fun setNotification(notification: AppNotificationEntity) {
        titleView.text = notification.title.orEmpty()
        // Colors are applied only when present, so a reused widget keeps the previous
        // notification's color when the new one has none.
        notification.titleColor?.let { titleColor ->
            titleView.setTextColor(titleColor)
        }

        subtitleView.text = notification.subtitle.orEmpty()
        notification.subtitleColor?.let { subtitleColor ->
            subtitleView.setTextColor(subtitleColor)
        }

        val badgeResId = notification.avatarBadgeIcon
        if (badgeResId == null) {
            authBadgeView.changeVisibilityIfNeed(false)
        } else {
            authBadgeView.changeVisibilityIfNeed(true)
            authBadgeView.setImageResource(badgeResId)
        }

        picasso.load(notification.avatarUrl).apply {
            // fit waits until the avatar view has been measured and then scales the image to that
            // size, and centerCrop fills the view without distortion.
            fit()
            centerCrop()
            placeholder(R.drawable.img_empty_avatar)
            into(avatarView)
        }
    }

    private class OvalOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // An alpha of 0.4 makes the cast shadow fainter than a fully opaque outline would.
            outline.alpha = 0.4f
            outline.setOval(0, 0, view.width, view.height)
        }
    }
}
