/*
 * Lets Lua pick an image from the gallery and receive a resized JPEG copy. selectPicture stores
 * the target folder, name, size limits and Lua callback in static fields, then launches the
 * picker. The hosting activity must forward its onActivityResult here. That method resolves the
 * chosen URI to a file path, records the original name and modified time, re-encodes the image
 * through decodeFile, and calls the Lua function once with a map. init must be called first. Only
 * one pick can be pending, because a second call overwrites the stored settings and callback.
 */
package com.brinevik.horse.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.brinevik.horse.logic.offerwall.tools.ScalingUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class SelectPictureHelper {
    public static Cocos2dxActivity mActivity;
    public static String TAG = "selectpicture";
    /**
     * Lua function handle; 0 means no callback is pending.
     */
    public static int selectPictureCallbackLua = 0;
    /**
     * Request code that onActivityResult matches against.
     */
    public static int SELECT_PHOTO = 10;
    public static int IMAGE_WIDTH = 480;
    public static int IMAGE_HEIGHT = 800;
    public static String IMAGE_NAME = "upload.jpg";
    public static String IMAGE_PATH;

    public static void init(Cocos2dxActivity context) {
        mActivity = context;
    }

    public static void selectPicture(String imagePath, String imageName, int imageWidth, int imageHeight, int luaFunc) {
        selectPictureCallbackLua = luaFunc;
        IMAGE_WIDTH = imageWidth;
        IMAGE_HEIGHT = imageHeight;
        IMAGE_NAME = imageName;
        IMAGE_PATH = imagePath;
        Log.d(TAG, "select picture");
        Intent intent = new Intent(Intent.ACTION_PICK,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Wrapping the pick intent in a chooser lets the user choose the gallery app.
        mActivity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), SELECT_PHOTO);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or another request code leaves the stored callback in place, so the
        // next successful result still calls it.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PHOTO) {
            Uri selectedImageUri = data.getData();
            String uploadPicturePath = getSelectImagePath(selectedImageUri, mActivity);
            String oriName = getFileName(uploadPicturePath);
            String lastModiTime = getFileLastModifiedTime(uploadPicturePath);
            // decodeFile returns the source path if it failed before choosing an output file, so
            // Lua may receive the original, unresized path.
            uploadPicturePath = decodeFile(uploadPicturePath, IMAGE_PATH, IMAGE_NAME, IMAGE_WIDTH, IMAGE_HEIGHT);
            Log.d(TAG, "uploadPicturePath " + uploadPicturePath);
            if (selectPictureCallbackLua != 0) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("imagePath", uploadPicturePath);
                map.put("imageOriName", oriName);
                map.put("imageLastModified", lastModiTime);
                callbackLuaFuncWithMap(selectPictureCallbackLua, map);
                // callbackLuaFuncWithMap passes isCleanUp true, which releases the Lua handle, so
                // it is zeroed here and never called twice.
                selectPictureCallbackLua = 0;
            }
        }
    }
    // 获取文件名
    public static String getFileName(String filePath) {
        // Example: "/sdcard/DCIM/a.jpg" yields "a.jpg". A path with no slash, or one ending in a
        // slash, yields an empty string.
        int start = filePath.lastIndexOf("/");
        if(start != -1) {
            return filePath.substring(start + 1, filePath.length());
        } else {
            return "";
        }
    }

    // 获取文件最后读写时间
    public static String getFileLastModifiedTime(String filePath) {
        File oriFile = new File(filePath);
        // File.lastModified gives 0 for a missing file, so the text then shows the epoch date.
        return new Date(oriFile.lastModified()).toString();
    }

    public static void callbackLuaFuncWithMap(int luaFunc, HashMap<String,String> map) {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithMap(luaFunc, map, true);
    }

    public static String getSelectImagePath(Uri uri, Activity activity) {
        String[] projection = { MediaStore.Images.Media.DATA };
        String path = "";
        try {
            String stringUri = uri.toString();
        
            if (stringUri.startsWith("file:///")) {
                path = stringUri.substring(7,stringUri.length()); 
            } else {
            // Other URIs are resolved through the media DATA column of the first row. Any
            // exception along the way leaves path as an empty string.
            Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            }   
        } catch(Exception e) {}
        return path;
    }

    // 获取上传图片的根目录，没有就创建
    public static String checkPathExsit() {
        // Returns the upload folder path and creates it if absent. The folder sits on external
        // storage when that is mounted, otherwise under the app's data directory.
        File uploadFile = null;
        try {
            String uploadPicturePath = null;
            // 如果外部存储——SDCard，挂载上了
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                uploadPicturePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + "mszqquicktask" + File.separator + "upload";
            } else {// 外部存储——SDCard没有挂载上
                uploadPicturePath = Environment.getDataDirectory().getAbsolutePath() + File.separator + "data"
                        + File.separator + mActivity.getPackageName() + File.separator + "mszqquicktask"
                        + File.separator + "upload";
            }

            uploadFile = new File(uploadPicturePath);
            if (!uploadFile.exists() && !uploadFile.isDirectory()) {
                uploadFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uploadFile.getAbsolutePath();
    }

    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The rotation is applied about the origin, and createBitmap places the result within its
        // own bounds, so a 90 degree turn swaps width and height.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Decodes srcPath at reduced size, rescales it only if it still exceeds DESIREDWIDTH by
     * DESIREDHEIGHT, and writes it as a JPEG at quality 75 to desPath/fileName. Any failure before
     * the output path is set returns srcPath instead.
     */
    public static String decodeFile(String srcPath, String desPath, String fileName, int DESIREDWIDTH, int DESIREDHEIGHT) {
        String strMyImagePath = null;
        try {

            // Part 1: Decode image
            Bitmap unscaledBitmap = ScalingUtils.decodeFile(srcPath, DESIREDWIDTH, DESIREDHEIGHT, ScalingUtils.ScalingLogic.FIT);
            Log.d(TAG, "unscaledBitmap " + unscaledBitmap.getWidth() + " " + unscaledBitmap.getHeight());
            Bitmap scaledBitmap;
            // Only a decode still larger than either limit is rescaled. Only such rescaled results
            // that are wider than tall get rotated 90 degrees, so a small landscape image is saved
            // unrotated.
            if (!(unscaledBitmap.getWidth() <= DESIREDWIDTH && unscaledBitmap.getHeight() <= DESIREDHEIGHT)) {
                // Part 2: Scale image
                scaledBitmap = ScalingUtils.createScaledBitmap(unscaledBitmap, DESIREDWIDTH, DESIREDHEIGHT, ScalingUtils.ScalingLogic.FIT);
                if (scaledBitmap.getWidth() > scaledBitmap.getHeight()) {
                    scaledBitmap = rotateBitmap(scaledBitmap, 90);
                }
            } else {
                scaledBitmap = unscaledBitmap;
            }

            Log.d(TAG, "scaledBitmap " + scaledBitmap.getWidth() + " " + scaledBitmap.getHeight());
            File mFolder = new File(desPath);
            if (!mFolder.exists()) {
                mFolder.mkdirs();
            }

            File f = new File(mFolder.getAbsolutePath(), fileName);

            // Set before writing, so a failed write still returns this path rather than srcPath.
            strMyImagePath = f.getAbsolutePath();
            try (FileOutputStream fos = new FileOutputStream(f)) {
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Frees the pixel memory; the bitmap is not touched after this.
            scaledBitmap.recycle();
        } catch (Throwable e) {
        }

        if (strMyImagePath == null) {
            return srcPath;
        }
        return strMyImagePath;

    }
}
