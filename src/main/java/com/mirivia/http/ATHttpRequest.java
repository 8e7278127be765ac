/*
 * Keeps a static registry of running HTTP clients keyed by an ID that goes up by one on each
 * create. create builds a client, attaches the shared listener, stores the client and starts it,
 * then returns the ID that callers later pass to cancel. When a client reports that it is over,
 * the listener removes its entry under the class lock, which is the same lock the synchronized
 * static methods hold.
 */
package com.mirivia.http;

import java.util.HashMap;

public class ATHttpRequest 
{
	private static HashMap<Integer,ATHttpRequestClient> mClientsMap = new HashMap<Integer,ATHttpRequestClient>();
	private static int mClientID = 0;
	
	private static ATHttpRequestClient.PSHttpRequstClientListener mClientListener =  new ATHttpRequestClient.PSHttpRequstClientListener()
	{
		@Override
		public void clientOver(int clientID, int state) 
		{
			synchronized (ATHttpRequest.class)
			{
		        // The containsKey check makes a second clientOver for an ID already removed do
		        // nothing.
		        if (mClientsMap.containsKey(clientID))
		            mClientsMap.remove(clientID);
			}
		}

	};
	public static synchronized int create(String httpUrl
			, String httpMode
			, int timeout
			, HashMap<String,String> headers
			, String outData
			, String filePath
			, int luaFunc)
	{
	    ++mClientID;
        ATHttpRequestClient client = new ATHttpRequestClient(
        		mClientID
        		, httpUrl
        		, httpMode
        		, timeout
        		, headers
        		, outData
        		, filePath
        		, luaFunc);
        client.setListener( mClientListener );
        mClientsMap.put(mClientID, client);
        client.start();
		return mClientID;
	}
	
	public static synchronized void cancel(int clientID) 
	{
		if( mClientsMap.containsKey( clientID ) )
		{
			mClientsMap.get( clientID ).cancel();
		}
	}
}
