/*
 * Base activity that keeps at most one web view dialog open, carries a presenter state bundle
 * across recreation and listens on the default EventBus between onCreate and onDestroy. A
 * WebViewDialogMessage posted there opens its URL in the dialog. On start it calls the
 * application's stopTracking; on stop it calls startTracking and then refreshUser.
 */
package com.zennomex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennomex.CMApplication;
import com.zennomex.message.WebViewDialogMessage;
import com.zennomex.mvp.BaseView;
import com.zennomex.ui.dialog.WebViewDialogFragment;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.ToastKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements WebViewDialogFragment.WebDialogListener, BaseView {

    protected WebViewDialogFragment dialog;

    protected Bundle presenterState;

    protected Bundle savedPresenterState;

    private Toast toast;



    /**
     * The dialog already held is dismissed before the new one replaces the field. The tag used
     * here is the one onCreate searches for to reattach after recreation.
     */
    protected void showWebViewDialog(String url) {
        DialogUtils.dismissDialog(dialog);
        dialog = WebViewDialogFragment.newInstance(url);
        dialog.show(getSupportFragmentManager(), WebViewDialogFragment.class.getName());
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void showMessage(String msg) {
        // The returned toast is stored so the next message can hand it back to replaceLongToast.
        toast = ToastKt.replaceLongToast(this, toast, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without it onWebViewDialogEvent never receives
        // events.
        EventBus.getDefault().register(this);

        if (savedInstanceState != null) {
            // Null if the previous instance saved no bundle under this key; subclasses read it to
            // restore presenter state.
            savedPresenterState = savedInstanceState.getBundle("key_saved_presenter_state");

            // Reattach to a web view dialog restored by the fragment manager
            dialog = (WebViewDialogFragment) getSupportFragmentManager().findFragmentByTag(WebViewDialogFragment.class.getName());
            if (dialog != null) {
                dialog.setListener(this);
            }
        }

        // Always a fresh bundle, so subclasses can write into it; onSaveInstanceState stores it
        // under the key read above.
        presenterState = new Bundle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBundle("key_saved_presenter_state", presenterState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((CMApplication) getApplication()).stopTracking();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((CMApplication) getApplication()).startTracking();
        ((CMApplication) getApplication()).refreshUser();
    }

    /**
     * Delivered on the main thread, which fragment transactions need; a null or empty URL is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebViewDialogEvent(WebViewDialogMessage event) {
        if (!TextUtils.isEmpty(event.getUrl())) {
            showWebViewDialog(event.getUrl());
        }
    }
}
