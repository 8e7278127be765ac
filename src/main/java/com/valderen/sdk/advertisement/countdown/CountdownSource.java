/*
 * Empty marker type passed as the sender in countdown callbacks.
 */
package com.valderen.sdk.advertisement.countdown;

public interface CountdownSource {
  
}
