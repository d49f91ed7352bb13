/*
 * Assigns a SupportChatFragment's dependencies straight into its fields: an AppLogger into
 * analytics, a DeviceHelper into appUtils, a Picasso instance into picasso, a SupportChatPresenter
 * into presenter and a ResourceProvider into resourceUtils. Each static setter touches one field
 * only, so the setters can be called in any order.
 */
package com.zennomex.presentation.supportchat.view;

import com.zennomex.logger.AppLogger;
import com.zennomex.di.service.SupportChatPresenter;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.squareup.picasso.Picasso;

public final class SupportChatViewMembersInjector {
  public static void setLogger(SupportChatFragment instance, AppLogger analytics) {
    instance.analytics = analytics;
  }

  public static void setAnalytics(SupportChatFragment instance,
      DeviceHelper appUtils) {
    instance.appUtils = appUtils;
  }

  public static void setPicasso(SupportChatFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void setImageLoader(SupportChatFragment instance,
      SupportChatPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setResources(SupportChatFragment instance, ResourceProvider appUtils) {
    instance.resourceUtils = appUtils;
  }
}
