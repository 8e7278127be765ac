package com.valderen.sdk.monitor;

/**
 * Marks the object that reports a task start to a ChangeListener.
 */
public interface ChangeSource {
}
