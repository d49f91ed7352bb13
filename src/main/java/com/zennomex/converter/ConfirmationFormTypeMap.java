/*
 * Maps ConfirmationFormType ordinals to int labels: CARPOOL gets 1, and every other constant keeps
 * the array default 0.
 */
package com.zennomex.converter;

import com.zennomex.api.entities.ConfirmationFormType;

public final class ConfirmationFormTypeMap {
    public static final int[] $SwitchMap$com$zennomex$api$entities$ConfirmationFormType = new int[ConfirmationFormType.values().length];

    static {
        $SwitchMap$com$zennomex$api$entities$ConfirmationFormType[ConfirmationFormType.CARPOOL.ordinal()] = 1;
    }
}
