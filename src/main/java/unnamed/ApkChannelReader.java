/*
 * Reads a channel name from the installed APK by scanning its zip entries for a name that starts
 * with a prefix and keeping the text after the first separator. There are two independent paths:
 * getChannelValue uses scanApkEntryName and apkEntryA, and getChannel uses scanApkEntries and
 * apkEntryB. Each caches the matched entry name, or an empty string when nothing matched, so later
 * calls skip the scan. getChannel also returns a debug override in debug builds, and it falls back
 * to defaultChannel when the extracted part is empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zensaza.app.SecureStrings;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.DebugUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkChannelReader {
    private static final String channelPrefix = SecureStrings.decodeString("");
    private static final String channelKey = SecureStrings.decodeString("");

    /**
     * 默认渠道
     */
    private static String defaultChannel = ProviderRouter.getInstance().getAppConfigProvider().getChannel();

    /**
     * Null means the scan has not run yet. An empty string means it ran and found no match, or
     * failed.
     */
    private static String apkEntryA;
    private static String apkEntryB;

    private static synchronized void scanApkEntries(Context context) {
        ZipFile zipfile = null;
        String appFile = context.getApplicationInfo().sourceDir;
        String prefix = SecureStrings.decodeString("");
        try {
            zipfile = new ZipFile(appFile);
            for (Enumeration<? extends ZipEntry> entries = zipfile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // When several entries match, the last one enumerated wins, because each match
                // overwrites the field.
                if (entryName.startsWith(prefix))
                    apkEntryB = entryName;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This sits in finally, so an IOException also leaves an empty string, and later calls
            // do not try to scan again.
            if (apkEntryB == null) apkEntryB = "";
        }
    }

    /**
     * A方案提取渠道
     *
     * @param context 上下文
     * @return 渠道值
     */
    public static String getChannelValue(Context context) {
        if (apkEntryA == null) {
            scanApkEntryName(context);
        }

        // 提取渠道
        String channel = SecureStrings.decodeString("");
        try {
            // The limit of 2 keeps any later separators inside the channel. A name A<sep>B<sep>C
            // yields B<sep>C. An empty entry name splits into one part, so the default string is
            // returned.
            String[] entryNameParts = apkEntryA.split(SecureStrings.decodeString(""), 2);
            if (entryNameParts.length >= 2) channel = entryNameParts[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * B方案提取渠道
     *
     * @param context 上下文
     * @return 渠道
     */
    public static String getChannel(Context context) {
        // In debug builds a non-empty debug channel takes priority over anything in the APK.
        if (DebugUtils.isDebug()) {
            String debugChannel = ChannelSource.getDebugChannel();
            if (!TextUtils.isEmpty(debugChannel)) {
                return debugChannel;
            }
        }

        if (apkEntryB == null) {
            scanApkEntries(context);
        }

        // 提取渠道
        String channel = "";
        String[] entryNameParts = apkEntryB.split(SecureStrings.decodeString(""), 2);
        // When no separator is present, the channel stays empty and the default channel is
        // returned.
        if (entryNameParts.length >= 2) channel = entryNameParts[1];
        if (TextUtils.isEmpty(channel)) {
            return defaultChannel;
        }

        return channel;
    }

    /**
     * This is the same scan as scanApkEntries but fills apkEntryA and returns it. It is public and
     * not synchronized.
     */
    public static String scanApkEntryName(Context context) {
        ZipFile zipfile = null;
        String appFile = context.getApplicationInfo().sourceDir;
        String prefix = SecureStrings.decodeString("");
        try {
            zipfile = new ZipFile(appFile);
            for (Enumeration<? extends ZipEntry> entries = zipfile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(prefix))
                    apkEntryA = entryName;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (apkEntryA == null) apkEntryA = "";
        }

        return apkEntryA;
    }

}
