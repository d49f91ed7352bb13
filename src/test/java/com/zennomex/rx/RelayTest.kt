package com.zennomex.rx

import org.junit.Assert.assertEquals
import org.junit.Test

/** Screens subscribe late: state relays hand them the latest value, event relays only what comes next. */
class RelayTest {

    @Test
    fun behaviorRelayReplaysOnlyTheLatestValue() {
        val relay = BehaviorRelay.create<String>()
        relay.accept("a")
        relay.accept("b")
        val late = relay.observe().test()
        relay.accept("c")

        late.assertValues("b", "c").assertNotComplete()
        assertEquals("c", relay.value)
        BehaviorRelay.create(false).observe().test().assertValue(false)
    }

    @Test
    fun eventRelayKeepsNothingForLaterSubscribers() {
        val relay = EventRelay.create<String>()
        relay.accept("a")
        val late = relay.observe().test()
        relay.accept("b")

        late.assertValues("b")
    }
}
