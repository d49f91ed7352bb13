/*
 * Filters map-centre offsets and passes the results to offsetRelay, which callers observe through
 * getOffsets. setMapOffset is the single entry point. lastEmitted drops repeats, and
 * lastMainOffset keeps the most recent MAIN value that OVERLAY values are measured against.
 */
package com.zennomex.presentation.main.mapoffset

import com.zennomex.rx.BehaviorRelay
import io.reactivex.Observable

/**
 * Смещение центра карты. Смещение OVERLAY, не превышающее последнее положительное
 * смещение MAIN, заменяется им
 */
class MapOffsetController {

    private val offsetRelay = BehaviorRelay.create<MapOffset>()

    private var lastEmitted = MapOffset(0, MapOffsetType.MAIN)
    private var lastMainOffset = MapOffset(0, MapOffsetType.MAIN)

    fun getOffsets(): Observable<MapOffset> = offsetRelay.observe()

    fun setMapOffset(mapOffset: MapOffset) {
        // Data-class equality on offset and type drops exact repeats; the check uses the incoming
        // value, before any OVERLAY conversion.
        if (lastEmitted == mapOffset) {
            return
        }

        var resultMapOffset = mapOffset

        when (resultMapOffset.type) {
            MapOffsetType.MAIN -> {
                // Only MAIN inputs update lastMainOffset; converted OVERLAY results never do.
                lastMainOffset = resultMapOffset
                lastEmitted = resultMapOffset
                offsetRelay.accept(resultMapOffset)
            }
            MapOffsetType.OVERLAY -> {
                val mainOffset = lastMainOffset.offset
                // With lastMainOffset at 300, OVERLAY 200 becomes MAIN 300, while OVERLAY 400
                // passes on unchanged.
                if (mainOffset > 0 && mainOffset >= resultMapOffset.offset) {
                    resultMapOffset = MapOffset(mainOffset, MapOffsetType.MAIN)
                } else if (resultMapOffset.offset <= mainOffset) {
                    resultMapOffset = MapOffset(
                        resultMapOffset.offset,
                        MapOffsetType.MAIN
                    )
                }
                offsetRelay.accept(resultMapOffset)
                lastEmitted = resultMapOffset
            }
        }
    }
}
