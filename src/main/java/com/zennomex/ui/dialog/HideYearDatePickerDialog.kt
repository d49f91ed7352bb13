/*
 * A date picker dialog that hides its year view so only month and day are shown. On creation it
 * looks up a platform view ID, whose name depends on the SDK level, and hides that view in the
 * picker's view tree. It then also hides any mYearPicker or mYearSpinner field it finds by
 * reflection on the picker's class. Either step may find nothing; a reflection error is logged and
 * the dialog still works.
 */
package com.zennomex.ui.dialog

import android.app.DatePickerDialog
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.view.View
import pro.taxi777.Taxi777.R
import timber.log.Timber

class HideYearDatePickerDialog(
    context: Context,
    listener: DatePickerDialog.OnDateSetListener?,
    year: Int,
    month: Int,
    dayOfMonth: Int
) :
    DatePickerDialog(context, R.style.DatePickerStyle, listener, year, month, dayOfMonth) {

    private fun findSystemId(name: String) =
        Resources.getSystem().getIdentifier(name, "id", "android")

    init {
        // скрыть год
        hideYearPicker()
    }

    private fun hideYearPicker() {
        // getIdentifier returns 0 for a name the platform does not know, and 0 skips the view
        // search.
        val systemYearId = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> findSystemId("date_picker_header_year")
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> findSystemId("date_picker_year")
            else -> findSystemId("year")
        }
        // steal the reference to the year view from this dialog
        if (systemYearId != 0) {
            val yearPicker = datePicker.rootView.findViewById<View>(systemYearId)
            // make view gone
            yearPicker?.visibility = View.GONE
        }
        // try to obtain reference via reflection
        try {
            // declaredFields covers only the picker's runtime class itself, not its superclasses.
            val fields = datePicker.javaClass.declaredFields
            for (field in fields) {
                if ("mYearPicker" == field.name || "mYearSpinner" == field.name) {
                    field.isAccessible = true
                    (field.get(datePicker) as View?)?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
