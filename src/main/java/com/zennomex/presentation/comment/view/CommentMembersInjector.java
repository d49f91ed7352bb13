/*
 * Static helpers that assign a ResourceProvider and a CommentPresenter directly into a
 * CommentFragment's fields, overwriting any earlier values; injectRouter sets the resourceUtils
 * field.
 */
package com.zennomex.presentation.comment.view;

import com.zennomex.presentation.comment.presenter.CommentPresenter;
import com.zennomex.util.ResourceProvider;

public final class CommentMembersInjector {
  public static void injectRouter(CommentFragment instance, ResourceProvider resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void injectPresenter(CommentFragment instance, CommentPresenter presenter) {
    instance.presenter = presenter;
  }
}
