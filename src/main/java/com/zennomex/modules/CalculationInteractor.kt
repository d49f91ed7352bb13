/*
 * Declares the contract for starting a price calculation and for watching the calculations it
 * produces.
 */
package com.zennomex.modules

import com.zennomex.domain.entity.CalculationData
import io.reactivex.Maybe
import io.reactivex.Observable

interface CalculationInteractor {

    /**
     * Observes calculation data.
     */
    fun observeCalculation(): Observable<CalculationData>

    fun calculatePrices(): Maybe<CalculationData>

}
