/*
 * Fills in the dependencies of an existing FcmListenerService, one static method per field, each
 * assigning the given object directly to that field. The eleven setters do not depend on one
 * another, so they can be called in any order, and a field whose setter has not run keeps its
 * prior value. Nothing is checked: a null instance throws NullPointerException, and a null value
 * is stored as is.
 */
package com.zennomex.service;

import com.zennomex.device2.DeviceInfo;
import com.zennomex.mapping.AppNotificationMapper;
import com.zennomex.notifications.AppNotificationRepository;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.preferences.ClientPrefs;
import com.zennomex.di.profile.ProfileSettings;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.AppNotifier;
import com.zennomex.util.DeviceHelper;

public final class FcmListenerInjector {
  public static void injectAnalytics(FcmListenerService instance,
      AppLogger analytics) {
    instance.analytics = analytics;
  }

  /**
   * Field names differ from the parameter types here: appDataRepository holds a DeviceInfo, and
   * appRepository below holds an AppNotificationMapper.
   */
  public static void injectAppDataRepository(FcmListenerService instance, DeviceInfo appDataRepository) {
    instance.appDataRepository = appDataRepository;
  }

  public static void injectAppRepository(FcmListenerService instance, AppNotificationMapper appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectAppNotificationRepository(FcmListenerService instance, AppNotificationRepository appNotificationRepository) {
    instance.appNotificationRepository = appNotificationRepository;
  }

  public static void injectAppPrefs(FcmListenerService instance, AppPrefs appPrefs) {
    instance.appPrefs = appPrefs;
  }

  public static void injectAppUtils(FcmListenerService instance, DeviceHelper appUtils) {
    instance.appUtils = appUtils;
  }

  public static void injectClientInteractor(FcmListenerService instance, ClientInteractor clientInteractor) {
    instance.clientInteractor = clientInteractor;
  }

  public static void injectClientPrefs(FcmListenerService instance, ClientPrefs clientPrefs) {
    instance.clientPrefs = clientPrefs;
  }

  public static void injectNotificationUtils(FcmListenerService instance,
      AppNotifier notificationUtils) {
    instance.notificationUtils = notificationUtils;
  }

  public static void injectOrderInteractor(FcmListenerService instance, OrderService orderInteractor) {
    instance.orderInteractor = orderInteractor;
  }

  /**
   * The pushInteractor field is typed ProfileSettings, from the di.profile package.
   */
  public static void injectPushInteractor(FcmListenerService instance, ProfileSettings pushInteractor) {
    instance.pushInteractor = pushInteractor;
  }
}
