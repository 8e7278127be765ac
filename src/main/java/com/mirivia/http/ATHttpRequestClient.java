/*
 * Runs one HTTP GET or POST on its own worker thread, saves the response body to a file, and
 * reports the outcome to a Lua callback and to a listener. The constructor only builds the thread.
 * start launches it once from the idle state, and cancel acts only while the client is running.
 * Each reporting path calls Lua with a response_code of 200, -201 or -202 and then clears the
 * callback ID, so later paths skip that call.
 */
package com.mirivia.http;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.ATFileManager;
import org.cocos2dx.utils.ATProcessListener;

public class ATHttpRequestClient 
{
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISH = 2;
    public static final int STATE_CANCEL = 3;
    public static final int STATE_ERROR = 4;
	
	private int mClientID = 0;
    /**
     * Read and written by both the worker thread and cancel; it gates start (IDLE only) and cancel
     * (RUNNING only).
     */
    private int mState = STATE_IDLE;
	private Thread mThread = null;
    /**
     * Stays null until the worker opens the connection, so cancel can run before any connection
     * exists.
     */
    private HttpURLConnection mHttp = null;
    private PSHttpRequstClientListener mListener = null;
    /**
     * Lua function handle; zero means there is no callback or that it has already been called.
     */
    private int mLuaFunc = 0;
	
	public ATHttpRequestClient(int clientID
				, final String httpUrl
				, final String httpMode
				, final int timeout
				, final HashMap<String,String> headers
				, final String outData
				, final String filePath
				, int luaFunc)
	{
		mClientID = clientID;
		mLuaFunc = luaFunc;
        mThread = new Thread(new Runnable() 
        {
			@Override
			public void run() 
			{
				String method = httpMode.toUpperCase();
				boolean isPost = method.equals("POST");
				try 
				{
                    // Every mode except POST is sent as GET, so "put" becomes "PUT" and is then
                    // sent as GET.
                    method = isPost ? "POST" : "GET";
					URL _http = new URL(httpUrl);
	                String _protocl = _http.getProtocol().toLowerCase();
	                if (_protocl.equals("https"))
	                {
	                    HttpsURLConnection httpsConn = (HttpsURLConnection) _http.openConnection();
	                    mHttp = httpsConn;
	                }
	                else
	                {
	                	mHttp = (HttpURLConnection) _http.openConnection(); 
	                }
	                // timeout is given in seconds; 10 becomes 10000 ms for both the connect and
	                // the read limit.
	                mHttp.setConnectTimeout(timeout*1000);
	                mHttp.setReadTimeout(timeout*1000);
	                mHttp.setRequestMethod(method);
	                mHttp.setDoInput(true);
	                if (headers!=null)
	                {
	                	Iterator<String> iter = headers.keySet().iterator();
	                	while(iter.hasNext())
	                	{
	                		String key = iter.next();
	                		String value = headers.get(key);
	                		mHttp.setRequestProperty(key, value);
	                	}
	                }
	                if (method.equals("POST"))
	                {
	                	mHttp.setDoOutput(true);
	                	// Writing the body opens the connection, so the explicit connect is needed
	                	// only for GET; a null outData throws here and falls through to the -201
	                	// path.
	                	DataOutputStream printout = new DataOutputStream(mHttp.getOutputStream());
	                	printout.write(outData.getBytes("UTF-8"));
	                	printout.flush ();
	                	printout.close ();
	                }
	                else
	                {
	                	mHttp.connect();
	                }
	                String fullPath = filePath;
	        		// With no target path, the body goes to a file in the writable directory named
	        		// after the current millisecond time, with a ".dat" suffix.
	        		if (fullPath==null||fullPath.length()<=0)
	        			fullPath = Cocos2dxHelper.getCocos2dxWritablePath()+"/"+String.valueOf(System.currentTimeMillis())+".dat";
	                int rspCode = mHttp.getResponseCode(); 
	                // Only exactly 200 counts as success; any other status, including other 2xx
	                // codes, takes the error branch.
	                if (rspCode==HttpURLConnection.HTTP_OK)
	                {
	                	final int totalLength = mHttp.getContentLength();
		        		ATFileManager.inputstream2file(mHttp.getInputStream(), fullPath, new ATProcessListener()
		        		{
		        			@Override
		        			public void process(int progress) 
		        			{
		        				float fraction = progress / (float)totalLength;
		        			}
		        		});
		        		mState = STATE_FINISH;
	                }
	                else
	                {
	        			ATFileManager.inputstream2file(mHttp.getErrorStream(), filePath, null);
	        			mState = STATE_ERROR;
	                }
	                mHttp.disconnect();
	                if (mLuaFunc!=0)
	                {
	        	        HashMap<String,String> map = new HashMap<String,String>();
	        	        if (rspCode==HttpURLConnection.HTTP_OK)
	        	        {
	        	        	map.put("response_code", "200");
	        		        map.put("filePath", fullPath);
	        	        }
	        	        else
	        	        {
	        	        	map.put("response_code", "-201");
	        	        }
	        	        Cocos2dxLuaJavaBridge.callLuaFunctionWithMap(mLuaFunc, map, true);
	        	        // Zeroing the handle keeps a later cancel from calling Lua again for this
	        	        // request.
	        	        mLuaFunc = 0;
	                }
	                if( mListener != null )
	                {
	                    mListener.clientOver( mClientID, mState );
	                }
					// Returning here skips the shared failure report below, which runs only when
					// an exception was thrown.
					return;
				} 
				catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
                // Any exception, including the one caused by cancel's disconnect, ends here;
                // mState is left unchanged and the listener is told STATE_ERROR.
                if (mLuaFunc!=0)
                {
        	        HashMap<String,String> map = new HashMap<String,String>();
        	        map.put("response_code", "-201");
        	        Cocos2dxLuaJavaBridge.callLuaFunctionWithMap(mLuaFunc, map, true);
        	        mLuaFunc = 0;
                }
                if( mListener != null )
                {
                    mListener.clientOver( mClientID, STATE_ERROR );
                }
			}
        });
	}

    public void start()
    {
        // A second start, or a start after the client has finished or been cancelled, does
        // nothing.
        if( mThread != null && mState == STATE_IDLE )
        {
            mState = STATE_RUNNING;
            mThread.start();
        }
    }

    public void cancel()
    {
        // Once the worker has set FINISH or ERROR, cancel does nothing.
        if( mThread != null && mState == STATE_RUNNING )
        {
            mState = STATE_CANCEL;
            if (mLuaFunc!=0)
            {
    	        HashMap<String,String> map = new HashMap<String,String>();
    	        map.put("response_code", "-202");
    	        Cocos2dxLuaJavaBridge.callLuaFunctionWithMap(mLuaFunc, map, true);
    	        mLuaFunc = 0;
            }
            // Disconnecting makes the worker's blocking read fail; mLuaFunc is already zeroed, so
            // the worker reports nothing more to Lua.
            if (mHttp != null)
                mHttp.disconnect();
            if( mListener != null )
            {
                // Through the registry's listener this removes the client, so its ID can no longer
                // be cancelled.
                mListener.clientOver( mClientID, mState );
            }
        }
    }
    
    public void setListener( PSHttpRequstClientListener listener )
    {
        mListener = listener;
    }
    
    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface PSHttpRequstClientListener 
    {
        void clientOver( int clientID, int state );
    }
}
