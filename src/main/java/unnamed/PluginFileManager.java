/*
 * Manages plugin files on device storage: bundled assets are copied into one directory, and
 * plugins are downloaded into another with a digest check. Both directories sit under the app's
 * external downloads files directory when it exists and is readable, otherwise under the internal
 * files directory. copyAssets runs in the background; it first prunes copies whose assets are gone
 * and then copies only files not yet present. downloadPlugin reuses an existing file whose digest
 * matches the bean's. Otherwise it downloads to a temporary path, renames the file when done and
 * verifies it before reporting through DownloadCallback. Directory names and log texts come from
 * SecureStrings.decodeString.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class PluginFileManager {
    /**
     * Decoded once at class load; names both the asset folder read by copyAssets and the
     * subdirectory built by getPluginDir.
     */
    private static final String PLUGIN_DIR_NAME;
    private static final String ASSET_COPY_DIR_NAME;
    /**
     * Appended to a download's target path while it is written; stripTmpSuffix removes it
     * afterwards.
     */
    private static final String TMP_SUFFIX;
    /**
     * Appended to, or substituted into, downloaded file names by downloadPlugin.
     */
    public static final String DEFAULT_EXTENSION;

    static {
        PLUGIN_DIR_NAME = SecureStrings.decodeString("");
        ASSET_COPY_DIR_NAME = SecureStrings.decodeString("");
        TMP_SUFFIX = SecureStrings.decodeString("");
        DEFAULT_EXTENSION = SecureStrings.decodeString("");
    }

    private PluginFileManager() {
    }

    public static void copyAssets(final Context context) {
        copyAssets(context, null);
    }

    /**
     * The runnable is posted to the main thread after the copy attempt, whether it succeeded or
     * failed, but never when the process check below returns first.
     */
    public static void copyAssets(final Context context, final Runnable runnable) {
        ThreadHelper.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Only the process whose name equals the package name copies; every other process
                // of the app returns here.
                if (!isMainProcess(context)) {
                    return;
                }
                AssetManager asset = context.getAssets();
                InputStream input = null;
                FileOutputStream output = null;
                File outputFile = null;
                try {
                    String[] inAssetExists = asset.list(PLUGIN_DIR_NAME);
                    // Pruning runs before the null check, so stale copies are removed even when
                    // the asset folder lists nothing.
                    deleteStaleFiles(context, inAssetExists);
                    if (inAssetExists != null) {
                        String outputDir = getAssetCopyDir(context);
                        for (String inAssetName : inAssetExists) {
                            outputFile = new File(outputDir + File.separator + inAssetName);
                            // Existence alone decides skipping; an existing copy's contents are
                            // not compared with the asset.
                            if (outputFile.exists()) {
                                LogUtils.logi(SecureStrings.decodeString(""),
                                        SecureStrings.decodeString(
                                                "") + outputFile.getAbsolutePath() + SecureStrings.decodeString(""));
                                continue;
                            }
                            outputFile.createNewFile();
                            LogUtils.logi(SecureStrings.decodeString(""),
                                    SecureStrings.decodeString("") + outputFile.getAbsolutePath());
                            input = asset.open(PLUGIN_DIR_NAME + File.separator + inAssetName);
                            output = new FileOutputStream(outputFile);
                            byte[] buffer = new byte[1024];
                            int read;
                            while ((read = input.read(buffer)) != -1) {
                                output.write(buffer, 0, read);
                            }
                            output.flush();
                            // Streams are closed at the end of each file so the next iteration
                            // opens fresh ones.
                            closeQuietly(output);
                            closeQuietly(input);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException stops the whole loop; the file being written is deleted so a
                    // partial copy is not skipped as existing on the next run.
                    if (outputFile != null) {
                        outputFile.delete();
                    }
                } finally {
                    closeQuietly(output);
                    closeQuietly(input);
                    if (runnable != null) {
                        ThreadHelper.runOnMainThread(runnable);
                    }
                }
            }
        });
    }

    static boolean isMainProcess(Context context) {
        return TextUtils.equals(com.obraren.sceneadsdk.base.utils.device.ProcessUtils.getProcessName(context), context.getPackageName());
    }

    /**
     * Null is ignored, and close failures are printed and swallowed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes files in the copy directory that match no asset name, except one reserved decoded
     * name. Does nothing when the directory is missing, is not a directory, is not writable or is
     * empty.
     */
    private static void deleteStaleFiles(Context context, String[] inAssetExists) {
        String assetCopyDir = getAssetCopyDir(context);
        File dirFile = new File(assetCopyDir);
        if (!dirFile.exists() || !dirFile.isDirectory() || !dirFile.canWrite() || dirFile.list().length <= 0) {
            return;
        }
        File[] listFiles = dirFile.listFiles();
        // With no assets listed, every file in the directory is deleted.
        if (inAssetExists == null || inAssetExists.length == 0) {
            for (File tmpFile : listFiles) {
                tmpFile.delete();
            }
            LogUtils.logw(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
            return;
        }
        List<File> staleFiles = new ArrayList<>();
        for (File tmpFile : listFiles) {
            boolean allow = true;
            for (String inAssetName : inAssetExists) {
                // A file is kept when it has the reserved name or matches any asset, e.g. assets
                // [a, b] and files [a, c] delete only c.
                if (SecureStrings.decodeString("").equals(tmpFile.getName()) ||
                        tmpFile.getName().equals(inAssetName)) {
                    allow = false;
                    break;
                }
            }
            if (allow) {
                staleFiles.add(tmpFile);
            }
        }
        StringBuilder builder = new StringBuilder();
        for (File tmpFile : staleFiles) {
            builder.append(tmpFile.getName()).append(SecureStrings.decodeString(""));
            tmpFile.delete();
        }
        if (staleFiles.size() > 0) {
            LogUtils.logw(SecureStrings.decodeString(""),
                    SecureStrings.decodeString("") + builder.toString());
        } else {
            LogUtils.logi(SecureStrings.decodeString(""),
                    SecureStrings.decodeString(""));
        }
    }

    /**
     * Returns the lowercase hex digest of the file under a decoded algorithm name. Returns an
     * empty string if anything fails, such as a missing file, an unknown algorithm or a read
     * error.
     */
    public static String fileMd5(File file) {
        InputStream fis = null;
        try {
            byte[] buffer = new byte[8192];
            int read;
            MessageDigest digest = MessageDigest.getInstance(SecureStrings.decodeString(""));
            fis = new FileInputStream(file);
            while ((read = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            byte[] md5Bytes = digest.digest();
            StringBuilder sb = new StringBuilder(md5Bytes.length * 2);
            for (byte md5Byte : md5Bytes) {
                int i = md5Byte & 0xFF;
                // toHexString gives one digit for values below 0x10 (0x0a gives "a"), so a decoded
                // padding string is appended before it.
                if (i < 0x10)
                    sb.append(SecureStrings.decodeString(""));
                sb.append(Integer.toHexString(i));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return "";
    }

    /**
     * When the file exists and is writable, renames it to its path with every occurrence of
     * TMP_SUFFIX removed and returns that new path; otherwise returns the original absolute path.
     */
    private static String stripTmpSuffix(String oldPath) {
        File oldFile = new File(oldPath);
        if (oldFile.exists() && oldFile.canWrite()) {
            File newFile = new File(oldPath.replace(TMP_SUFFIX, ""));
            oldFile.renameTo(newFile);
            oldFile = newFile;
        }
        return oldFile.getAbsolutePath();
    }

    /**
     * Index 0 is the external downloads files path, or an empty string when getExternalFilesDir
     * returns null; index 1 is the internal files path. Callers depend on this order.
     */
    public static String[] getStorageRoots(Context context) {
        File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new String[] {
            file == null ? "" : file.getAbsolutePath(),
            context.getFilesDir().getAbsolutePath()
        };
    }

    /**
     * mkdir creates only the last path level. If the chosen directory still cannot be read, the
     * internal root is used instead. The path is returned even if mkdir failed.
     */
    public static String getPluginDir(Context cx) {
        String[] roots = getStorageRoots(cx);
        final String rootDir;
        if (!TextUtils.isEmpty(roots[0])) {
            rootDir = roots[0];
        } else {
            rootDir = roots[1];
        }
        String filePath = rootDir + File.separator + PLUGIN_DIR_NAME;
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        if (!fileDir.canRead()) {
            filePath = roots[1] + File.separator + PLUGIN_DIR_NAME;
            fileDir = new File(filePath);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
        }
        LogUtils.logi(SecureStrings.decodeString(""),
                SecureStrings.decodeString("") + filePath);
        return filePath;
    }

    public static void downloadPlugin(Context cx, PluginListBean bean, final DownloadCallback callback) {
        String pluginFileUrl = bean.getUrl();
        final String md5Value = bean.getMd5();
        final String uuid = bean.getId();
        // The last URL segment, e.g. a URL ending in /abc gives abc; one ending in / gives an
        // empty string, which fails at once.
        String urlLastStr = pluginFileUrl.substring(pluginFileUrl.lastIndexOf('/') + 1);
        final String fileName;
        if (TextUtils.isEmpty(urlLastStr)) {
            if (callback != null) {
                callback.onFailure(SecureStrings.decodeString(""));
            }
            return;
        } else if (urlLastStr.indexOf(SecureStrings.decodeString("")) == -1) {
            fileName = urlLastStr + DEFAULT_EXTENSION;
        } else if (urlLastStr.endsWith(SecureStrings.decodeString(""))) {
            fileName = urlLastStr.replace(SecureStrings.decodeString(""), DEFAULT_EXTENSION);
        } else {
            fileName = urlLastStr;
        }
        String downloadDir = getPluginDir(cx);
        String filepath = downloadDir + File.separator + fileName;
        File file = new File(filepath);
        // An existing file is reused only when its digest equals the bean's, ignoring case.
        // Otherwise it is deleted and downloaded again, including when the bean has no digest.
        if (file.exists()) {
            LogUtils.logw(SecureStrings.decodeString(""),
                    SecureStrings.decodeString("") + file.getName());
            String fileMd5 = fileMd5(file);
            if (md5Value != null && md5Value.toLowerCase().equals(fileMd5.toLowerCase())) {
                if (callback != null) {
                    LogUtils.logw(SecureStrings.decodeString(""),
                            SecureStrings.decodeString("") + file.getName());
                    // With a null callback the method still returns here without downloading.
                    callback.onSuccess(uuid, filepath, false);
                }
                return;
            } else {
                LogUtils.logw(SecureStrings.decodeString(""),
                        SecureStrings.decodeString("") + file.getName());
                file.delete();
            }
        }
        // The task writes to the temporary path, so an unfinished file never carries the final
        // name that the exists check above trusts.
        String tmpFilePath = filepath + TMP_SUFFIX;
        File tmpFile = new File(tmpFilePath);
        // A leftover temporary file from an earlier attempt is removed before the task starts.
        if (tmpFile.exists() && tmpFile.canWrite()) {
            tmpFile.delete();
        }
        DownloadTask task = DownloadTaskFactory.create(cx, bean, tmpFilePath);
        task.setListener(new DownloadListener() {
            @Override
            public void onComplete(String uuid, String filePath) {
                // The suffix is stripped before verification, so a mismatched file is deleted
                // under its final name.
                String newFilePath = stripTmpSuffix(filePath);
                LogUtils.logi(SecureStrings.decodeString(""),
                        SecureStrings.decodeString("") + newFilePath);
                File downloaded = new File(newFilePath);
                String downloadedMd5 = fileMd5(downloaded);
                // A null expected digest, or a failed digest calculation that returns an empty
                // string, fails here and deletes the file.
                if (md5Value == null || !md5Value.equalsIgnoreCase(downloadedMd5)) {
                    downloaded.delete();
                    if (callback != null) {
                        callback.onFailure("md5 mismatch: " + downloaded.getName());
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(uuid, newFilePath, true);
                }
            }

            @Override
            public void onError(String s) {
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });
        LogUtils.logi(SecureStrings.decodeString(""), SecureStrings.decodeString("") + bean.getUrl());
        task.start();
    }

    /**
     * Same root choice and fallback as getPluginDir, but with ASSET_COPY_DIR_NAME and logging
     * through android.util.Log; each caller recreates the directory on demand.
     */
    public static String getAssetCopyDir(Context cx) {
        String[] roots = getStorageRoots(cx);
        final String rootDir;
        if (!TextUtils.isEmpty(roots[0])) {
            rootDir = roots[0];
        } else {
            rootDir = roots[1];
        }
        String filePath = rootDir + File.separator + ASSET_COPY_DIR_NAME;
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        if (!fileDir.canRead()) {
            filePath = roots[1] + File.separator + ASSET_COPY_DIR_NAME;
            fileDir = new File(filePath);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
        }
        Log.i(SecureStrings.decodeString(""),
                SecureStrings.decodeString("") + filePath);
        return filePath;
    }

    public interface DownloadCallback {
        /**
         * isNew is true after a fresh, verified download and false when an existing matching file
         * was reused; path is the final file path.
         */
        void onSuccess(String uuid, String path, boolean isNew);
        /**
         * Gets a message for an unusable URL, a digest mismatch after download, or the download
         * task's error text.
         */
        void onFailure(String message);
    }
}
