/*
 * Hands a ServiceImpl to an OrderPriceDetailDialog by writing it straight into the dialog's
 * presenter field.
 */
package com.zennomex.di.controller.inject;

import com.zennomex.di.controller.ServiceImpl;

public final class ServiceInjector {
    public static void injectService(OrderPriceDetailDialog orderPriceDetailDialog, ServiceImpl service) {
        orderPriceDetailDialog.presenter = service;
    }
}
