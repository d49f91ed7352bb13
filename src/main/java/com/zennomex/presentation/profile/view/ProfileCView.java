/*
 * Fragment for the profile screen that shows the client's phone, name, email and avatar. It lets
 * the user replace the avatar from the camera or gallery, edit name or email, open notification
 * settings and log out. Dependencies are injected in onCreate; onViewCreated attaches and starts
 * the ProfileMenuPresenter, and onDestroyView detaches it. Request codes 1 (camera) and 2
 * (gallery) are shared by permission requests and startActivityForResult, so onPermissionsGranted,
 * onPermissionsDenied and onActivityResult all branch on the same numbers. The logout confirmation
 * is an InfoDialogFragment child whose Yes click reaches the presenter through dialogListener.
 */
package com.zennomex.presentation.profile.view;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zennomex.di.ComponentProvider;
import com.zennomex.entity.CmFullClientInfo;
import com.zennomex.entity.UserProfileField;
import com.zennomex.util2.ClientInfoUtils;
import com.zennomex.util2.PhoneNumberUtils;
import com.zennomex.logger.AppLogger;
import com.zennomex.mvp.BaseFragment;
import com.zennomex.presentation.profile.menu.ProfileMenuPresenter;
import com.zennomex.ui.dialog.InfoDialogFragment;
import com.zennomex.ui.dialog.InfoDialogListenerAdapter;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.PermissionType;
import com.zennomex.util.PermissionsKt;
import com.zennomex.util.ResourceProvider;
import com.zennomex.util.ScreenType;
import com.zennomex.util.ViewExtensionsKt;
import com.zennomex.navigation.VoidCallback;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.material.snackbar.Snackbar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

import pro.taxi777.Taxi777.R;

import pub.devrel.easypermissions.EasyPermissions;

