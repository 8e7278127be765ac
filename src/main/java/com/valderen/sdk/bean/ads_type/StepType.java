/*
 * Declares step kinds, each pairing a fixed number from -1 to 3 with a color int, both read
 * through getters.
 */
package com.valderen.sdk.bean.ads_type;

import java.io.Serializable;

public enum StepType implements Serializable {

     UNKNOW         (-1,0xFF007CFD),
     ACTIVE         (0 ,0xFF007CFD),
     A              (1 ,0xFF007CFD),
     B              (2 ,0xFF00AB2C),
     C              (3 ,0xFFF0285C)

    ;

    private int typeValue;
    private int typeColor;

    StepType(int typeValue, int typeColor) {
        this.typeValue = typeValue;
        this.typeColor = typeColor;
    }

    public int getTypeColor() {
        return typeColor;
    }


    public int getTypeValue() {
        return typeValue;
    }

    /**
     * Changes the color on the shared enum constant itself, so every holder of that constant sees
     * the new color until the process ends.
     */
    public void setTypeColor(int typeColor) {
        this.typeColor = typeColor;
    }

}
