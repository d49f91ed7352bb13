/*
 * Shows a dialog in which the user types an email address and reports the result to the host,
 * which must implement EmailDialogListener. onAttach takes the host as the listener, and
 * onCreateDialog builds the dialog. Each time the dialog is shown, it tells the host whether this
 * is its first showing. It hands over only addresses that pass EmailValidator and otherwise keeps
 * the dialog open with an error on the field. The firstShow flag goes through onSaveInstanceState,
 * so recreating the fragment does not reset it. setEmail lets the host fill the field from
 * outside.
 */
package com.zennomex.presentation.orderinfo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zennomex.util.DialogUtils;
import com.zennomex.util.EditTextKt;
import com.zennomex.navigation.SimpleTextWatcher;
import com.zennomex.util2.EmailValidator;
import com.google.android.material.textfield.TextInputLayout;

import timber.log.Timber;

import pro.taxi777.Taxi777.R;

public class EmailDialogFragment extends DialogFragment {
    /**
     * Set from the host context in onAttach, so it is in place before the dialog is built or
     * shown.
     */
    private EmailDialogListener listener;
    private EditText emailEditText;
    /**
     * Starts true for each new fragment and turns false after the first onShow, so a fresh
     * instance reports true once and a restored one keeps its saved value.
     */
    private boolean firstShow = true;
    private TextInputLayout emailInputLayout;

    /**
     * Callbacks the host activity must implement; onAttach throws if the context does not.
     */
    public interface EmailDialogListener {
        void onEmailSubmitted(@NonNull String email);
        void onEmailDialogShown(boolean firstShow);
    }

    private void showEmailError(@StringRes int messageId) {
        emailInputLayout.setError(getString(messageId));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A restored fragment keeps its earlier flag instead of reporting a first showing again.
        if (savedInstanceState != null) {
            firstShow = savedInstanceState.getBoolean(KEY_FIRST_SHOW);
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.layout_enter_email_dialog, null, false);
        emailInputLayout = view.findViewById(R.id.email_input_layout);
        emailEditText = view.findViewById(R.id.email);
        // On API 26 and later, the field and its descendants are excluded from autofill.
        if (Build.VERSION.SDK_INT >= 26) {
            emailEditText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        // Any edit clears the error, so the invalid-email message stays only until the user types
        // again.
        emailEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                emailInputLayout.setError(null);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setView(view);
        builder.setTitle(R.string.enter_your_email);
        // The positive button gets no listener here; its click handler is set in the show
        // listener, because getButton returns the button only once the dialog is shown, and this
        // keeps a failed check from closing the dialog.
        builder.setPositiveButton(R.string.done, null);
        builder.setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) -> DialogUtils.dismissDialog(dialog));
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener((DialogInterface dialogInterface) -> {
            // The listener gets the flag's value from before it is cleared, so the first showing
            // reports true and later ones report false.
            listener.onEmailDialogShown(firstShow);
            if (firstShow) firstShow = false;
            // The positive button validates the email before the dialog is closed
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((View v) -> {
                String email = emailEditText.getText().toString().trim();
                boolean isValidEmail = EmailValidator.isValidEmail(email);
                Timber.d("Email %s is valid: %b", email, isValidEmail);
                if (isValidEmail) {
                    listener.onEmailSubmitted(email);
                    DialogUtils.dismissDialog(dialogInterface);
                } else {
                    showEmailError(R.string.error_invalid_email);
                }
            });
        });
        return dialog;
    }

    /**
     * Requires onCreateDialog to have run, because both views are null before that. It replaces
     * the text, selects all of it and clears any shown error.
     */
    public void setEmail(@NonNull String email) {
        emailEditText.setText(email);
        EditTextKt.setFullTextSelection(emailEditText);
        emailInputLayout.setError(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (EmailDialogListener) context;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the interface the host has to implement.
            throw new ClassCastException("Activity must implements " +
                    EmailDialogListener.class.getName());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under KEY_FIRST_SHOW and read back in onCreateDialog.
        outState.putBoolean(KEY_FIRST_SHOW, firstShow);
    }

    private static final String KEY_FIRST_SHOW = "key_first_show";
}
