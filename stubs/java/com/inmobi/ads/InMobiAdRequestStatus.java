/* Stand-in for the InMobi ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode {
        NO_FILL, REQUEST_INVALID, NETWORK_UNREACHABLE
    }

    private final StatusCode code;

    public InMobiAdRequestStatus(StatusCode code) {
        this.code = code;
    }

    public String getMessage() {
        return code == StatusCode.REQUEST_INVALID ? "SDK not initialised with an account id" : code.name();
    }

    @Override
    public String toString() {
        return code + ": " + getMessage();
    }
}
