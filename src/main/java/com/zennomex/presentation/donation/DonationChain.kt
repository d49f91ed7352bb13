package com.zennomex.presentation.donation

/** Чейн для экрана [DonationFragment] */
enum class DonationChain {
    /**
     * DonationActivity always opens the screen with this chain.
     */
    MAIN_CHAIN,
    ORDER_FINISHED_CHAIN
}
