/*
 * Presenter for the profile menu that caches the latest client info, pushes it to the attached
 * ProfileMenuView, and turns camera or gallery results into an avatar upload. attach subscribes to
 * the client info stream and routes each value through setClientInfo. detach disposes that
 * subscription only when the detaching view is the current one. An upload loads or receives a
 * bitmap, scales it, encodes it to Base64 and sends it through updateClientInfo, with progress and
 * errors shown on the view. Field editing, notification settings and logout go through the
 * CallbackRegistry and ClientInteractor.
 */
package com.zennomex.presentation.profile.menu.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import com.zennomex.credentials.CredentialHintSource;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.entity.CmFullClientInfo;
import com.zennomex.entity.UserProfileField;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.errorreporting.Logger;
import com.zennomex.logging.LogMessage;
import com.zennomex.mvp.BasePresenter;
import com.zennomex.presentation.profile.menu.ProfileMenuPresenter;
import com.zennomex.presentation.changeuserfield.ChangeUserFieldArgs;
import com.zennomex.presentation.profile.view.ProfileMenuView;
import com.zennomex.navigation2.ChangeUserFieldScreen;
import com.zennomex.navigation2.ProfileScreen2;
import com.zennomex.util.BitmapUtils;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DisposableUtilsKt;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;
import com.zennomex.rx.SafeConsumer;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import pro.taxi777.Taxi777.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class ProfileMenuPresenterImpl extends BasePresenter<ProfileMenuView> implements ProfileMenuPresenter {

    /**
     * Guards start() so the cached client info is pushed to the view only on the first call for
     * this presenter instance.
     */
    private boolean started;

    /**
     * Holds the last value from observeClientInfo. It is null until the first emission and is read
     * by start and getUserField.
     */
    private CmFullClientInfo clientInfo;
    /**
     * Kept separately so detach can dispose this subscription, even though it is also registered
     * through addDisposable.
     */
    private Disposable profileSubscription;
    private final CredentialHintSource resources;

    private final ClientInteractor clientRepository;
    private final DeviceHelper stringProvider;
    private final ResourceProvider imageHelper;
    private final AppLogger authManager;
    private final ErrorLogger errorLogger;
    private final Logger analytics;
    private final CallbackRegistry eventBus;

    public ProfileMenuPresenterImpl(CredentialHintSource resources, ClientInteractor clientRepository,
                                    DeviceHelper stringProvider, AppPrefs config, ResourceProvider imageHelper,
                                    AppLogger authManager, ErrorLogger errorLogger, Logger analytics,
                                    CallbackRegistry eventBus) {
        this.resources = resources;
        this.clientRepository = clientRepository;
        this.stringProvider = stringProvider;
        this.imageHelper = imageHelper;
        this.authManager = authManager;
        this.errorLogger = errorLogger;
        this.analytics = analytics;
        this.eventBus = eventBus;
    }

    private void closeScreen() {
        if (view != null) {
            view.closeScreen();
        }
    }
    
    
    /**
     * Runs the loadBitmap call inside Single.create, sized to the profile_avatar_size dimension
     * truncated to int. Nothing is emitted once the subscriber has disposed. A null bitmap becomes
     * an error, which doOnError logs to Timber, errorLogger and an analytics event before it
     * reaches uploadAvatar's error handler.
     */
    private Single<Bitmap> loadBitmapFromUri(final Uri data) {
        return Single.<Bitmap>create(emitter -> {
            Bitmap bitmap = imageHelper.loadBitmap(data, (int) imageHelper.getDimension(R.dimen.profile_avatar_size));
            if (!emitter.isDisposed()) {
                if (bitmap != null) {
                    emitter.onSuccess(bitmap);
                } else {
                    emitter.onError(new Exception("Fail to get correctly oriented bitmap"));
                }
            }
        }).doOnError(throwable -> {
            Timber.e(throwable);
            errorLogger.logThrowable(throwable);
            analytics.log("avatar_rotation_invalid_attempt", LogMessage.LogSource.APP, null, LogMessage.LogLevel.ALL);
        });
    }

    /**
     * Returns the current value for the field being edited: name or email from clientInfo. It
     * returns null for any other UserProfileField or before client info has arrived.
     */
    private String getUserField(final UserProfileField field) {
        String fieldValue = null;
        switch (field) {
            case USER_NAME:
                fieldValue = clientInfo != null ? clientInfo.getName() : null;
                break;
            case USER_EMAIL:
                fieldValue = clientInfo != null ? clientInfo.getEmail() : null;
                break;
        }
        return fieldValue;
    }

    /**
     * Stores the value before notifying, so the view and later start or getUserField calls see the
     * same value; the avatar is refreshed on every emission.
     */
    private void setClientInfo(CmFullClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        if (view != null) {
            view.showClientInfo(this.clientInfo);
        }
        showAvatar(this.clientInfo);
    }

    // Scales the bitmap to a width of 128 px, keeping its aspect ratio
    private Single<Bitmap> scaleAvatar(final Bitmap source) {
        return Single.fromCallable(() -> {
            Matrix matrix = new Matrix();
            int width = 128;
            // Integer arithmetic: a 1000x750 source gives 750*128/1000 = 96, and a 300x301 source
            // gives 128 by 128 after 128.43 is truncated.
            int height = source.getHeight() * width / source.getWidth();
            RectF srcRect = new RectF(0, 0, source.getWidth(), source.getHeight());
            RectF dstRect = new RectF(0, 0, width, height);
            matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        });
    }

    private void showAvatar(CmFullClientInfo clientInfo) {
        if (view != null) {
            if (clientInfo != null) {
                view.showAvatar(clientInfo.getPhotoLink());
            } else {
                view.showAvatar(null);
            }
        }
    }

    /**
     * Hides the progress dialog before showing the message, so a failed upload does not leave it
     * on screen; both a false result and an error end here.
     */
    private void showUpdateError() {
        if (view != null) {
            view.showUpdating(false);
            view.showMessage(imageHelper.getStringOrFallback(R.string.fail_update_profile, stringProvider.isStorageWritable()));
        }
    }

    /**
     * Encodes the bitmap to Base64 and calls updateClientInfo with only the photo argument set.
     * The one-second delay holds the result before subscribe sees it. The returned Disposable is
     * not kept, so tracking goes through addDisposable in doOnSubscribe. Work runs on io and
     * results arrive on the main thread. A true result just hides progress; false or any error
     * calls showUpdateError.
     */
    @SuppressLint("CheckResult")
    private void uploadAvatar(Single<Bitmap> source) {
        source.map(BitmapUtils::bitmapToBase64)
                .flatMap(base64Photo -> clientRepository.updateClientInfo(null, null, base64Photo, null, false))
                .delay(1000L, TimeUnit.MILLISECONDS)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
            if (success) {
                if (view != null) {
                    view.showUpdating(false);
                }
            } else {
                showUpdateError();
            }
        }, throwable -> {
            Timber.e(throwable, "Fail to update client photo");
            showUpdateError();
        });
    }

    @Override
    public void showIntent(Intent data) {
        final Uri avatarUri = data.getData();
        if (avatarUri != null) {
            if (view != null) {
                view.showUpdating(true);
            }
            uploadAvatar(loadBitmapFromUri(avatarUri).flatMap(bitmap -> scaleAvatar(bitmap)));
        } else {
            if (view != null) {
                view.showMessage(imageHelper.getStringOrFallback(R.string.fail_gallery_image, stringProvider.isStorageWritable()));
            }
        }
    }

    @Override
    public void showUserProfile(final UserProfileField field) {
        // The current value passed to the editor may be null when client info has not arrived yet.
        eventBus.navigateTo(new ChangeUserFieldScreen(new ChangeUserFieldArgs(field, getUserField(field))));
    }

    @Override
    public void openIntent(Intent data) {
        if (data.getExtras() != null) {
            Bitmap source = (Bitmap) data.getExtras().get("data");
            if (source != null) {
                if (view != null) {
                    view.showUpdating(true);
                }
                uploadAvatar(scaleAvatar(source));
            } else {
                if (view != null) {
                    view.showMessage(imageHelper.getStringOrFallback(R.string.fail_camera_image, stringProvider.isStorageWritable()));
                }
            }
        }
    }

    @Override
    public void attach(ProfileMenuView view, Bundle savedStatePresenter) {
        super.attach(view, savedStatePresenter);
        profileSubscription = clientRepository.observeClientInfo()
                .doOnSubscribe(subscription -> addDisposable(subscription))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeConsumer<CmFullClientInfo>() {
                    @Override
                    public void handleValue(CmFullClientInfo clientInfo) {
                        setClientInfo(clientInfo);
                    }
                }, Timber::e);
    }

    @Override
    public void detach(ProfileMenuView view) {
        // A stale view detaching after a new one has attached must not dispose the new
        // subscription or call release.
        if (this.view == view) {
            DisposableUtilsKt.disposeIfActive(profileSubscription);
            resources.release();
        }
        super.detach(view);
    }

    @Override
    public void start() {
        // Shows whatever is cached, possibly null, in which case the view falls back to its
        // empty-avatar background.
        if (!started) {
            started = true;
            if (view != null) {
                view.showClientInfo(clientInfo);
                showAvatar(clientInfo);
            }
        }
    }

    @Override
    public void onLogoutConfirmed() {
        // Logout success and failure both close the screen, so the user leaves the profile either
        // way.
        authManager.logCallStarted();
        clientRepository.logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> closeScreen(), throwable -> closeScreen());
    }

    @Override
    public void onNotificationsSettingsClicked() {
        eventBus.navigateTo(new ProfileScreen2());
    }

}
