/*
 * Holds the two outcomes a result can have: success or error.
 */
package com.zennomex.presentation.main.result

enum class ResultStatus {
    SUCCESS,
    ERROR
}
