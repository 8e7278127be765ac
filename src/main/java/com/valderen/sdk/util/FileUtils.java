package com.valderen.sdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    /**
     * The named folder under the app's external cache (internal cache when there is none), or
     * null when it cannot be made.
     */
    public static String getCacheBaseDir(Context context, String name) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }

    /**
     * Appends UTF-8 text, making the folder as needed. Returns the file name, or null on failure.
     */
    public static String appendToFile(String dir, String name, String text) {
        File folder = new File(dir);
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, name), true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return name;
        } catch (IOException e) {
            LogUtils.logException(e);
            return null;
        }
    }

    /**
     * Files in dir ending with the suffix, sorted by name; empty when dir is empty or missing.
     */
    public static List<File> listFilesWithSuffix(String dir, String suffix) {
        List<File> result = new ArrayList<>();
        File[] files = StringUtils.isEmpty(dir) ? null : new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(suffix)) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    public static String readFileToString(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.logException(e);
            return "";
        }
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static boolean fileExists(String path) {
        return new File(path).isFile();
    }
}