public class ProfileCView extends BaseFragment implements ProfileMenuView, View.OnClickListener, VoidCallback,
        EasyPermissions.PermissionCallbacks {

    /**
     * Exists from construction, so a logout dialog the fragment manager restores in onCreate gets it
     * too. Reacts only to the logout dialog's tag. Other InfoDialogFragment children are ignored.
     */
    private final InfoDialogFragment.InfoDialogListener dialogListener = new InfoDialogListenerAdapter() {
        @Override
        public void onPositiveClicked(String tag) {
            if ("tag_confirm_logout_dialog".equals(tag)) {
                presenter.onLogoutConfirmed();
            }
        }
    };
    private TextView nameText;
    private TextView emailText;
    private TextView emailNotificationText;
    /**
     * Built once and reused across showLogoutConfirm calls. After the fragment is recreated the
     * field starts null again, even if the fragment manager restored a dialog.
     */
    private InfoDialogFragment confirmDialog;
    private RoundedImageView avatarView;
    private TextView phoneText;

    /**
     * These five fields are package-visible so ProfileViewInjector can assign them; all are null
     * until onCreate runs the component injection.
     */
    AppLogger logger;
    ProfileMenuPresenter presenter;
    ResourceProvider imageHelper;
    Picasso picasso;
    DeviceHelper preferences;

    public static ProfileCView newInstance(){
        return new ProfileCView();
    }

    /**
     * Item 0 takes a photo and item 1 picks from the gallery. Each launches directly when its
     * permission is held; otherwise it logs the request and asks for permission under the same
     * request code, and the action resumes in onPermissionsGranted.
     */
    private void showAvatarPicker() {
        if (getActivity() == null) {
            return;
        }
        // The order matters: the click handler maps index 0 and 1 to these two labels.
        String[] types = new String[]{getString(R.string.photo_take), getString(R.string.photo_choose_from_gallery)};
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (PermissionsKt.hasPermissions(getActivity(),
                                Manifest.permission.CAMERA)) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // If no app handles ACTION_IMAGE_CAPTURE, the tap does nothing. A
                            // launch that throws shows the alert_camera_access message instead.
                            if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                try {
                                    startActivityForResult(cameraIntent, 1);
                                } catch (Exception e) {
                                    showMessage(imageHelper.getString(R.string.alert_camera_access));
                                }
                            }
                        } else {
                            // Logged through logOrderStateChanged with the profile screen and
                            // permission type before the system prompt appears.
                            logger.logOrderStateChanged(ScreenType.PROFILE, PermissionType.CAMERA_PERMISSION);
                            PermissionsKt.requestFragmentPermissions(ProfileCView.this, 1, Manifest.permission.CAMERA);
                        }
                        break;
                    case 1:
                        if (PermissionsKt.hasPermissions(getActivity(),
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Restricts the pick to images. The result comes back in
                            // onActivityResult with code 2 and goes to presenter.showIntent.
                            i.setType("image/*");
                            startActivityForResult(i, 2);
                        } else {
                            logger.logOrderStateChanged(ScreenType.PROFILE, PermissionType.FILE_PERMISSION);
                            PermissionsKt.requestFragmentPermissions(ProfileCView.this, 2, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                        break;
                }
            }
        });
        // Cancel closes the chooser through DialogUtils without starting anything.
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogUtils.cancel(dialog);
            }
        });
        dialogBuilder.show();
    }

    /**
     * Dismisses any copy already showing first, so repeated taps do not stack dialogs. The tag
     * passed to show must match the one dialogListener checks, or Yes will not log out.
     */
    private void showLogoutConfirm() {
        if (getActivity() != null) {
            DialogUtils.dismiss(confirmDialog);
            if (confirmDialog == null) {
                InfoDialogFragment.Builder builder = new InfoDialogFragment.Builder();
                builder.setTitle(imageHelper.getString(R.string.message_exit));
                builder.setPositiveText(imageHelper.getString(R.string.yes));
                builder.setNegativeText(imageHelper.getString(R.string.no));
                builder.setCancelable(true);
                builder.setCanceledOnTouchOutside(true);
                builder.setAnimationStyle(R.style.DialogFadeAnimationStyle);
                confirmDialog = builder.build();
            }
            confirmDialog.show(getChildFragmentManager(), "tag_confirm_logout_dialog");
        }
    }

    @Override
    public void showClientInfo(CmFullClientInfo clientInfo) {
        if (clientInfo == null) {
            avatarView.setBackground(imageHelper.getDrawable(R.drawable.bg_empty_profile_avatar));
        } else {
            Timber.d("Show client info: %s", clientInfo);
            String phone = clientInfo.getPhoneNumber();
            if (!TextUtils.isEmpty(phone)) {
                phone = PhoneNumberUtils.normalizePhoneNumber(phone);
                phoneText.setText(phone);
            }
            if (!TextUtils.isEmpty(clientInfo.getPhotoLink())) {
                RequestCreator requestCreator = picasso.load(clientInfo.getPhotoLink());
                requestCreator.error(R.color.transparent);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.into(avatarView);
            } else {
                avatarView.setImageResource(R.color.transparent);
            }
            if (clientInfo.getName() == null || clientInfo.getName().isEmpty()) {
                nameText.setText(imageHelper.getString(R.string.enter_name));
                nameText.setTextColor(imageHelper.getColor(R.color.battleship_grey));
            } else {
                nameText.setText(clientInfo.getName());
                nameText.setTextColor(imageHelper.getColor(R.color.dark_grey));
            }
            if (clientInfo.getEmail() == null || clientInfo.getEmail().isEmpty()) {
                emailText.setText(imageHelper.getString(R.string.enter_email));
                emailText.setTextColor(imageHelper.getColor(R.color.battleship_grey));
            } else {
                emailText.setText(clientInfo.getEmail());
                emailText.setTextColor(imageHelper.getColor(R.color.dark_grey));
            }
            ViewExtensionsKt.changeVisibilityIfNeed(emailNotificationText, clientInfo.isNeedShowMailHint());
        }
    }

    @Override
    protected void savePresenterState(Bundle state) {
        presenter.saveState(state);
    }

    @Override
    public void run() {
        close();
    }

    public void close() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        FragmentActivity activity = getActivity();
        if (requestCode == 1) {
            logger.logPaymentStateChanged(ScreenType.PROFILE, PermissionType.CAMERA_PERMISSION, false);
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms) && activity != null && getView() != null) {
                Snackbar snackbar = Snackbar.make(getView(), getString(R.string.camera_permission_required), 0);
                snackbar.setAction(getString(R.string.settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After a permanent denial the system no longer prompts, so system
                        // settings is the only place left to grant the permission.
                        preferences.openAppSettings();
                    }
                });
                snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.color_snackbar_action));
                snackbar.show();
            }
        } else if (requestCode == 2) {
            logger.logPaymentStateChanged(ScreenType.PROFILE, PermissionType.FILE_PERMISSION, false);
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms) && activity != null && getView() != null) {
                Snackbar snackbar = Snackbar.make(getView(), getString(R.string.storage_permission_required), 0);
                snackbar.setAction(getString(R.string.settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        preferences.openAppSettings();
                    }
                });
                snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.color_snackbar_action));
                snackbar.show();
            }
        }
    }

    /**
     * Only changes the displayed text; the value is not sent to the presenter.
     */
    public void setEmail(String email) {
        emailText.setText(email);
    }

    @Override
    public void showUpdating(boolean show) {
        if (show) {
            com.zennomex.ui.dialog.ProgressDialogFragment.show(getChildFragmentManager(),
                    imageHelper.getString(R.string.updating_profile),
                    "tag_updating_profile_progress_dialog");
        } else {
            com.zennomex.ui.dialog.ProgressDialogFragment.dismiss(getChildFragmentManager(),
                    "tag_updating_profile_progress_dialog");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("requestCode : %d resultCode : %d : data : %s", requestCode, resultCode, data);
        Credential credential;
        if (requestCode == 101) {
            if (resultCode == -1 && data != null) {
                credential = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                Timber.d("Selected credential for email hint: %s", credential != null ? credential.getId() : null);
                if (credential != null && !TextUtils.isEmpty(credential.getId())) {
                    setEmail(credential.getId());
                }
            }
        } else if (resultCode == -1 && data != null) {
            switch (requestCode) {
                case 1:
                    presenter.openIntent(data);
                    break;
                case 2:
                    presenter.showIntent(data);
                    break;
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof InfoDialogFragment) {
            ((InfoDialogFragment) childFragment).setListener(dialogListener);
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is wired separately in onCreateView; these ids are the views that
        // registered this fragment as their listener.
        switch (v.getId()) {
            case R.id.profile_avatar:
                showAvatarPicker();
                break;
            case R.id.logout_button:
                showLogoutConfirm();
                break;
            case R.id.notifications_settings_button:
                presenter.onNotificationsSettingsClicked();
                break;
            case R.id.user_name:
                presenter.showUserProfile(UserProfileField.USER_NAME);
                break;
            case R.id.user_email:
                presenter.showUserProfile(UserProfileField.USER_EMAIL);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before onViewCreated attaches the presenter, which dereferences
        // the injected field.
        ComponentProvider.INSTANCE.getProfileComponent().injectProfileInfo(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Avatar, name, email, notification settings and logout go to onClick. The back button
        // calls run and so only finishes the activity.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        phoneText = (TextView) view.findViewById(R.id.profile_phone);
        avatarView = (RoundedImageView) view.findViewById(R.id.profile_avatar);
        avatarView.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.user_name);
        nameText.setOnClickListener(this);
        emailNotificationText = (TextView) view.findViewById(R.id.user_email_notification);
        emailText = (TextView) view.findViewById(R.id.user_email);
        emailText.setOnClickListener(this);
        view.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                run();
            }
        });
        view.findViewById(R.id.notifications_settings_button).setOnClickListener(this);
        view.findViewById(R.id.logout_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Lets the presenter dispose its client-info subscription. The presenter skips that step
        // if another view has attached since.
        presenter.detach(this);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Timber.d("Permissions result: requestCode=%d, permissions=%s, grantResults=%s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
        // EasyPermissions maps the result to onPermissionsGranted or onPermissionsDenied on this
        // fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // start reads the presenter's view, so attach must run first; start acts only once per
        // presenter.
        presenter.attach(this, savedPresenterState);
        presenter.start();
    }

    @Override
    public void closeScreen() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
            ClientInfoUtils.startAuthActivity(activity);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1) {
            logger.logPaymentStateChanged(ScreenType.PROFILE, PermissionType.CAMERA_PERMISSION, true);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (getActivity() != null && cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(cameraIntent, 1);
            }
        } else if (requestCode == 2) {
            logger.logPaymentStateChanged(ScreenType.PROFILE, PermissionType.FILE_PERMISSION, true);
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            startActivityForResult(i, 2);
        }
    }

    @Override
    public void showAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            picasso.invalidate(url);
            RequestCreator requestCreator = picasso.load(url);
            requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
            requestCreator.error(R.color.transparent);
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.into(avatarView, new Callback() {
                @Override
                public void onSuccess() {
                    avatarView.setAlpha(0.0f);
                    avatarView.animate().setDuration(250).alpha(1.0f).start();
                }

                @Override
                public void onError() {
                    Timber.e("Fail to show user avatar");
                }
            });
            return;
        }
        avatarView.setImageResource(R.color.transparent);
    }
}
