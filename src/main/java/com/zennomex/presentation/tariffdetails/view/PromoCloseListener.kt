/*
 * Click listener that closes the given bottom-sheet dialog through DialogUtils, whatever view was
 * clicked.
 */
package com.zennomex.presentation.tariffdetails.view

import android.view.View
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.util.DialogUtils

internal class PromoCloseListener(private val dialog: CmBottomSheetDialog) : View.OnClickListener {
  /** @inheritDoc */
  override fun onClick(v: View?) {
    DialogUtils.dismissDialog(dialog)
  }
}
