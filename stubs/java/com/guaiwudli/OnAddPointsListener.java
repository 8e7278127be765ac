/* Part of the Dianle SDK stand-in (see DevInit): told when points are awarded for an offer. */
package com.guaiwudli;

public interface OnAddPointsListener {
    void addPointsSucceeded(String adName, String packName, int number);

    void addPointsFailed(String error);
}
