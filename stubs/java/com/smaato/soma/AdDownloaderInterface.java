/*
 * Stand-in for the Smaato ad SDK (com.smaato.soma), which is not served: what loaded an ad.
 */
package com.smaato.soma;

public interface AdDownloaderInterface {
}
