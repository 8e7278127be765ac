/*
 * Stand-in for the Smaato ad SDK (com.smaato.soma), which is not served: why a load failed.
 */
package com.smaato.soma;

public enum ErrorCode {
    NO_ERROR, NO_AD_AVAILABLE, UNKNOWN_PUBLISHER_OR_ADSPACE_ID
}
