/*
 * Keeps deferred AdTask objects in insertion order, at most one per action name, and replays them
 * together. enqueue and runAll hold the same lock object, so no task can be added while another
 * thread drains the queue. A second enqueue for an action already waiting is dropped, so the first
 * task's arguments and callback win.
 */
package net.pelnetia.sdk.task;

import java.util.ArrayList;

/**
 * A collection of AdWall SDK tasks that will be executed in order
 * at some other point in time. These requests are delegated by calls that have
 * no current SDK session and need to complete their job later.
 */
public class AdTaskQueue
{
	private static AdTaskQueue instance = null;
	/**
	 * Raw list that only ever holds AdTask objects, as enqueue is the only way in.
	 */
	private java.util.ArrayList tasks = null;
	private Object lock = null;
	
	public static final synchronized AdTaskQueue getInstance()
	{
		if ( instance == null )
		{
			instance = new AdTaskQueue();
		}
		
		return instance;
	}
	
	/**
	 * Creates an empty queue; normally obtained through {@link #getInstance()}.
	 */
	public AdTaskQueue()
	{
		lock = new Object();
		tasks = new java.util.ArrayList();
	}
	
	/**
	 * @return true if a task with the same action is already queued
	 */
	private Boolean containsTask( AdTask task )
	{
		Boolean result = false;
		
		for ( AdTask pending : ( ( ArrayList< AdTask > )this.tasks ) )
		{
			if ( pending.matches( task ) )
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Adds the given task to the execution queue unless a task with the
	 * same action is already queued.
	 * 
	 * @param task	The {@link AdTask} to add to the queue
	 */
	public void enqueue( final AdTask task )
	{
		if ( task != null )
		{
			/* Lock access to the task list while checking and adding a worker to it */
			synchronized ( lock )
			{
				// Duplicates are found by action name only, through AdTask.matches.
				if ( containsTask( task ) == false )
				{
					tasks.add( task );
				}
			}
		}
	}
	
	/**
	 * Runs all pending tasks in order, removing each one after it has run.
	 */
	public void runAll()
	{
		synchronized ( lock )
		{
			int i = 0;
			// i stays at zero: each pass runs the head and removes it, and the loop ends when the
			// list is empty.
			while ( i < tasks.size() )
			{
				AdTask task = ( AdTask ) tasks.get( i );
				// The lock is held while the task runs. A task that enqueues on the same thread
				// re-enters the lock, and its new task is appended and run in this same drain. The
				// result is ignored, so a task returning false is still removed.
				task.execute();
				
				tasks.remove( i );
			}
		}
	}
	
	public int size()
	{
		return tasks.size();
	}
}
