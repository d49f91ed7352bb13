/*
 * Click listener that dismisses the given bottom-sheet dialog through DialogUtils, ignoring which
 * view was clicked.
 */
package com.zennomex.presentation.tariffdetails.view

import android.view.View
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.util.DialogUtils

internal class BottomSheetCloseListener(private val dialog: CmBottomSheetDialog) : View.OnClickListener {
  /** @inheritDoc */
  override fun onClick(v: View?) {
    DialogUtils.dismissDialog(dialog)
  }
}
