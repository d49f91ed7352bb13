/*
 * Publish and observe share one relay; distinctUntilChanged means publishing equal data twice in a
 * row reaches each subscriber only once.
 */
package com.zennomex.calculation

import com.zennomex.domain.entity.CalculationData
import com.zennomex.rx.BehaviorRelay
import io.reactivex.Observable

class CalculationRepositoryImpl : CalculationRepository {

  private val subject: BehaviorRelay<CalculationData> = BehaviorRelay.create()

  override fun observe(): Observable<CalculationData> =
      subject.observe().distinctUntilChanged()

  override fun publish(calculationData: CalculationData) {
    subject.accept(calculationData)
  }
}
