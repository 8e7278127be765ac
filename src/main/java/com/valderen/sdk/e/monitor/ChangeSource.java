package com.valderen.sdk.e.monitor;

/**
 * Marks the object that reports a task start to a ChangeListener.
 */
public interface ChangeSource {
}
