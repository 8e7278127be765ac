/*
 * Reload hooks the task list calls on retry, refresh and return.
 */
package com.valderen.sdk.advertisement.list;

public interface TaskLoader {
    void refreshStatus();
    void loadTasks();
}
