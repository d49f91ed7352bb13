/*
 * Drives an order-details screen. The view passes an order in through setOrder, and updateView
 * then fills in the route, status, rating, date, price, car, driver, receipt and call-button
 * widgets and loads the price breakdown once. User actions start RxJava chains that do their work
 * on the io scheduler and deliver results on the Android main thread. Each chain registers its
 * Disposable with the base presenter through addDisposable, and callbacks check view for null
 * because the view may detach in the meantime. orderModified records changes and is handed back
 * through finishWithResult. Most methods read order without a null check, so setOrder must run
 * first.
 */
package com.zennomex.presentation.orderinfo.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zennomex.credentials.CredentialHintSource;
import com.zennomex.di.driver.DriverTracker;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.entity.OrderStatus;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.api.entities.ResultIntData;
import com.zennomex.domain.entity.CallDriverAction;
import com.zennomex.domain.entity.OrderEntity;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity;
import com.zennomex.mvp.BasePresenter;
import com.zennomex.presentation.orderinfo.view.OrderInfoView;
import com.zennomex.rx.RetryWithCount;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.DisposableUtilsKt;
import com.zennomex.util.ResourceProvider;
import com.zennomex.util2.AddressMapper;
import com.evernote.android.state.State;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pro.taxi777.Taxi777.R;

public class OrderInfoPresenterImpl extends BasePresenter<OrderInfoView> implements OrderInfoPresenter {
    /**
     * Delay of 2 seconds (2000 ms), passed with a count of 3 to RetryWithCount for the
     * price-detail request.
     */
    private static final long RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(2);
    private final ClientInteractor invoiceService;
    private final CredentialHintSource emailHintProvider;
    private final OrderService orderRepository;
    private final DriverTracker driverActionProvider;
    private final ResourceProvider resourceManager;
    private final DeviceHelper navigator;
    private final AppLogger analyticsLogger;
    private final ErrorLogger errorLogger;
    /**
     * One handle per action, so a repeated action can dispose the earlier chain before starting a
     * new one. invoiceSubscription is shared by sendInvoice and sendInvoiceEmail, so starting
     * either cancels a pending run of the other.
     */
    private io.reactivex.disposables.Disposable invoiceSubscription;
    private io.reactivex.disposables.Disposable priceDetailSubscription;
    private io.reactivex.disposables.Disposable removeOrderSubscription;
    private io.reactivex.disposables.Disposable emailHintSubscription;
    /**
     * Set by a changed rating, a successful removal or opening the history; passed back to the
     * caller in every finishWithResult call.
     */
    private boolean orderModified;

    /**
     * Cached price breakdown, restored by the generated StateSaver; while it is null, updateView
     * requests it, and otherwise it is re-shown without a toast.
     */
    @State
    OrderPriceDetailEntity orderPriceDetail;

    /**
     * Turns the invoice result into a message and hides the invoice progress in every branch when
     * a view is attached. The server's own message is used only when the error list is non-empty
     * and the message text is non-empty; every other failure shows the generic failure string.
     */
    private class SendInvoiceResultHandler implements io.reactivex.functions.Consumer<ResultIntData> {
        private SendInvoiceResultHandler() {
        }

        @Override
        public void accept(ResultIntData result) {
            boolean isSuccess = result.isSuccessful();
            if (isSuccess) {
                if (OrderInfoPresenterImpl.this.view != null) {
                    ((OrderInfoView) OrderInfoPresenterImpl.this.view).setInvoiceEmailProgress(false);
                    ((OrderInfoView) OrderInfoPresenterImpl.this.view).showMessage(OrderInfoPresenterImpl.this.resourceManager.getString(R.string.success_send_email_invoice));
                }
                return;
            }
            String message;
            // Example: errors present with the message "card declined" shows "card declined"; no
            // errors but the same message still shows the generic failure text.
            if (DialogUtils.isNotNullOrEmpty(result.getErrors())) {
                if (TextUtils.isEmpty(result.getMessage())) {
                    message = OrderInfoPresenterImpl.this.resourceManager.getString(R.string.fail_send_email_invoice);
                } else {
                    message = result.getMessage();
                }
            } else {
                message = OrderInfoPresenterImpl.this.resourceManager.getString(R.string.fail_send_email_invoice);
            }
            if (OrderInfoPresenterImpl.this.view != null) {
                ((OrderInfoView) OrderInfoPresenterImpl.this.view).setInvoiceEmailProgress(false);
                ((OrderInfoView) OrderInfoPresenterImpl.this.view).showMessage(message);
            }
        }
    }

