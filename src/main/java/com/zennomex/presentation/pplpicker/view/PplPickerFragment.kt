/*
 * Shows a scrolling picker of PplGroup entries as the view for PplPresenter, with a title, a
 * change button and an apply button. The presenter supplies the groups, title and button text
 * through the PplPickerView calls. Picker selections, button clicks and the back check go back to
 * the presenter. Injection comes from the hosting MainActivity's component in onCreate, views are
 * built in onCreateView, and the presenter is attached in onViewCreated and detached in
 * onDestroyView.
 */
package com.zennomex.presentation.pplpicker.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.di.mappresenter.PplPresenter
import com.zennomex.domain.entity.PplGroup
import com.zennomex.mvp.BaseFragment
import com.zennomex.navigation.Condition
import com.zennomex.presentation.main.MainActivity
import com.zennomex.ui.picker.PickerLayoutManager
import com.zennomex.ui.picker.PickerRecyclerView
import com.zennomex.ui.view.RoundedButton
import com.zennomex.util.ResourceProvider
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class PplPickerFragment : BaseFragment(), PplPickerView, PickerRecyclerView.PickerListener, Condition {

    @Inject
    lateinit var presenter: PplPresenter

    @Inject
    lateinit var resourceUtils: ResourceProvider

    private lateinit var pickerTitle: TextView
    private lateinit var changeButton: TextView
    private lateinit var applyButton: RoundedButton
    private lateinit var pplGroupsPickerList: PickerRecyclerView
    private lateinit var pplGroupsAdapter: PplGroupsAdapter

    override fun setApplyButtonText(textRes: Int) {
        applyButton.setText(textRes)
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun showPplGroups(pplGroups: MutableList<PplGroup>) {
        pplGroupsAdapter.setGroups(pplGroups)
    }

    /**
     * A position the picker reports outside the list resolves to null and is ignored.
     */
    override fun onItemSelected(position: Int) {
        pplGroupsAdapter.getGroup(position)?.let { presenter.onPplGroupSelected(it) }
    }

    /**
     * The Condition check is delegated to the presenter's goBackToParent, so the presenter decides
     * how this screen handles back navigation.
     */
    override fun test(): Boolean {
        return presenter.goBackToParent()
    }

    override fun scrollToGroup(pplGroup: PplGroup) {
        val position = pplGroupsAdapter.findPosition(pplGroup)
        // A group not in the current list (matched by pplId) leaves the scroll position unchanged.
        if (position != RecyclerView.NO_POSITION) {
            pplGroupsPickerList.scrollToPosition(position)
        }
    }

    override fun setTitle(title: String?) {
        pickerTitle.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires MainActivity as the host; any other activity throws ClassCastException
        // here.
        val activity = requireActivity() as MainActivity
        activity.activityComponent.injectPplPicker(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ppl_picker, container, false)

        pickerTitle = view.findViewById(R.id.picker_title)

        changeButton = view.findViewById(R.id.change_button)
        applyButton = view.findViewById(R.id.apply_button)
        changeButton.setOnClickListener { presenter.openNextLevel() }
        applyButton.setOnClickListener { presenter.confirmSelection() }

        pplGroupsPickerList = view.findViewById(R.id.ppl_groups_picker_list)
        pplGroupsPickerList.layoutManager = PickerLayoutManager(view.context)
        pplGroupsPickerList.setPickerListener(this)

        pplGroupsAdapter = PplGroupsAdapter()
        pplGroupsPickerList.adapter = pplGroupsAdapter

        return view
    }

    override fun onDestroyView() {
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches only after the views exist, because presenter callbacks write to the lateinit
        // views and adapter.
        presenter.attach(this, savedPresenterState)
    }
}
