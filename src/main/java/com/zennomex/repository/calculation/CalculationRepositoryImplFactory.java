/*
 * Hands out a new CalculationRepositoryImpl on each get call. Because the factory holds no
 * providers, create always returns one shared factory instance.
 */
package com.zennomex.repository.calculation;

import com.zennomex.calculation.CalculationRepositoryImpl;

import dagger.internal.Factory;

public final class CalculationRepositoryImplFactory implements Factory<CalculationRepositoryImpl> {
  private static final CalculationRepositoryImplFactory INSTANCE = new CalculationRepositoryImplFactory();

  @Override
  public CalculationRepositoryImpl get() {
    return new CalculationRepositoryImpl();  }

  public static CalculationRepositoryImplFactory create() {
    return INSTANCE;
  }
}
