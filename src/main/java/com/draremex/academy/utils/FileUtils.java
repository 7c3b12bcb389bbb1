package com.draremex.academy.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.FileProvider;

import com.draremex.academy.base.BaseContanst;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * Files on the shared storage: the app folder, sizes, copies and deletes.
 */
public class FileUtils {

    /**
     * Folder of the app on the shared storage.
     */
    public static final String ROOT_DIR_NAME = "DrareMex";

    /**
     * Space kept free when a download is checked, 50 MB.
     */
    private static final long RESERVED_SPACE = 50L * 1024 * 1024;

    public static boolean sdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String sdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The app's own folder on the shared storage (no permission needed), or DrareMex at the
     * storage root before the app context is set.
     */
    public static File getDraremexDir() {
        Context context = BaseContanst.getInstance().getContext();
        File external = context == null ? null : context.getExternalFilesDir(null);
        File dir = external != null ? new File(external, ROOT_DIR_NAME) : new File(sdcardPath(), ROOT_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The folder dirName in the app folder, created when missing.
     */
    public static File getDstDir(String dirName) {
        return getDstDir(getDraremexDir(), dirName);
    }

    /**
     * The folder dirName in parent, created when missing.
     */
    public static File getDstDir(File parent, String dirName) {
        File dir = new File(parent, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Free bytes on the shared storage, 0 when it is not mounted.
     */
    public static long getSdcardAvaiableSize() {
        if (!sdcardAvailable()) {
            return 0;
        }
        StatFs statFs = new StatFs(sdcardPath());
        return statFs.getAvailableBytes();
    }

    /**
     * Whether size bytes still fit on the shared storage, keeping RESERVED_SPACE free.
     */
    public static boolean checkDownloadSpace(long size) {
        return getSdcardAvaiableSize() - RESERVED_SPACE > size;
    }

    /**
     * For example 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Total bytes of the files under dir; 0 for a missing dir.
     */
    public static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getFolderSize(file);
            }
        }
        return size;
    }

    /**
     * The extension with its dot, e.g. ".gif"; "" when the name has none.
     */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot) : "";
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean copyFile(File src, File dst) {
        if (src == null || !src.exists() || dst == null) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            Ln.e(e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * A content uri of the app's FileProvider ("<package>.fileprovider") from Android N on, a file
     * uri before.
     */
    public static Uri getUriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static void closeReader(Closeable reader) {
        close(reader);
    }

    public static void closeRandomAccessFile(Closeable file) {
        close(file);
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Ln.e(e);
            }
        }
    }
}
