/*
 * Maps each DriverChatMessageDto.Sender ordinal to a switch branch number. The table is filled
 * once, when the class initializes.
 */
package com.zennomex.mapping;

import com.zennomex.api.entities.DriverChatMessageDto;

/**
 * Таблица соответствия ordinal отправителя сообщения чата и номера ветки switch.
 */
public final class ChatSenderSwitchMap {
    /**
     * The array has one slot per Sender constant, so every ordinal is in range. Slots not set
     * below hold 0.
     */
    public static final int[] $SwitchMap$com$zennomex$api$entities$DriverChatMessageDto$Sender = new int[DriverChatMessageDto.Sender.values().length];

    static {
        // CLIENT, DRIVER, SYSTEM, SYSTEM_CLOSE and CLIENT_COMMENT map to 1 through 5 in this
        // order. For example, a DRIVER sender looks up 2.
        $SwitchMap$com$zennomex$api$entities$DriverChatMessageDto$Sender[DriverChatMessageDto.Sender.CLIENT.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$DriverChatMessageDto$Sender[DriverChatMessageDto.Sender.DRIVER.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$DriverChatMessageDto$Sender[DriverChatMessageDto.Sender.SYSTEM.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$DriverChatMessageDto$Sender[DriverChatMessageDto.Sender.SYSTEM_CLOSE.ordinal()] = 4;
        $SwitchMap$com$zennomex$api$entities$DriverChatMessageDto$Sender[DriverChatMessageDto.Sender.CLIENT_COMMENT.ordinal()] = 5;
    }
}
