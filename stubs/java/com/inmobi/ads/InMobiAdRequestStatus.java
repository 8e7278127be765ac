/* Stand-in for the InMobi ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode {
        REQUEST_INVALID
    }

    private final StatusCode code;

    public InMobiAdRequestStatus(StatusCode code) {
        this.code = code;
    }

    /**
     * The message is fixed here, whatever the status code.
     */
    public String getMessage() {
        return "SDK not initialised with an account id";
    }

    @Override
    public String toString() {
        return code + ": " + getMessage();
    }
}
