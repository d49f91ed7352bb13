/*
 * Base for dialog fragments that keep presenter state across re-creation and show messages as
 * short toasts. On pause the subclass writes its presenter state into a reused bundle, and
 * onSaveInstanceState nests that bundle under a fixed key. When the view is re-created,
 * onViewCreated reads it back into savedPresenterState for the subclass.
 */
package com.zennomex.mvp;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zennomex.util.ToastKt;

public abstract class BaseDialogFragment extends androidx.fragment.app.DialogFragment implements BaseView {

    protected static final String KEY_SAVED_PRESENTER_STATE = "key_saved_presenter_state";

    /**
     * Reused across pauses and cleared before each fill, so keys the subclass no longer writes
     * don't linger from an earlier pause.
     */
    protected final Bundle presenterState = new Bundle();

    protected Bundle savedPresenterState;

    /**
     * Keeps the toast returned by the last showMessage so the helper receives it on the next call.
     */
    private Toast toast;

    @Override public void showMessage(String text) {
        FragmentActivity activity = getActivity();
        // getActivity() is null while the fragment is not attached, and messages that arrive then
        // are dropped.
        if (activity != null) {
            toast = ToastKt.replaceShortToast(activity, toast, text);
        }
    }

    @Override
    public void onPause() {
        presenterState.clear();
        savePresenterState(presenterState);

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the snapshot taken at the most recent onPause rather than asking the subclass
        // again.
        outState.putBundle(KEY_SAVED_PRESENTER_STATE, presenterState);
        super.onSaveInstanceState(outState);
    }

    protected abstract void savePresenterState(Bundle presenterState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Stays null on a fresh start. When restoring, it is also null if the key was never
            // written, since getBundle returns null for a missing key.
            savedPresenterState = savedInstanceState.getBundle(KEY_SAVED_PRESENTER_STATE);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