    /**
     * Any error thrown anywhere in either invoice chain, including loading or updating the client
     * profile, ends here: it is logged and the generic failure text is shown.
     */
    private class SendInvoiceErrorHandler implements io.reactivex.functions.Consumer<Throwable> {
        private SendInvoiceErrorHandler() {
        }

        @Override
        public void accept(Throwable t) {
            timber.log.Timber.e(t);
            if (OrderInfoPresenterImpl.this.view != null) {
                ((OrderInfoView) OrderInfoPresenterImpl.this.view).setInvoiceEmailProgress(false);
                ((OrderInfoView) OrderInfoPresenterImpl.this.view).showMessage(OrderInfoPresenterImpl.this.resourceManager.getString(R.string.fail_send_email_invoice));
            }
        }
    }

    /**
     * Order being displayed, assigned only by setOrder; its nested order object supplies the
     * status, addresses, receipt URLs and call-driver permission.
     */
    private OrderEntity order;

    /**
     * Only stores the collaborators; no request starts here. The argument order is the one
     * OrderInfoPresenterImpl_Factory.get passes.
     */
    public OrderInfoPresenterImpl(CredentialHintSource emailHintProvider, ClientInteractor invoiceService, OrderService orderRepository, DriverTracker driverActionProvider, ResourceProvider resourceManager, DeviceHelper navigator, ErrorLogger errorLogger, AppLogger appAnalyzer) {
        this.emailHintProvider = emailHintProvider;
        this.invoiceService = invoiceService;
        this.orderRepository = orderRepository;
        this.driverActionProvider = driverActionProvider;
        this.resourceManager = resourceManager;
        this.navigator = navigator;
        this.analyticsLogger = appAnalyzer;
        this.errorLogger = errorLogger;
    }

    /**
     * Fetches the breakdown for orderId and caches it in orderPriceDetail, then shows the info
     * icon with a toast. Failures that remain after the retries are only logged.
     */
    private void loadOrderPriceDetail(String orderId) {
        // skipped while a previous request is still running
        if (DisposableUtilsKt.isNullOrDisposed(this.priceDetailSubscription)) {
            this.priceDetailSubscription = this.orderRepository.getOrderPriceDetail(orderId).toObservable().retryWhen(new RetryWithCount(3, RETRY_DELAY_MILLIS)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> {
                OrderInfoPresenterImpl.this.addDisposable(disposable);
            }).subscribe(price -> {
                OrderInfoPresenterImpl.this.orderPriceDetail = price;
                OrderInfoPresenterImpl.this.showPriceDetail(price, true);
            }, timber.log.Timber::e);
        }
    }

    /**
     * Shows the icon only when the breakdown has at least one detail line. showToast is true after
     * a fresh load and false when updateView re-shows the cached value.
     */
    private void showPriceDetail(OrderPriceDetailEntity price, boolean showToast) {
        if (!price.getDetails().isEmpty() && this.view != null) {
            ((OrderInfoView) this.view).showPriceInfoIcon(showToast);
        }
    }

