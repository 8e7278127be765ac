/*
 * Storage helpers for the SDK's file cache. getStorageDir picks a root under external storage when
 * it is mounted and under the app's internal cache otherwise, creating it if needed; getCacheDir
 * appends the cache path to that root. loadBitmap decodes a file named by a hash of the lowercased
 * key plus ".dat". runCommand runs a process and returns its stderr, a newline, then its stdout.
 * Failures are printed, and the methods return null or an empty string.
 */
package net.ralvarex.wall.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;

import net.ralvarex.wall.sdk.control.ContextHolder;

public class FileCache
{
	public static Bitmap loadBitmap( String filePath )
	{
		Bitmap map = null;
		
		try
		{
			// A null or empty key gives a null name, so a null bitmap is returned without touching
			// the disk.
			String fileName = fileNameFor( filePath );

			if ( fileName != null )
			{
				File cacheDir = getCacheDir();
				
				// BitmapFactory.decodeFile returns null when the file is missing or cannot be
				// decoded, so a cache miss also yields null.
				map = BitmapFactory.decodeFile( cacheDir.getPath() + "/" + fileName );
			}
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
		
		return map;
	}
	
	public static File getCacheDir()
	{
		File cacheDir = null;
		
		try
		{
			File sdRoot = getStorageDir();
			
			// If getStorageDir returned null, the exception is caught and null is returned.
			cacheDir = new File( sdRoot.getPath() + StoragePaths.getCachePath() );
			if ( cacheDir.exists() == false )
				cacheDir.mkdirs();
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
		
		return cacheDir;
	}
	
	public static String runCommand( String[] command )
	{
		ProcessBuilder tempBuilder = new java.lang.ProcessBuilder( command );
		java.lang.Process tempProcess = null;
		
		String results = "";
		int tempInput;
		java.io.InputStream instr = null;
		java.io.InputStream in = null;
		
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			/* Start the command and grab the pipes */
			tempProcess = tempBuilder.start();
			instr = tempProcess.getErrorStream();
			/* Add the stderr information to the output stream */
			while ( ( tempInput = instr.read() ) != -1 )
			{
				baos.write( tempInput );
			}
			// A newline byte separates the stderr text from the stdout text in the result.
			baos.write( 0x0a );
			
			in = tempProcess.getInputStream();
			/* Add the stdout information to the output stream */
			while ( ( tempInput = in.read() ) != -1 )
			{
				baos.write( tempInput );
			}
			
			/* Grab the results */
			byte res[] = baos.toByteArray();
			// Decoded with the platform default charset.
			results = new String( res );
		}
		catch ( java.io.IOException e )
		{
			e.printStackTrace();
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
		finally
		{
			/* Close the streams */
			try
			{
				if ( instr != null )
					instr.close();
				
				if ( in != null )
					in.close();
			}
			catch ( java.io.IOException e )
			{
				e.printStackTrace();
			}
			
			/* Destroy the process */
			if ( tempProcess != null )
				tempProcess.destroy();
		}
		
		return results;
	}
	
	public static File getStorageDir()
	{
		File fin = null;
		
		try
		{
			if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) )
			{
				File sdRoot = Environment.getExternalStorageDirectory();
				fin = new File ( sdRoot.getPath() + StoragePaths.getRootPath() );
				
				if ( fin.exists() == false )
					fin.mkdirs();
			}
			else
			{
				// Falls back to internal cache storage when external storage is not mounted; chmod
				// runs only when the directory did not already exist.
				fin = new File ( ContextHolder.getInstance().getContext().getCacheDir() + StoragePaths.getRootPath() );
				
				if ( fin.isDirectory() == false )
				{
					fin.mkdirs();
					runCommand( new String[] { "chmod", "705", fin.getPath() } );
				}
			}
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
		
		return fin;
	}
	
	private static String fileNameFor( String keyedWith )
	{
		String result = null;
		
		if ( keyedWith != null && keyedWith.length() != 0 )
		{
			// Keys are lowercased before hashing, so keys that differ only in case map to the same
			// file.
			result = HashUtils.hash( keyedWith.toLowerCase() ) + ".dat";
		}
		
		return result;
	}
}
