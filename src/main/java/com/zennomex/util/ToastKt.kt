/*
 * Shows long or short toasts through the application context and returns the shown Toast, so
 * callers can keep it. The replace variants first cancel the previous toast, if one is given.
 */
@file:JvmName("ToastKt")

package com.zennomex.util

import android.content.Context
import android.widget.Toast

fun Context.longToast(text: String) =
    Toast.makeText(applicationContext, text, Toast.LENGTH_LONG).apply { show() }

fun Context.longToast(res: Int) =
    Toast.makeText(applicationContext, res, Toast.LENGTH_LONG).apply { show() }


fun Context.replaceLongToast(previous: Toast?, text: String) =
    previous?.cancel().run { longToast(text) }

fun Context.replaceLongToast(previous: Toast?, resId: Int) =
    previous?.cancel().run { longToast(resId) }


fun Context.shortToast(text: String) =
    Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).apply { show() }

fun Context.shortToast(res: Int) =
    Toast.makeText(applicationContext, res, Toast.LENGTH_SHORT).apply { show() }

fun Context.replaceShortToast(previous: Toast?, text: String) =
    previous?.cancel().run { shortToast(text) }
