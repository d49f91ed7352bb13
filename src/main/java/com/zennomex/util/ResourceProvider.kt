/*
 * Gives callers strings, plurals, colors, dimensions, drawables, fonts, animations, bitmaps and
 * files through one held Context. Most methods delegate directly to Resources, ContextCompat or
 * ResourcesCompat. The parts with logic are the locale fallback and a typeface cache that all
 * loadTypeface callers share.
 */
package com.zennomex.util

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zennomex.preferences.AppPrefs
import pro.taxi777.Taxi777.R
import java.io.File
import java.util.Locale

class ResourceProvider(private val context: Context, private val appPrefs: AppPrefs, @Suppress("UNUSED_PARAMETER") appUtils: DeviceHelper) {

    /**
     * Built on first access only, so the fallback Locale is created at most once, and only if
     * AppPrefs ever has no locale.
     */
    private val defaultLocaleLazy = lazy { Locale("ru", "RU") }
    private val defaultLocale: Locale by defaultLocaleLazy
    /**
     * Maps asset path to loaded Typeface; loadTypeface guards it by synchronizing on the map
     * itself.
     */
    private val typefaceCache = HashMap<String, Typeface>()

    fun loadAnimation(@AnimRes id: Int): Animation = AnimationUtils.loadAnimation(context, id)

    fun loadAnimator(@AnimatorRes id: Int): Animator = AnimatorInflater.loadAnimator(context, id)

    fun currentLocale(): Locale = appPrefs.getLocale() ?: defaultLocale

    fun getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun loadBitmap(uri: Uri, size: Int): Bitmap? = BitmapUtils.loadScaledBitmap(context, uri, size)

    fun getDimension(@DimenRes id: Int): Float = context.resources.getDimension(id)

    fun getDimensionPixelSize(@DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)

    fun getDisplayMetrics(): DisplayMetrics = context.resources.displayMetrics

    /**
     * The cast makes a null drawable throw instead of returning a nullable result; getFont behaves
     * the same way.
     */
    fun getDrawable(@DrawableRes drawableRes: Int): Drawable = ContextCompat.getDrawable(context, drawableRes) as Drawable

    fun getFileFromUri(uri: Uri): File? = context.fileFromUri(uri)

    fun getFont(id: Int): Typeface = ResourcesCompat.getFont(context, id) as Typeface

    fun getStringFormatted(@StringRes id: Int, vararg formatArgs: Any?): String = context.getString(id, *formatArgs)

    /**
     * The quantity is passed twice, once to pick the plural form and once as the format argument,
     * so a "%d items" plural with quantity 3 renders with 3 substituted.
     */
    fun getQuantityString(@PluralsRes id: Int, quantity: Int): String = context.resources.getQuantityString(id, quantity, quantity)

    fun getString(@StringRes stringRes: Int): String = context.getString(stringRes)

    fun getStringArray(@ArrayRes id: Int): Array<String> = context.resources.getStringArray(id)

    /**
     * When offline, the requested id is ignored and the generic network failure string is
     * returned.
     */
    fun getStringOrFallback(@StringRes stringRes: Int, networkAvailable: Boolean): String = if (networkAvailable) {
        context.getString(stringRes)
    } else {
        context.getString(R.string.fail_network)
    }

    /**
     * Загружает шрифт из assets и кеширует его.
     *
     * @return null, если шрифт не получилось загрузить.
     */
    fun loadTypeface(fontPath: String): Typeface? {
        // Locking the cache makes the check-then-load step atomic, so concurrent callers load each
        // path once.
        synchronized(typefaceCache) {
            if (!typefaceCache.containsKey(fontPath)) {
                try {
                    val typeface = Typeface.createFromAsset(context.assets, fontPath)
                    typefaceCache[fontPath] = typeface
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                    return null
                }
            }

            return typefaceCache[fontPath]
        }
    }
}

/**
 * The file behind a file: uri, or the stored path a content: uri reports; null when the provider
 * gives no path.
 */
private fun Context.fileFromUri(uri: Uri): File? {
    // A file: uri maps straight to its path, and a uri without a path yields null.
    if (uri.scheme == ContentResolver.SCHEME_FILE) {
        return uri.path?.let(::File)
    }
    // Other schemes ask the content resolver for the DATA column, and use closes the cursor. A
    // null cursor, a missing column or an empty result all give null.
    return contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
        val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
        if (column >= 0 && cursor.moveToFirst()) cursor.getString(column)?.let(::File) else null
    }
}
