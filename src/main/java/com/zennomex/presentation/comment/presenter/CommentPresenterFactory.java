package com.zennomex.presentation.comment.presenter;

import com.zennomex.navigation.CallbackRegistry;

import d.b.c_2;
import f.a.a_2;

/**
 * Each get() reads the holder again and returns a new CommentPresenterImpl, so callers never share
 * an instance.
 */
public final class CommentPresenterFactory  implements c_2<CommentPresenterImpl> {
  private final a_2<CallbackRegistry> interactor;

  public CommentPresenterFactory(a_2<CallbackRegistry> interactor) {
    this.interactor = interactor;
  }

  @Override
  public CommentPresenterImpl get() {
    return new CommentPresenterImpl(interactor.get());
  }

  public static CommentPresenterFactory create(a_2<CallbackRegistry> interactor) {
    return new CommentPresenterFactory(interactor);
  }
}
