/*
 * Callbacks a countdown source sends for one task id: start, a tick with remaining whole seconds,
 * finish, cancel, pause and resume.
 */
package com.valderen.sdk.advertisement.countdown;

public interface CountdownListener {
    public void onTaskStart(CountdownSource source, String taskId);
    public void onTaskTick(CountdownSource source, String taskId, int remindSeconds);
    public void onTaskFinish(CountdownSource source, String taskId);
    public void onTaskCancel(CountdownSource source, String taskId);

    public void onTaskPause(CountdownSource source, String taskId);
    public void onTaskResume(CountdownSource source, String taskId);
}
