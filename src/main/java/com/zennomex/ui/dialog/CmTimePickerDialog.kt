/*
 * A time picker dialog that reports the chosen time through its own TimeSetListener and closes
 * only through dismissDialog. The base dialog gets a null listener; instead, hour and minute are
 * tracked from onTimeChanged and handed to the callback on the positive button. Cancel and the
 * negative button close the dialog, while the positive button closes it only when dismissOnConfirm
 * is true.
 */
package com.zennomex.ui.dialog

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.TimePicker
import pro.taxi777.Taxi777.R

class CmTimePickerDialog(

    context: Context,
    private val callback: TimeSetListener?,
    hour: Int,
    minute: Int,
    is24HourView: Boolean,
    private val dismissOnConfirm: Boolean

) : TimePickerDialog(context, R.style.TimePickerStyle, null, hour, minute, is24HourView) {

    /**
     * Starts at the constructor values, so confirming without touching the picker reports them.
     */
    private var hour = hour
    private var minute = minute

    init {
        // Needed because dismiss is a no-op, so the cancel path would otherwise leave the dialog
        // open.
        setOnCancelListener {
            dismissDialog()
        }
    }

    fun dismissDialog() {
        super.dismiss()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> dismissDialog()
            DialogInterface.BUTTON_POSITIVE -> {
                callback?.onTimeSelected(hour, minute)
                if (dismissOnConfirm) dismissDialog()
            }
        }
    }

    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        this.hour = hourOfDay
        this.minute = minute
    }

    override fun dismiss() {
        // ignored: the dialog is closed only through dismissDialog()
    }

    interface TimeSetListener {
        fun onTimeSelected(hourOfDay: Int, minute: Int)
    }
}
