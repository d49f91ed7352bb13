/*
 * Contract for a stream of calculation data that callers both publish and observe.
 */
package com.zennomex.calculation

import com.zennomex.domain.entity.CalculationData
import io.reactivex.Observable

interface CalculationRepository {

  fun observe(): Observable<CalculationData>

  fun publish(calculationData: CalculationData)
}