    /**
     * Disposes any earlier hint request first, so only the latest one can deliver. The received
     * intent is handed to the view's startResolution with request code 101.
     */
    private void subscribeEmailHint() {
        DisposableUtilsKt.disposeIfActive(this.emailHintSubscription);
        this.emailHintSubscription = this.emailHintProvider.requestSocialHint().doOnSubscribe(disposable -> {
            OrderInfoPresenterImpl.this.addDisposable(disposable);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(intent -> {
            timber.log.Timber.d("Email hint intent is received");
            if (OrderInfoPresenterImpl.this.view != null) {
                ((OrderInfoView) OrderInfoPresenterImpl.this.view).startResolution(intent, 101);
            }
        }, timber.log.Timber::e);
    }

    /**
     * Asks the driver tracker how to handle a call for this order and acts on the answer.
     * ShowMessage shows its text, OpenDialer dials the returned phone, and ProcessError shows the
     * phone alert. Each outcome is logged with the source "history". Nothing happens when no view
     * is attached.
     */
    @Override
    @SuppressLint("CheckResult")
    public void callDriver() {
        if (this.view != null) {
            // With no orderId, no request is made: the phone alert is shown and a ProcessError is
            // logged straight away.
            if (this.order != null && this.order.orderId != null) {
                ((OrderInfoView) this.view).setCallButtonLoading(true);
                this.driverActionProvider.requestCallDriver(this.order.orderId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> {
                    OrderInfoPresenterImpl.this.addDisposable(disposable);
                }).subscribe(action -> {
                    if (OrderInfoPresenterImpl.this.view != null) {
                        ((OrderInfoView) OrderInfoPresenterImpl.this.view).setCallButtonLoading(false);
                        OrderInfoPresenterImpl.this.analyticsLogger.logDriverAction(OrderInfoPresenterImpl.this.order.order, action, "history");
                        if (OrderInfoPresenterImpl.this.view != null) {
                            if (action instanceof CallDriverAction.ShowMessage) {
                                ((OrderInfoView) OrderInfoPresenterImpl.this.view).showMessage(((CallDriverAction.ShowMessage) action).getMessage());
                            }
                            if (action instanceof CallDriverAction.OpenDialer) {
                                OrderInfoPresenterImpl.this.navigator.dialPhone(((CallDriverAction.OpenDialer) action).getPhone());
                            } else if (action instanceof CallDriverAction.ProcessError) {
                                ((OrderInfoView) OrderInfoPresenterImpl.this.view).showMessage(OrderInfoPresenterImpl.this.resourceManager.getString(R.string.alert_driver_phone_number));
                            }
                        }
                    }
                }, throwable -> {
                    ((OrderInfoView) OrderInfoPresenterImpl.this.view).showMessage(OrderInfoPresenterImpl.this.resourceManager.getString(R.string.alert_driver_phone_number));
                    // The request itself failed, so the result is treated like a ProcessError
                    // answer: the same alert is shown and a ProcessError is logged.
                    timber.log.Timber.e(throwable);
                    OrderInfoPresenterImpl.this.analyticsLogger.logDriverAction(OrderInfoPresenterImpl.this.order.order, CallDriverAction.ProcessError.INSTANCE, "history");
                });
                return;
            }
            this.view.showMessage(this.resourceManager.getString(R.string.alert_driver_phone_number));
            this.analyticsLogger.logDriverAction(this.order.order, CallDriverAction.ProcessError.INSTANCE, "history");
        }
    }

    @Override
    public void onRemoveClick() {
        if (this.view != null) {
            ((OrderInfoView) this.view).showRemoveOrderDialog();
        }
    }

    /**
     * Re-running this disposes the earlier check. The order is closed only when checkOrderExists
     * emits true; false shows the failure text.
     */
    @Override
    public void removeOrder() {
        DisposableUtilsKt.disposeIfActive(this.removeOrderSubscription);
        this.removeOrderSubscription = this.orderRepository.checkOrderExists(this.order.orderId).doOnSubscribe(disposable -> {
            OrderInfoPresenterImpl.this.addDisposable(disposable);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(isRemoved -> {
            // On true, the result carries null instead of the order, orderModified set to true and
            // the repeat flag false, and then the view closes.
            if (isRemoved.booleanValue()) {
                if (OrderInfoPresenterImpl.this.view != null) {
                    OrderInfoPresenterImpl.this.orderModified = true;
                    ((OrderInfoView) OrderInfoPresenterImpl.this.view).showMessage(OrderInfoPresenterImpl.this.resourceManager.getString(R.string.order_removed));
                    ((OrderInfoView) OrderInfoPresenterImpl.this.view).finishWithResult(null, OrderInfoPresenterImpl.this.orderModified, false);
                    ((OrderInfoView) OrderInfoPresenterImpl.this.view).close();
                }
            } else if (OrderInfoPresenterImpl.this.view != null) {
                ((OrderInfoView) OrderInfoPresenterImpl.this.view).showMessage(OrderInfoPresenterImpl.this.resourceManager.getString(R.string.fail_remove_order));
            }
        }, timber.log.Timber::e);
    }

    @Override
    public void onOrderDetailsClick() {
        if (this.view != null) {
            ((OrderInfoView) this.view).showRoute(this.order);
        }
    }

    /**
     * Loads the client profile. If it holds an e-mail, progress is shown on the main thread, the
     * chain switches back to io to request the invoice, and the result is delivered on the main
     * thread. The order of the observeOn calls keeps the view update on the main thread and the
     * network call on io.
     */
    @Override
    public void sendInvoice() {
        DisposableUtilsKt.disposeIfActive(this.invoiceSubscription);
        this.invoiceSubscription = this.invoiceService.loadClientInfo2(false).flatMapMaybe(clientInfo -> {
            // Clients with no stored e-mail take the empty() branch. That reaches the third callback
            // of subscribe, which opens the e-mail dialog, and the invoice is not requested.
            if (TextUtils.isEmpty(clientInfo.getEmail())) {
                return io.reactivex.Maybe.empty();
            }
            return io.reactivex.Maybe.just(clientInfo.getEmail());
        }).doOnSubscribe(disposable -> {
            OrderInfoPresenterImpl.this.addDisposable(disposable);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSuccess(email -> {
            if (OrderInfoPresenterImpl.this.view != null) {
                ((OrderInfoView) OrderInfoPresenterImpl.this.view).setInvoiceEmailProgress(true);
            }
        }).observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(email -> {
            // The e-mail value is not passed on; the order id alone selects the invoice request.
            return OrderInfoPresenterImpl.this.orderRepository.getOrderCancelResult(OrderInfoPresenterImpl.this.order.orderId).toMaybe();
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SendInvoiceResultHandler(), new SendInvoiceErrorHandler(), () -> {
            // no e-mail known for the client: ask for one
            if (OrderInfoPresenterImpl.this.view != null) {
                ((OrderInfoView) OrderInfoPresenterImpl.this.view).showEmailDialog();
            }
        });
    }

    /**
     * Saves the entered e-mail to the client profile and then requests the invoice, using the same
     * handlers as sendInvoice. Progress is shown before subscribing, and the handlers hide it
     * again on success, failure or error.
     */
    @Override
    public void sendInvoiceEmail(String email) {
        DisposableUtilsKt.disposeIfActive(this.invoiceSubscription);
        if (this.view != null) {
            ((OrderInfoView) this.view).setInvoiceEmailProgress(true);
        }
        // The other profile arguments are passed as null and false. The invoice request starts
        // only after the update emits, and its string result is ignored.
        this.invoiceSubscription = this.invoiceService.updateClientInfo(null, email, null, null, false).flatMap(resultString -> {
            return OrderInfoPresenterImpl.this.orderRepository.getOrderCancelResult(OrderInfoPresenterImpl.this.order.orderId);
        }).doOnSubscribe(disposable -> {
            OrderInfoPresenterImpl.this.addDisposable(disposable);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SendInvoiceResultHandler(), new SendInvoiceErrorHandler());
    }

    @Override
    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    /**
     * A null orderId shows the parameter error and records an IllegalArgumentException. Otherwise
     * the breakdown opens only if one is cached and non-empty, so a tap before loading finishes
     * does nothing.
     */
    @Override
    public void showOrderPriceDetail() {
        if (this.order.orderId == null) {
            if (this.view != null) {
                ((OrderInfoView) this.view).showMessage(this.resourceManager.getString(R.string.incorrect_order_params));
                this.errorLogger.recordThrowable(new IllegalArgumentException("Received order with null orderId"));
            }
        } else if (this.orderPriceDetail != null && !this.orderPriceDetail.getDetails().isEmpty() && this.view != null) {
            ((OrderInfoView) this.view).showOrderPriceDetail(this.orderPriceDetail);
        }
    }

    /**
     * orderModified is set even when the id check fails. The history's first entry is opened as a
     * finished order; an empty list makes get(0) throw, which RxJava passes to the error consumer,
     * where it is only logged.
     */
    @Override
    public void showOrderHistory() {
        this.orderModified = true;
        if (this.order.orderId == null) {
            if (this.view != null) {
                ((OrderInfoView) this.view).showMessage(this.resourceManager.getString(R.string.incorrect_order_params));
                this.errorLogger.recordThrowable(new IllegalArgumentException("Received order with null orderId"));
            }
        } else {
            this.orderRepository.getOrderHistory(this.order.orderId, false).doOnSubscribe(disposable -> {
                OrderInfoPresenterImpl.this.addDisposable(disposable);
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(orders -> {
                if (OrderInfoPresenterImpl.this.view != null) {
                    ((OrderInfoView) OrderInfoPresenterImpl.this.view).openOrderFinished(orders.get(0));
                }
            }, timber.log.Timber::e);
        }
    }

    /**
     * When shouldUpdateOrder(order, true) returns true, the order goes back with the repeat flag
     * true and the screen closes. Otherwise the failure text is shown and the order id is logged.
     */
    @Override
    public void repeatTrip() {
        if (this.orderRepository.shouldUpdateOrder(this.order.order, true)) {
            if (this.view != null) {
                ((OrderInfoView) this.view).finishWithResult(this.order, this.orderModified, true);
                ((OrderInfoView) this.view).close();
            }
        } else if (this.view != null) {
            ((OrderInfoView) this.view).showMessage(this.resourceManager.getString(R.string.fail_repeat_trip));
            this.errorLogger.logMessage("Fail to repeat trip: " + this.order.orderId);
        }
    }

    /**
     * Opens the receipts only when the URL list has entries; updateView sets the button's
     * visibility with the same test.
     */
    @Override
    public void onFiscalReceiptClick() {
        if (this.view != null) {
            if (DialogUtils.isNotNullOrEmpty(this.order.order.getFiscalReceiptUrls())) {
                ((OrderInfoView) this.view).openFiscalReceipts(this.order.order.getFiscalReceiptUrls());
            }
        }
    }

    /**
     * Hands back the order and orderModified with the repeat flag false, without closing the view.
     */
    @Override
    public void returnOrderResult() {
        if (this.view != null) {
            ((OrderInfoView) this.view).finishWithResult(this.order, this.orderModified, false);
        }
    }

    /**
     * Only ratings from 1 to 5 are handled; anything else is ignored. Example: rating 4 on an
     * order rated 3 stores 4 and sets orderModified, rating 3 again only refreshes the view, and
     * rating 6 does nothing. The second showRating argument is false for cancelled orders.
     */
    @Override
    public void setRating(int rating) {
        if (rating >= 1 && rating <= 5) {
            if (this.order.getRating() != rating) {
                this.orderModified = true;
                this.order.setRating(rating);
            }
            if (this.view != null) {
                boolean isCanceled;
                if (OrderStatus.isCancelled(this.order.order.getStatus())) {
                    isCanceled = true;
                } else {
                    isCanceled = false;
                }
                ((OrderInfoView) this.view).showRating(this.order.getRating(), !isCanceled);
            }
        }
    }

    /**
     * Only true starts a hint request; false leaves any running request as it is.
     */
    @Override
    public void onEmailHintAllowed(boolean allowed) {
        if (allowed) {
            subscribeEmailHint();
        }
    }

    /**
     * Renders the whole screen from order. It loads the breakdown once or reuses the cached one,
     * puts placeholders in for missing addresses, and formats a null price as "0" with the rubles
     * string.
     */
    @Override
    public void updateView() {
        if (this.view != null) {
            boolean isCanceled;
            if (this.orderPriceDetail == null) {
                loadOrderPriceDetail(this.order.orderId);
            } else {
                showPriceDetail(this.orderPriceDetail, false);
            }
            PlaceObject source = this.order.order.getPickUpAddress();
            List<PlaceObject> destinations = this.order.order.getRoutePlaces();
            if (source == null) {
                source = AddressMapper.unknownAddress(this.resourceManager);
            }
            // The placeholder is added to the list returned by getRoutePlaces, so that list must
            // accept additions.
            if (destinations.isEmpty()) {
                destinations.add(AddressMapper.tellToDriver(this.resourceManager));
            }
            if (OrderStatus.isCancelled(this.order.order.getStatus())) {
                isCanceled = true;
            } else {
                isCanceled = false;
            }
            ((OrderInfoView) this.view).setRouteAddresses(source, destinations);
            ((OrderInfoView) this.view).setOrderCanceledVisible(isCanceled);
            ((OrderInfoView) this.view).showRating(this.order.getRating(), !isCanceled);
            ((OrderInfoView) this.view).setOrderDateText(this.order.date);
            ((OrderInfoView) this.view).setOrderPriceText(this.resourceManager.getStringFormatted(R.string.price_rubles, this.order.getPrice() != null ? this.order.getPrice() : "0"));
            // Car details appear only when both model and plate are set. Cancelled orders use the
            // two-line format and others the composite one.
            if (!TextUtils.isEmpty(this.order.auto) && !TextUtils.isEmpty(this.order.carNumber)) {
                if (isCanceled) {
                    ((OrderInfoView) this.view).setOrderDetailsText(this.resourceManager.getStringFormatted(R.string.order_details_two_lines, this.order.auto, this.order.carNumber));
                } else {
                    ((OrderInfoView) this.view).setOrderDetailsText(this.resourceManager.getStringFormatted(R.string.order_details_composite, this.order.auto, this.order.carNumber));
                }
            }
            ((OrderInfoView) this.view).showDriverInfo(this.order.driverName, this.order.driverPhotoLink);
            ((OrderInfoView) this.view).setFiscalReceiptVisible(DialogUtils.isNotNullOrEmpty(this.order.order.getFiscalReceiptUrls()));
            // The call button is enabled only for a known status that is not cancelled and when
            // the nested order allows calling. This test uses order.status, while the cancelled
            // flag above uses the nested order's status.
            boolean isCallDriverEnabled = (this.order == null || this.order.status == null || OrderStatus.isCancelled(this.order.status) || !this.order.order.isNeedShowCallDriver()) ? false : true;
            ((OrderInfoView) this.view).setCallDriverEnabled(isCallDriverEnabled);
        }
    }

    @Override
    public void detach(OrderInfoView view) {
        // The hint source is released only when the current view detaches, so a stale view
        // detaching late leaves it alone. The release happens before super.detach.
        if (this.view == view) {
            this.emailHintProvider.release();
        }
        super.detach(view);
    }
}
