/*
 * Supplies a stream step that takes a client's default options, or a fresh ClientDefaultOptions
 * when absent, so later steps get a non-null value.
 */
package com.zennomex.di.session

import com.zennomex.api.entities.ClientDefaultOptions
import com.zennomex.entity.CmFullClientInfo
import io.reactivex.functions.Function

internal object DefaultOptionsMapper : Function<CmFullClientInfo, ClientDefaultOptions> {

    override fun apply(t: CmFullClientInfo): ClientDefaultOptions {
        return t.defaultOptions
                // There is no default options ->  create new
                ?: ClientDefaultOptions()
    }

}
