/*
 * Maps each CommentUpdateSource ordinal to a switch branch number: USER to 1 and SERVER to 2.
 */
package com.zennomex.orderoptions;

/**
 * Таблица соответствия ordinal источника изменения и номера ветки switch.
 */
public final class UserServerSwitchMap {
    /**
     * The array is sized by CommentUpdateSource.values(). Constants without an entry below read as
     * 0.
     */
    public static final int[] $SwitchMap$com$zennomex$core$orderoptions$UpdateSource = new int[CommentUpdateSource.values().length];

    static {
        $SwitchMap$com$zennomex$core$orderoptions$UpdateSource[CommentUpdateSource.USER.ordinal()] = 1;
        $SwitchMap$com$zennomex$core$orderoptions$UpdateSource[CommentUpdateSource.SERVER.ordinal()] = 2;
    }
}
