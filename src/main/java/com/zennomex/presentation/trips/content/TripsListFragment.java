/*
 * Shows a list of trips for one of two screens, history or scheduled, chosen by an int argument
 * that also picks which injection component fills the presenter and helper fields. After creation
 * the screen type is set as the presenter's filter, the presenter is attached, and initViews finds
 * the views and asks the presenter for orders. From then on the presenter drives the screen
 * through the TripsListView methods: state switching, adapter notifications, the schedule bottom
 * sheet and the date and time pickers. Adapter events (bind, click, cancel, change time, load
 * more) and bottom-sheet clicks go straight back to the presenter. A cancel waits in
 * pendingCancelPosition until the confirmation dialog is confirmed or dismissed, and order details
 * open in OrderInfoActivity, whose result can update a rating or finish the host activity.
 */
package com.zennomex.presentation.trips.content;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.di.ComponentProvider;
import com.zennomex.domain.entity.OrderEntity;
import com.zennomex.mvp.BaseFragment;
import com.zennomex.presentation.orderinfo.view.OrderInfoActivity;
import com.zennomex.presentation.trips.presenter.TripsPresenter;
import com.zennomex.ui.dialog.CmTimePickerDialog;
import com.zennomex.ui.dialog.HideYearDatePickerDialog;
import com.zennomex.ui.dialog.InfoDialogFragment;
import com.zennomex.ui.view.ExpandableBottomSheetDialog;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.ProgressBarTintKt;
import com.zennomex.util.ResourceProvider;
import com.zennomex.util.ViewExtensionsKt;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

import pro.taxi777.Taxi777.R;

