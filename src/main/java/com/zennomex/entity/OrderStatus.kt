/*
 * Lists the order lifecycle statuses, each with a Russian description, and groups them into
 * overlapping categories through companion predicates. Each predicate is a fixed membership test
 * over the constants, so a new status needs a decision for every predicate. isOpen is the only
 * predicate built from other predicates.
 */
package com.zennomex.entity

enum class OrderStatus(private val humanDescription: String) {
    R("заказ оформлен"),
    A("водитель назначен"),
    RC("машина подана"),
    OW("в пути"),
    CC("заказ отменен"),
    CP("заказ завершен"),
    NC("отменен системой"),
    LATER_R("заказ запланирован"),
    LATER_A("водитель назначен на запланированный заказ"),
    ASAP_R("поиск водителя"),
    ASAP_A_BUSY("водитель назначен, но он на другом заказе"),
    ASAP_A_THIS("водитель в пути"),
    H("холдирование средств"),
    NP("ошибка при оплате"),
    AP_CC("водитель не найден");


    /**
     * Prints the constant name followed by the upper-cased description, e.g. CP prints as "CP:
     * ЗАКАЗ ЗАВЕРШЕН".
     */
    override fun toString(): String = "$name: ${humanDescription.uppercase()}"

    companion object {
        @JvmStatic
        fun isActive(status: OrderStatus): Boolean {
            // Scheduled statuses, ASAP_A_BUSY, H, NP, AP_CC and the cancelled and completed ones
            // are not active.
            return status == R || status == A || status == RC || status == OW || status == ASAP_R || status == ASAP_A_THIS
        }

        @JvmStatic
        fun isAwaitingAction(status: OrderStatus): Boolean =
            status == R || status == ASAP_R || status == H || status == AP_CC

        fun isDriverAssigned(status: OrderStatus): Boolean =
            status == A || status == RC || status == OW || status == ASAP_A_THIS
                || status == LATER_A || status == ASAP_A_BUSY


        @JvmStatic
        fun isOnTheWay(status: OrderStatus): Boolean = status == OW

        /**
         * A strict subset of isDriverAssigned: it leaves out RC and OW.
         */
        @JvmStatic
        fun isDriverAssignedNow(status: OrderStatus): Boolean =
            status == ASAP_A_THIS || status == ASAP_A_BUSY || status == A ||
                status == LATER_A

        /**
         * Includes RC and NP but not OW, so its set differs from isDriverAssigned on both sides.
         */
        @JvmStatic
        fun isDriverInvolved(status: OrderStatus): Boolean =
            status == ASAP_A_THIS || status == ASAP_A_BUSY || status == A
                || status == LATER_A || status == RC || status == NP


        /**
         * CP does not count here, so a completed order is finished but not ongoing.
         */
        @JvmStatic
        fun isOrderOngoing(status: OrderStatus): Boolean =
            status == ASAP_R || status == ASAP_A_BUSY || status == ASAP_A_THIS ||
                status == A || status == RC || status == OW


        /**
         * Every cancelled status is also finished, so this equals !isFinished; e.g. isOpen(H) is
         * true and isOpen(CP) is false.
         */
        fun isOpen(status: OrderStatus): Boolean = !isCancelled(status) && !isFinished(status)

        @JvmStatic
        fun isCancelled(status: OrderStatus): Boolean =
            status == CC || status == NC

        @JvmStatic
        fun isFinished(status: OrderStatus): Boolean =
            status == CP || status == CC || status == NC

        @JvmStatic
        fun isScheduled(status: OrderStatus): Boolean =
            status == LATER_A || status == LATER_R

        /**
         * The statuses whose ETA the app shows: the driver's arrival on the map marker
         * (ASAP_A_THIS, ASAP_A_BUSY) and the arrival at the drop-off while on the way (OW).
         */
        @JvmStatic
        fun isEtaVisible(status: OrderStatus): Boolean =
            status == ASAP_A_THIS || status == ASAP_A_BUSY || status == OW
    }
}
