/* Part of the Dianle SDK stand-in (see DevInit): the kind of offer a download belongs to. */
package com.guaiwudli;

public enum AdType {
    ADLIST, ADSIGNTASKLIST, ADTIMETASKLIST, ADINSTALLTASKLIST
}
