/*
 * Dagger factory that makes a new CommentPresenterImpl on each get() call, passing it the
 * CallbackRegistry that its single Provider returns at that moment; create is a static shortcut
 * for the constructor.
 */
package com.zennomex.presentation.comment.presenter;

import com.zennomex.navigation.CallbackRegistry;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommentPresenterFactory  implements Factory<CommentPresenterImpl> {
  private final Provider<CallbackRegistry> interactor;

  public CommentPresenterFactory(Provider<CallbackRegistry> interactor) {
    this.interactor = interactor;
  }

  @Override
  public CommentPresenterImpl get() {
    return new CommentPresenterImpl(interactor.get());
  }

  public static CommentPresenterFactory create(Provider<CallbackRegistry> interactor) {
    return new CommentPresenterFactory(interactor);
  }
}
