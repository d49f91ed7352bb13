package com.zennomex.repository.calculation;

import d.b.c_2;

public final class CalculationRepositoryImplFactory implements c_2<CalculationRepositoryImpl> {
  /**
   * With no dependencies, one shared factory suffices. get() still creates a fresh repository on
   * each call.
   */
  private static final CalculationRepositoryImplFactory INSTANCE = new CalculationRepositoryImplFactory();

  @Override
  public CalculationRepositoryImpl get() {
    return new CalculationRepositoryImpl();  }

  public static CalculationRepositoryImplFactory create() {
    return INSTANCE;
  }
}
