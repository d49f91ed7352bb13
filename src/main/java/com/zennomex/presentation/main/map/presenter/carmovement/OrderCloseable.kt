/*
 * Contract with a single close operation, which OrderView inherits.
 */
package com.zennomex.presentation.main.map.presenter.carmovement

interface OrderCloseable {

    fun close()
}
