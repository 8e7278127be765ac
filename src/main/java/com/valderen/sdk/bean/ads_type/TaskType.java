/*
 * Declares task kinds, each carrying a number: NORMAL 1, DEEP 2 and OTHER 0, so declaration order
 * differs from number order.
 */
package com.valderen.sdk.bean.ads_type;

import java.io.Serializable;

public enum TaskType implements Serializable {

    NORMAL (1),
    DEEP   (2),
    OTHER  (0),

    ;

    private int typeValue;

    TaskType(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
