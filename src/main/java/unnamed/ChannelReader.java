/*
 * Finds the app's channel and caches it in a static field. It first asks ChannelUtils; if that
 * gives nothing, it scans the installed APK's zip entries for a name with a decoded prefix. It
 * then splits that name on a decoded separator and keeps the second piece only if it parses as an
 * integer. The entry name is searched for once per process, and "" records a search that found
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.zensaza.app.SecureStrings;

public class ChannelReader {

    /**
     * 获取渠道号
     */
    public static String channel;
    private static final String channelPrefix = SecureStrings.decodeString("");
    private static String apkEntryName;


    /**
     * 扫描apk文件，找出channel
     */
    private synchronized static void scanApkForChannel(Context context) {
        // Path of the installed APK file, opened as a zip archive.
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile apkFile = null;
        String entryPrefix = SecureStrings.decodeString("");
        try {
            apkFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = apkFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String entryName = zipEntry.getName();
                // When several entries match, the last one in the enumeration wins.
                if (entryName.startsWith(entryPrefix)) {
                    apkEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Set in finally so that even after an IOException the name is non-null, which stops
            // further scans and keeps the split in getChannel from hitting null.
            if (apkEntryName == null) {
                apkEntryName = "";
            }
        }
    }


    /**
     * 读取apk的channel信息
     */
    public static String getChannel(Context context) {
        // Only a non-empty value counts as cached; an empty result makes every call query
        // ChannelUtils again.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = ChannelUtils.getChannelName(context);
        if (TextUtils.isEmpty(channel)) {
            // The APK is scanned only on the first fallback; after that the stored entry name is
            // reused.
            if (apkEntryName == null) {
                scanApkForChannel(context);
            }

            String[] array = apkEntryName.split(SecureStrings.decodeString(""));
            channel = "";
            // Fewer than two pieces leaves the channel empty; a name splitting into three pieces
            // yields the middle one.
            if (array.length >= 2) {
                channel = array[1];
            }

            try {
                // A piece that does not parse as an integer, such as "abc", is discarded and the
                // channel becomes "".
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }

        return channel;
    }
}
