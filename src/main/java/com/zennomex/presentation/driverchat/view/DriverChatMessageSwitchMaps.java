/*
 * Turns enum constants into small case numbers so a switch over a message's sender or status can
 * branch on an int. Both arrays are filled once, when the class is first initialized, and are
 * indexed by ordinal.
 */
package com.zennomex.presentation.driverchat.view;

import com.zennomex.domain.entity.DriverChatMessage;

// Ordinal lookup tables for switches over the sender and status of a driver chat message.
public final class DriverChatMessageSwitchMaps {
    /**
     * Sized to every Sender constant, so any ordinal is in range; a constant not assigned below
     * keeps 0. For example, SYSTEM_CLOSE.ordinal() reads 5.
     */
    public static final int[] $SwitchMap$com$zennomex$domain$entity$DriverChatMessage$Sender = new int[DriverChatMessage.Sender.values().length];
    /**
     * Final but declared without a value, so the static block must assign it exactly once before
     * the fill at 18.
     */
    public static final int[] $SwitchMap$com$zennomex$domain$entity$DriverChatMessage$Status;

    static {
        $SwitchMap$com$zennomex$domain$entity$DriverChatMessage$Sender[DriverChatMessage.Sender.SYSTEM.ordinal()] = 1;
        $SwitchMap$com$zennomex$domain$entity$DriverChatMessage$Sender[DriverChatMessage.Sender.CLIENT.ordinal()] = 2;
        $SwitchMap$com$zennomex$domain$entity$DriverChatMessage$Sender[DriverChatMessage.Sender.CLIENT_COMMENT.ordinal()] = 3;
        $SwitchMap$com$zennomex$domain$entity$DriverChatMessage$Sender[DriverChatMessage.Sender.DRIVER.ordinal()] = 4;
        $SwitchMap$com$zennomex$domain$entity$DriverChatMessage$Sender[DriverChatMessage.Sender.SYSTEM_CLOSE.ordinal()] = 5;
        $SwitchMap$com$zennomex$domain$entity$DriverChatMessage$Status = new int[DriverChatMessage.Status.values().length];
        // Only SENDING (1) and NOT_SENT (2) get entries; any other Status reads 0.
        $SwitchMap$com$zennomex$domain$entity$DriverChatMessage$Status[DriverChatMessage.Status.SENDING.ordinal()] = 1;
        $SwitchMap$com$zennomex$domain$entity$DriverChatMessage$Status[DriverChatMessage.Status.NOT_SENT.ordinal()] = 2;
    }
}
