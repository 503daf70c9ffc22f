package com.valrora.main.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.nostra13.universalimageloader.utils.L;

import java.io.File;

/**
 * Utility class for usual manipulations with storages
 *
 */
public class StorageHelper {

    /**
     * Throws so the class cannot be created, even through reflection.
     */
    private StorageHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Check availability of external storage
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getExternalStoragePath() {
        // The trailing separator lets getAvailableSpace match the prefix on a whole directory.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * Get the available space of external space.
     *
     * @return bytes
     */
    public static long getAvailableExternalSize() {
        long result = 0l;
        if (isExternalStorageMounted()) {
            StatFs fs = new StatFs(getExternalStoragePath());
            // Four blocks are held back, e.g. 1000 free blocks of 4096 bytes give 996 * 4096 =
            // 4079616. Fewer than four free blocks gives a negative result; when storage is not
            // mounted the result is 0.
            result = fs.getAvailableBlocks() - 4L;
            result *= fs.getBlockSize();
        }
        return result;
    }

    /**
     * Get size remaining on system. Checks system environments.
     *
     * @param filePath Environment path to dir
     * @return Free space for file in argument
     */
    public static long getAvailableSpace(String filePath) {
        // Paths under external storage measure that volume; every other path measures the data
        // partition.
        String path = filePath.startsWith(getExternalStoragePath()) ? getExternalStoragePath() : Environment
                .getDataDirectory().getAbsolutePath();
        StatFs stat = new StatFs(path);
        long blocks = stat.getAvailableBlocks() - 4L;
        // blocks is long, so the product is computed in long and does not overflow int.
        return stat.getBlockSize() * blocks;
    }

    public static String getRootPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }

    /**
     * @param context
     * @param preferExternal Whether prefer external location
     * @return Absolute path to cache directory
     */
    public static String getCacheDirectory(Context context, Boolean preferExternal) {
        File appCacheDir = null;
        String extStorageState = Environment.getExternalStorageState();
        if (preferExternal && extStorageState.equals(Environment.MEDIA_MOUNTED)) {
            appCacheDir = Environment.getExternalStorageDirectory();
        }
        if (appCacheDir == null) {
            appCacheDir = context.getFilesDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/files/";
            L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir.getPath();
    }
}
