/*
 * Presenter for the payments list screen. It copies each list from the payments stream into a
 * local list and sends it to the attached view with the default item marked. Select and remove
 * requests run on the io scheduler, and their results are handled on the main thread. The shared
 * state is the cached list, the edit-mode flag and the saved one-time flag for automatic
 * GOOGLE_PAY selection. setScreenArgs must be called before attach, and every call to the view is
 * guarded because no view may be attached.
 */
package com.zennomex.presentation.payment.presenter;

import android.os.Bundle;

import com.zennomex.api.entities.PaymentInfo;
import com.zennomex.api.entities.PaymentType;
import com.zennomex.domain.order.OrderService;
import com.zennomex.di.paymenttype.CreditCardLoadingStrategy;
import com.zennomex.di.paymenttype.PaymentsInteractor;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.mvp.BasePresenter;
import com.zennomex.presentation.payment.PaymentsScreenArgs;
import com.zennomex.presentation.payment.view.PaymentsView;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DisposableUtilsKt;
import com.zennomex.util.PaymentHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.rx.SafeConsumer;
import com.evernote.android.state.State;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import pro.taxi777.Taxi777.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class PaymentsPresenterImpl extends BasePresenter<PaymentsView> implements PaymentsPresenter {

  /**
   * This flag becomes true once the first list is processed. It is saved and restored with the
   * presenter state, so the automatic selection is attempted only for that first list.
   */
  @State
  boolean autoGooglePaySelectionProcessed;

  private List<PaymentInfo> payments = Collections.emptyList();
  /**
   * This flag is kept while no view is attached, so refreshMenu can apply it again when the menu
   * is rebuilt.
   */
  private boolean editMode;

  /* Injected */
  private final ClientInteractor settings;
  private final PaymentsInteractor paymentsInteractor;
  private final OrderService orderInteractor;
  private final DeviceHelper paymentsStorage;
  private final ResourceProvider paymentsCache;

  private PaymentsScreenArgs screenArgs;
  /**
   * Holds the latest payment change request, so a newer selection can cancel one that is still
   * running.
   */
  private Disposable changeSubscription;

  public PaymentsPresenterImpl(ClientInteractor settings, PaymentsInteractor paymentsInteractor,
                               OrderService orderInteractor, DeviceHelper paymentsStorage,
                               ResourceProvider paymentsCache) {
    this.settings = settings;
    this.paymentsInteractor = paymentsInteractor;
    this.orderInteractor = orderInteractor;
    this.paymentsStorage = paymentsStorage;
    this.paymentsCache = paymentsCache;
  }

  private void selectGooglePayByDefault() {
    // Runs only when the screen was opened with fromGooglePayOnboarding and the flag is still
    // false. screenArgs must already be set here, or the call throws a NullPointerException.
    if (!autoGooglePaySelectionProcessed && screenArgs.getFromGooglePayOnboarding()) {
      PaymentInfo cashPaymentInfo = null;
      PaymentInfo googlePayInfo = null;
      for (PaymentInfo item : payments) {
        if (item.getPaymentType() == PaymentType.CASH) {
          cashPaymentInfo = item;
        } else if (item.getPaymentType() == PaymentType.GOOGLE_PAY) {
          googlePayInfo = item;
        }
      }
      // Switches only when CASH is currently the default and a GOOGLE_PAY item exists. For
      // example, with [CASH default, CARD, GOOGLE_PAY] the index found is 2, and onItemSelect(2)
      // starts the change request.
      if (cashPaymentInfo != null && cashPaymentInfo.isDefaultPayment() && googlePayInfo != null) {
        int indexOfGooglePayItem = payments.indexOf(googlePayInfo);
        if(indexOfGooglePayItem != -1){
          onItemSelect(indexOfGooglePayItem);
        }
      }
    }
    // The flag is set even when nothing was selected, so later emissions from the stream never
    // retry.
    autoGooglePaySelectionProcessed = true;
  }

  private void applyPayments(List<PaymentInfo> payments) {
    // The list is stored before the view check, so item lookups and edit-menu checks use the
    // newest list even when no view is attached.
    this.payments = payments;
    if (view == null) {
      return;
    }

    // The selected position is the index of the first item marked default, or -1 if no item is.
    // For example, [CASH, CARD default] gives 1.
    int selectedPosition = -1;
    for (PaymentInfo payment : payments) {
      if (payment.isDefaultPayment()) {
        selectedPosition = payments.indexOf(payment);
        break;
      }
    }
    view.showPayments(payments, selectedPosition);
    updateEditMenuVisibility();
  }

  private void updateEditMenuVisibility() {
    if (view == null) {
      return;
    }

    // The edit menu is shown only outside edit mode and only when PaymentHelper finds a credit
    // card in the list.
    if (!editMode && PaymentHelper.hasCreditCardPayment(payments)) {
      view.setEditMenuVisible(true);
    } else {
      view.setEditMenuVisible(false);
    }
  }

  private void setEditMode(boolean enabled) {
    Timber.d("Set edit mode: %b", enabled);
    editMode = enabled;
    if (view == null) {
      return;
    }

    view.setEditMode(enabled);
    updateEditMenuVisibility();
  }

  private void setProgress(boolean inProgress) {
    Timber.d("Set progress mode: %b", inProgress);

    if (view != null) {
      view.showLoading(inProgress);
    }
  }

  @Override
  public void setScreenArgs(PaymentsScreenArgs screenArgs) {
    this.screenArgs = screenArgs;
  }

  @Override
  public void onBackClicked() {
    // Back first leaves edit mode, and only a back press outside edit mode closes the screen.
    if (editMode) {
      setEditMode(false);
    } else if (view != null) {
      view.close();
    }
  }

  @Override
  public void onItemRemove(final int position) {
    final PaymentInfo paymentInfo = payments.get(position);

    // Items not marked deletable are rejected locally with an error, and no request is sent.
    if (!paymentInfo.isDeletable()) {
      if (view != null) {
        view.showError(paymentsCache.getString(R.string.fail_remove_payment_method_denied));
      }
      return;
    }

    setProgress(true);
    paymentsInteractor.removePayment(paymentInfo)
        .doOnSubscribe(disposable -> addDisposable(disposable))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              setProgress(false);
              if (view != null) {
                // After a successful removal, edit mode is left once no credit card remains in the
                // stored list. A false result keeps edit mode and shows an error instead.
                if (result && !PaymentHelper.hasCreditCardPayment(payments)) {
                  setEditMode(false);
                }

                if (!result) {
                  view.showError(paymentsCache.getString(R.string.fail_remove_payment_method));
                }
              }
            },
            error -> {
              Timber.e(error);
              setProgress(false);
              if (view != null) {
                view.showError(
                    paymentsCache.getStringOrFallback(
                        R.string.fail_remove_payment_method,
                        paymentsStorage.isStorageWritable()));
              }
            }
        );
  }

  @Override
  public void attach(PaymentsView paymentsView, Bundle savedPresenterState) {
    super.attach(paymentsView, savedPresenterState);
    // Each emitted list is applied first and then checked for the one-time automatic selection.
    // This order matters because the selection reads the stored list and its indices.
    paymentsInteractor
            .observePayments()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> addDisposable(disposable))
            .subscribe(
                    new SafeConsumer<List<PaymentInfo>>() {
                      @Override
                      public void handleValue(List<PaymentInfo> payments) {
                        PaymentsPresenterImpl.this.applyPayments(payments);
                        PaymentsPresenterImpl.this.selectGooglePayByDefault();
                      }
                    },
                    Timber::e
            );
  }

  @Override
  public void detach(PaymentsView targetView) {
    // Loading is cleared only when the detaching view is the current one, and this happens before
    // the base class handles the detach.
    if (view == targetView) {
      targetView.showLoading(false);
    }
    super.detach(targetView);
  }

  @Override
  public void onItemSelect(int position) {
    final PaymentInfo paymentInfo = payments.get(position);
    // Tapping the item that is already the default does nothing.
    if (paymentInfo.isDefaultPayment()) {
      return;
    }
    // Cancels any change still in flight, so only the newest selection's result is applied.
    DisposableUtilsKt.disposeIfActive(changeSubscription);

    setProgress(true);
    // Two steps: setPaymentInfo returns the updated list, and then payForOrder is called with the
    // chosen payment and false. Its answer is dropped and the list from the first step is passed
    // on, so a failure in either step reaches the error callback.
    changeSubscription = settings.setPaymentInfo(paymentInfo)
        .flatMap(
            paymentsList -> orderInteractor.payForOrder(paymentInfo, false)
                .flatMap(answer -> Single.just(paymentsList))
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> addDisposable(disposable))
        .subscribe(
            payments -> {
              Timber.d("Payment is changed");
              setProgress(false);
              applyPayments(payments);
            },
            error -> {
              Timber.e(error);
              setProgress(false);
              if (view != null) {
                view.showError(
                    paymentsCache.getStringOrFallback(
                        R.string.fail_change_payment_method,
                        paymentsStorage.isStorageWritable()));
              }
            }
        );
  }

  @Override
  public void onEditClicked() {
    setEditMode(true);
  }

  @Override
  public void refreshMenu() {
    if (view == null) {
      return;
    }

    view.setEditMode(editMode);
    updateEditMenuVisibility();
  }

  @Override
  public void start() {
    // Loads payments with the cache-first strategy. The result is only logged, and the screen
    // changes only when a list reaches applyPayments.
    paymentsInteractor
        .loadPayments(true, CreditCardLoadingStrategy.CacheFirst.INSTANCE)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> addDisposable(disposable))
        .subscribe(
            result -> Timber.d("Payments are loaded"),
            errorThrowable -> Timber.e(errorThrowable)
        );
  }

  @Override
  public void onAddCardClicked() {
    if (view != null) {
      view.openAddCard();
    }
  }
}