public class TripsListFragment extends BaseFragment
        implements TripsListView,
        View.OnClickListener,
        OrdersAdapter.BoundListener, OrdersAdapter.OrderActionListener,
        OrdersAdapter.LoadMoreListener, InfoDialogFragment.InfoDialogListener {

    /**
     * Screen type values, also passed to the presenter as its filter and to OrdersAdapter; any
     * other value makes onCreate throw.
     */
    private static final int SCREEN_HISTORY = 0;
    private static final int SCREEN_SCHEDULED = 1;

    /**
     * Tag of the cancel confirmation dialog; the InfoDialogListener callbacks and
     * onSaveInstanceState check it.
     */
    private static final String TAG_CANCEL_SCHEDULED_TRIP_DIALOG = "tag_cancel_scheduled_trip_dialog";

    private static final String ARG_SCREEN_TYPE = "screen_type";

    /**
     * Request code for OrderInfoActivity; the extras below are the keys sent with that request and
     * read from its result in onActivityResult.
     */
    private static final int REQUEST_CODE_ORDER_INFO = 8;
    private static final String EXTRA_ORDER_CHANGED = "extra_order_changed";
    private static final String EXTRA_ORDER_ENTITY = "extra_order_entity";
    private static final String EXTRA_ORDER_POSITION = "extra_order_position";
    private static final String EXTRA_NEED_CLOSE = "extra_need_close";

    /**
     * Package-private so TripsListFragmentInjector can set it; filled during onCreate by the
     * component chosen for the screen type.
     */
    TripsPresenter presenter;

    ResourceProvider helper;

    private FrameLayout containerLayout;
    private ProgressBar progressBar;
    private TextView emptyView;
    private RecyclerView historyList;
    private OrdersAdapter adapter;
    /**
     * Stays the history screen when the fragment has no arguments.
     */
    private int screenType = SCREEN_HISTORY;

    private CmTimePickerDialog timePicker;
    private InfoDialogFragment cancelDialog;
    /**
     * Adapter position waiting for cancel confirmation; -1 means none. onCancelClicked sets it, a
     * positive click uses it, and dismissing the cancel dialog resets it.
     */
    private int pendingCancelPosition = -1;

    /**
     * Built lazily by initScheduleDialog, so this and the three views below are null until the
     * first showScheduleDialog.
     */
    private ExpandableBottomSheetDialog scheduleDialog;
    private TextView dateView;
    private TextView timeView;
    private Button applyButton;

    public static TripsListFragment newInstance(int screenType) {
        TripsListFragment fragment = new TripsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen type has to be read before the switch, because it decides which component
        // injects this fragment.
        if (getArguments() != null) {
            screenType = getArguments().getInt(ARG_SCREEN_TYPE);
        }

        switch (screenType) {
            case SCREEN_HISTORY:
                ComponentProvider.INSTANCE.getTripsComponent().getTripsFragmentComponent().injectTripsFragment(this);
                break;
            case SCREEN_SCHEDULED:
                ComponentProvider.INSTANCE.getTripsComponent().getTripsItemComponent().injectTripsItem(this);
                break;
            default:
                throw new IllegalStateException("Unknown screen type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trips, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            screenType = getArguments().getInt(ARG_SCREEN_TYPE);
        }

        // The filter is set before attach; initViews runs last because it ends by calling
        // presenter.showOrders.
        presenter.setFilter(screenType);
        presenter.attach(this, savedPresenterState);
        initViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the presenter is restarted each time the fragment becomes
        // visible again.
        presenter.start();
    }

    @Override
    protected void savePresenterState(Bundle outBundle) {
        presenter.saveState(outBundle);
    }

    @Override
    public void onDestroyView() {
        // The bottom sheet is dismissed while the view still exists; the presenter is detached
        // after the view teardown.
        DialogUtils.dismissDialog(scheduleDialog);
        super.onDestroyView();
        presenter.detach(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The cancel dialog is dismissed before state is saved, so it does not come back after
        // recreation, when pendingCancelPosition would be -1 again.
        if (cancelDialog != null && cancelDialog.hasTag(TAG_CANCEL_SCHEDULED_TRIP_DIALOG)) {
            DialogUtils.dismissDialogFragment(cancelDialog);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from OrderInfoActivity are handled; data is then read without a null
        // check.
        if (requestCode != REQUEST_CODE_ORDER_INFO || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data.getBooleanExtra(EXTRA_ORDER_CHANGED, false)) {
            OrderEntity orderEntity = data.getParcelableExtra(EXTRA_ORDER_ENTITY);
            // A missing position falls back to 0.
            int position = data.getIntExtra(EXTRA_ORDER_POSITION, 0);
            presenter.updateRating(orderEntity, position);
        }
        // Both flags may be set in one result: the rating is updated first, then RESULT_OK is
        // passed on and the host activity finishes.
        if (data.getBooleanExtra(EXTRA_NEED_CLOSE, false)) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Every child InfoDialogFragment gets this fragment as listener, including ones
        // re-attached by the child fragment manager after recreation.
        if (childFragment instanceof InfoDialogFragment) {
            ((InfoDialogFragment)childFragment).setListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the bottom-sheet views wired in initScheduleDialog; the reset button
        // has no listener and is never routed here.
        switch (v.getId()) {
            case R.id.schedule_order_date_item:
                presenter.syncDateToView();
                break;
            case R.id.schedule_order_time_item:
                presenter.syncTimeToView();
                break;
            case R.id.schedule_order_back_button:
                DialogUtils.dismissDialog(scheduleDialog);
                break;
            case R.id.schedule_order_apply_button:
                presenter.loadHistory();
                break;
        }
    }

    @Override
    public void openOrderInfo(OrderEntity order, int position) {
        // Skipped when detached; the order and its position go out so the result can carry them
        // back to updateRating.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
            intent.putExtra(EXTRA_ORDER_ENTITY, order);
            intent.putExtra(EXTRA_ORDER_POSITION, position);
            startActivityForResult(intent, REQUEST_CODE_ORDER_INFO);
        }
    }

    @Override
    public void onDismissed(String tag) {
        Timber.d("Info dialog (tag=%s) callback: DISMISS", tag);

        // Any dismissed info dialog drops the reference, but only the cancel dialog clears the
        // pending position.
        cancelDialog = null;
        if (TAG_CANCEL_SCHEDULED_TRIP_DIALOG.equals(tag)) {
            pendingCancelPosition = -1;
        }
    }

    @Override
    public void onCancelled(String tag) {
        Timber.d("Info dialog (tag=%s) callback: BACK", tag);
    }

    @Override
    public void onPositiveClicked(String tag) {
        Timber.d("Info dialog (tag=%s) callback: POSITIVE", tag);
        if (TAG_CANCEL_SCHEDULED_TRIP_DIALOG.equals(tag)) {
            // Ignores a positive click if no cancel is pending, such as after the position was
            // reset.
            if (pendingCancelPosition != -1) {
                presenter.cancelOrder(pendingCancelPosition);
            }
        }
    }

    @Override
    public void onNegativeClicked(String tag) {
        Timber.d("Info dialog (tag=%s) callback: NEGATIVE", tag);
    }

    @Override
    public void showDataState(TripsContentState state, boolean animated) {
        // With animation, bounds and fade changes on the container are animated; for DATA_VISIBLE
        // the list is left out because it runs its own layout animation below.
        if (animated) {
            TransitionSet transition = new TransitionSet();
            transition.addTransition(new ChangeBounds());
            transition.addTransition(new Fade());
            if (state == TripsContentState.DATA_VISIBLE) {
                transition.excludeTarget(historyList, true);
            }
            TransitionManager.beginDelayedTransition(containerLayout, transition);
        }

        // Each state shows exactly one of the progress bar, the empty text and the list.
        switch (state) {
            case LOADING:
                ViewExtensionsKt.changeVisibilityIfNeed(progressBar, true);
                ViewExtensionsKt.changeVisibilityIfNeed(emptyView, false);
                ViewExtensionsKt.changeVisibilityIfNeed(historyList, false);
                break;
            case EMPTY_DATA:
                ViewExtensionsKt.changeVisibilityIfNeed(progressBar, false);
                ViewExtensionsKt.changeVisibilityIfNeed(emptyView, true);
                ViewExtensionsKt.changeVisibilityIfNeed(historyList, false);
                break;
            case DATA_VISIBLE:
                ViewExtensionsKt.changeVisibilityIfNeed(progressBar, false);
                ViewExtensionsKt.changeVisibilityIfNeed(emptyView, false);
                ViewExtensionsKt.changeVisibilityIfNeed(historyList, true);
                if (animated) {
                    historyList.scheduleLayoutAnimation();
                }
                break;
        }
    }

    @Override
    public void showTrips(List<OrderEntity> trips) {
        // A fresh adapter is made for each full list; the later notify methods only pass
        // positions, so they need showTrips to have created the adapter first.
        adapter = new OrdersAdapter(this, this, this, screenType, trips, historyList, helper);
        historyList.setAdapter(adapter);
    }

    @Override
    public void onTripInserted(int position) {
        adapter.notifyItemInserted(position);
    }

    @Override
    public void onTripsRangeInserted(List<OrderEntity> trips, int fromPosition, int count) {
        adapter.notifyItemRangeInserted(fromPosition, count);
    }

    @Override
    public void onTripRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onTripChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void setLoadingMore(boolean loading) {
        adapter.setLoading(loading);
    }

    @Override
    public void showAdapterFooter() {
        adapter.setFullyLoaded(true);
    }

    /**
     * Lets other code restart the presenter; the null check covers calls before injection.
     */
    public void startPresenter() {
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void loadMore() {
        // The adapter's load-more request is handled by the presenter's refresh.
        presenter.onRefresh();
    }

    /**
     * Each bound row is reported so the presenter can track that order.
     */
    @Override
    public void onItemBound(int position) {
        presenter.trackOrder(position);
    }

    @Override
    public void onItemClicked(int position) {
        presenter.showOrderDetails(position);
    }

    @Override
    public void onCancelClicked(int position) {
        // The position is kept for onPositiveClicked, and any cancel dialog still showing is
        // dismissed before a new one is built.
        pendingCancelPosition = position;
        DialogUtils.dismissDialogFragment(cancelDialog);

        if (getActivity() != null) {
            InfoDialogFragment.Builder builder = new InfoDialogFragment.Builder();
            builder.setPositiveGrayStyle(true);
            builder.setTitle(helper.getString(R.string.cancel_order_driver_will_arrive_at_specified_time));
            builder.setDescription(helper.getString(R.string.cancel_order_description));
            builder.setPositiveText(helper.getString(R.string.cancel_order));
            builder.setNegativeText(helper.getString(R.string.no_i_wait_car));
            // Back can close the dialog, but a touch outside it cannot.
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(false);
            builder.setAnimationStyle(R.style.DialogFadeAnimationStyle);
            cancelDialog = builder.build();

            // The tag routes this dialog's callbacks to the cancel branches above.
            cancelDialog.showSafely(getChildFragmentManager(), TAG_CANCEL_SCHEDULED_TRIP_DIALOG);
        }
    }

    @Override
    public void onChangeTimeClicked(int position) {
        // Changing the time only selects the order in the presenter here; the schedule sheet opens
        // through showScheduleDialog.
        presenter.selectOrder(position);
    }

    @Override
    public void showScheduleDialog(Date preselectedDate) {
        // initScheduleDialog returns without building anything when the fragment is detached.
        if (scheduleDialog == null) {
            initScheduleDialog();
        }
        // The date is bound on every show so the sheet reflects the preselected date, not an
        // earlier one.
        bindScheduleDate(preselectedDate);
        scheduleDialog.show();
    }

    @Override
    public void hideScheduleDialog() {
        DialogUtils.dismissDialog(scheduleDialog);
    }

    @Override
    public void showTimePicker(int hourOfDay, int minute) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The picked time goes to presenter.setTime; the dialog is kept so hideTimePicker can
            // dismiss it.
            timePicker = new CmTimePickerDialog(
                    activity,
                    (hourOfDay1, minute1) -> presenter.setTime(hourOfDay1, minute1),
                    hourOfDay,
                    minute,
                    true,
                    false
            );
            timePicker.show();
        }
    }

    @Override
    public void hideTimePicker() {
        if (timePicker != null) {
            timePicker.dismissDialog();
        }
    }

    @Override
    public void showDatePicker(int year, int month, int dayOfMonth) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The picked date goes to presenter.setDate; this picker is not kept, so there is no
            // matching hide.
            HideYearDatePickerDialog datePicker = new HideYearDatePickerDialog(
                    activity,
                    (view, year1, month1, dayOfMonth1) -> presenter.setDate(year1, month1, dayOfMonth1),
                    year,
                    month,
                    dayOfMonth
            );
            datePicker.show();
        }
    }

    @Override
    public void bindScheduleDate(Date date) {
        // Does nothing until the bottom sheet exists; with an English locale, 5 March 14:07 shows
        // as "05 March" and "14:07".
        if (dateView != null && timeView != null) {
            Locale locale = helper.currentLocale();
            DateFormat dateFormat = new SimpleDateFormat("dd MMMM", locale);
            dateView.setText(dateFormat.format(date));

            DateFormat timeFormat = new SimpleDateFormat("HH:mm", locale);
            timeView.setText(timeFormat.format(date));
        }
    }

    @Override
    public void setApplyEnabled(boolean enabled) {
        // applyButton is set only by initScheduleDialog, so this needs the sheet to have been
        // built.
        applyButton.setEnabled(enabled);
    }

    private void initViews(View view) {
        containerLayout = (FrameLayout) view.findViewById(R.id.container);

        historyList = (RecyclerView) view.findViewById(R.id.history_list);
        historyList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // This layout animation is what showDataState starts with scheduleLayoutAnimation when
        // data appears.
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(
                view.getContext(), R.anim.list_rise_up);
        historyList.setLayoutAnimation(animationController);
        historyList.addItemDecoration(new ListSpacingDecoration());

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        ProgressBarTintKt.tintProgressBar(progressBar, R.color.main_primary_color);

        emptyView = (TextView) view.findViewById(R.id.no_trips);
        // The empty message depends on the screen type: scheduled trips get their own text, every
        // other value the history text.
        if (screenType == SCREEN_SCHEDULED) {
            emptyView.setText(R.string.empty_scheduled_trips_msg);
        } else {
            emptyView.setText(R.string.empty_trips_msg);
        }

        // The views above must exist before the presenter is asked for orders, since it reports
        // back through them.
        presenter.showOrders();
    }

    private void initScheduleDialog() {
        if (getActivity() == null) return;

        scheduleDialog = new ExpandableBottomSheetDialog(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the dialog becomes its container through
        // setContentView.
        View bottomSheet = inflater.inflate(R.layout.bs_schedule_order, null);

        View backButton = bottomSheet.findViewById(R.id.schedule_order_back_button);
        backButton.setOnClickListener(this);

        View dateLayout = bottomSheet.findViewById(R.id.schedule_order_date_item);
        dateLayout.setOnClickListener(this);

        View timeLayout = bottomSheet.findViewById(R.id.schedule_order_time_item);
        timeLayout.setOnClickListener(this);

        // The reset button is hidden here and given no listener.
        View resetButton = bottomSheet.findViewById(R.id.schedule_order_reset_button);
        ViewExtensionsKt.changeVisibilityIfNeed(resetButton, false);

        applyButton = (Button) bottomSheet.findViewById(R.id.schedule_order_apply_button);
        applyButton.setOnClickListener(this);

        scheduleDialog.setContentView(bottomSheet);

        // These text views are what bindScheduleDate checks for null before writing the date and
        // time.
        dateView = (TextView) bottomSheet.findViewById(R.id.schedule_order_date);
        timeView = (TextView) bottomSheet.findViewById(R.id.schedule_order_time);

        // However the sheet closes, the presenter drops the selected order.
        scheduleDialog.setOnDismissListener(clicked -> presenter.clearSelectedOrder());
    }

}
