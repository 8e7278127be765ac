/*
 * Plain holder of a report answer's code and message; the fields default to 0 and null.
 */
package com.valderen.sdk.bean;

/**
 * A report answer, read from JSON {"ret": int, "msg": string}. ret 1 is success, -1 drops the
 * task.
 */
public class AdOperatorResBean {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
