/*
 * Shows the order date sheet as a bottom sheet dialog and forwards every tap, picker result and
 * back press to the injected presenter. The presenter is injected in onCreate, attached and
 * started in onViewCreated once the text views exist, and detached in onDestroyView. The presenter
 * drives the sheet back through the OrderDateView methods, which fill the time and date subtitles,
 * toggle the clear button and open or close the pickers.
 */
package com.zennomex.presentation.main.schedule.date.view

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zennomex.mvp.BaseDialogFragment
import com.zennomex.navigation.VoidCallback
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.schedule.date.presenter.OrderDatePresenter
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.ui.dialog.CmTimePickerDialog
import com.zennomex.ui.dialog.HideYearDatePickerDialog
import com.zennomex.util.DialogUtils
import pro.taxi777.Taxi777.R

class OrderDateFragment : BaseDialogFragment(), OrderDateView {

    companion object Factory {
        fun createFragment(): OrderDateFragment = OrderDateFragment()
    }

    /**
     * Kept so the presenter can close the time picker once the chosen time passes its check;
     * replaced each time a picker is opened.
     */
    private var timePickerDialog: CmTimePickerDialog? = null

    /**
     * Assigned in onCreateView; the setters below would throw if called before that.
     */
    private lateinit var timeSubTitle: TextView
    private lateinit var dateSubTitle: TextView
    private lateinit var clearButton: TextView

    /**
     * Set by injectOrderDate in onCreate, before any view callback can reach it.
     */
    lateinit var presenter: OrderDatePresenter

    override fun showTimePicker(hour: Int, minute: Int) {
        activity?.let { activity ->
            timePickerDialog = CmTimePickerDialog(activity, object : CmTimePickerDialog.TimeSetListener {
                override fun onTimeSelected(hour: Int, minutes: Int) {
                    presenter.onTimeSet(hour, minutes)
                }
            }, hour, minute, true, false).apply { show() }
        }
    }

    override fun setDateText(title: String) {
        dateSubTitle.text = title
    }

    /**
     * The date picker is not kept, since the presenter never closes it.
     */
    override fun showDatePicker(year: Int, month: Int, day: Int) {
        activity?.let { activity ->
            HideYearDatePickerDialog(activity, DatePickerDialog.OnDateSetListener { _, _year, monthOfYear, dayOfMonth ->
                presenter.onDateSet(_year, monthOfYear, dayOfMonth)
            }, year, month, day).show()
        }
    }

    override fun setTimeText(title: String) {
        timeSubTitle.text = title
    }

    /**
     * The bottom sheet's back press goes through the presenter, just like the back button, so both
     * close the sheet the same way.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = CmBottomSheetDialog.Builder().build(requireContext()).apply {
        setBackPressListener(object : VoidCallback {
            override fun run() {
                presenter.onBackClick()
            }
        })
    }

    override fun close() = DialogUtils.dismiss(this)

    override fun dismissTimePicker() {
        timePickerDialog?.dismissDialog()
    }

    override fun setClearEnabled(isEnabled: Boolean) {
        clearButton.isEnabled = isEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as MainActivity).activityComponent.injectOrderDate(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bs_schedule_order_date, container, false)
        view.findViewById<View>(R.id.time_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.onTimeClick()
            }
        })
        view.findViewById<View>(R.id.date_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.onDateClick()
            }
        })
        view.findViewById<View>(R.id.back_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.onBackClick()
            }
        })
        view.findViewById<View>(R.id.action_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.onConfirmClick()
            }
        })
        timeSubTitle = view.findViewById(R.id.time_sub_title)
        dateSubTitle = view.findViewById(R.id.date_sub_title)
        clearButton = view.findViewById(R.id.clear_button)
        clearButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.onClearClick()
            }
        })
        return view
    }

    /**
     * Detaching first ends the presenter's link to this view before its widgets go away.
     */
    override fun onDestroyView() {
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // start follows attach so that the first titles it sends reach this view.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    /**
     * Hands the fragment's save bundle to the presenter; attach gets the saved state back through
     * savedPresenterState.
     */
    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }
}
