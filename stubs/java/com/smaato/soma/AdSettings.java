/*
 * Stand-in for the Smaato ad SDK (com.smaato.soma), which is not served: the ids of an ad request.
 */
package com.smaato.soma;

public class AdSettings {
    long publisherId;
    long adspaceId;

    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    public void setAdspaceId(long adspaceId) {
        this.adspaceId = adspaceId;
    }
}
