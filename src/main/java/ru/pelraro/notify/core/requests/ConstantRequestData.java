/*
 * Gsonable payload type; neither constructor stores anything, so instances carry no fields.
 */
package ru.pelraro.notify.core.requests;

import ru.pelraro.notify.core.utils.Gsonable;

public class ConstantRequestData implements Gsonable {

    private ConstantRequestData() {
    }

    /** Ignored */
    public ConstantRequestData(String name, String value) {}
}
