/*
 * Queues file downloads through the system DownloadManager and tracks each tagged one until it
 * finishes and, optionally, until a package with the same name is installed. A lazily created
 * singleton registers two broadcast receivers in its constructor. startDownload records each
 * tagged download in downloadTags and downloadTagById, and also in installTags when install
 * tracking is requested. The download-complete receiver looks up the saved file, deletes it unless
 * its tag is waiting for an install, then drops the tag. When both lists are empty, release
 * unregisters the receivers, clears all state and drops the singleton, so the next getInstance
 * builds a fresh one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用下载安装助手
 */

public class AppDownloader {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object; release sets it back to null.
     */
    private static volatile AppDownloader instance;

    private Context context;
    private DownloadManager downloadManager;
    private BroadcastReceiver packageChangeReceiver;
    private BroadcastReceiver downloadCompleteReceiver;

    //正在下载的app tags
    private List<String> downloadTags;
    //下载完新安装的app tags
    private List<String> installTags;
    //保存downloadId对应下载开始传递的downloadTag
    private ConcurrentHashMap<Long, String> downloadTagById;

    private AppDownloader(Context context) {
        // Keeps the application context, so the long-lived singleton holds no reference to the
        // caller's activity, and registering and unregistering use the same context.
        this.context = context.getApplicationContext();
        // 初始化
        downloadTags = Collections.synchronizedList(new ArrayList<String>());
        installTags = Collections.synchronizedList(new ArrayList<String>());
        downloadTagById = new ConcurrentHashMap<>();

        //注册广播接收器
        registerReceivers();
    }

    /**
     * Releases the current instance if one exists; does nothing when none has been created or it
     * was already released.
     */
    public static void shutdown() {
        if (instance != null) {
            instance.release();
        }
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the inner check stops
     * two threads from both constructing it; only the first caller's context is ever used.
     */
    public static AppDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDownloader.class) {
                if (instance == null) {
                    instance = new AppDownloader(context);
                }
            }
        }
        return instance;
    }

    /**
     * 异步下载，下载任务结束会自动回收系统资源
     */
    public void downloadInBackground(final String name, final String downloadUrl, final String downloadTag, final boolean isInstall) {
        // 开辟线程执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Does the whole request setup and enqueue off the calling thread; the
                // DownloadManager then performs the transfer itself.
                startDownload(name, downloadUrl, downloadTag, isInstall);
            }
        }).start();
    }

    /**
     * 下载Apk
     *
     * @param name        应用名称，默认以系统时间命名
     * @param downloadUrl 下载地址
     * @param downloadTag 下载标志，为空时不跟踪该下载
     * @param isInstall   是否监听安装结果
     */
    private void startDownload(final String name, String downloadUrl, String downloadTag, boolean isInstall) {
        //noinspection ResourceType
        if (downloadManager == null) {
            // Fetched on the first download and kept for later calls and for the query in the
            // download-complete receiver.
            downloadManager = (DownloadManager) context.getSystemService(SecureStrings.decodeString(""));
        }
        try {
            //创建下载任务
            Uri downloadUri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // 0.若没有名称，则以系统时间命名
            String fileName = name == null ? String.valueOf(System.currentTimeMillis()) : name;
            // 拼接尾部
            if (!fileName.endsWith(SecureStrings.decodeString(""))) {
                // Appended only when missing, so a name that already ends with the suffix is not
                // doubled.
                fileName += SecureStrings.decodeString("");
            }
            // 1.建立存储路径
            request.setDestinationInExternalPublicDir(IConstants.Paths.DOWNLOAD_DIR, fileName);
            // 2.设置下载显示描述(通知栏描述)
            request.setDescription((name == null ? "" : name) + SecureStrings.decodeString(""));
            // 3.设置下载情况可见
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // 4.设置MimeType
            request.setMimeType(SecureStrings.decodeString(""));
            // 5.是否媒体可见
            request.allowScanningByMediaScanner();
            // 6.是否下载可见
            request.setVisibleInDownloadsUi(true);
            //下载->提交
            long downloadId = downloadManager.enqueue(request);
            // An empty or null tag leaves the download untracked: it never holds off release, and
            // no tag is found for its id when it completes.
            if (!TextUtils.isEmpty(downloadTag)) {
                downloadTagById.put(downloadId, downloadTag);
                downloadTags.add(downloadTag);
                // The package receiver matches install tags against installed package names, so
                // install tracking ends only when the tag equals that package name.
                if (isInstall) {
                    //添加到installTags，监听安装结果
                    installTags.add(downloadTag);
                }
            }
        } catch (Exception e) {
            // 异常情况下在主线程提示
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Posted to the main looper because this code runs on the background thread
                    // from downloadInBackground, which cannot show a toast.
                    DebugLogger.makeToast(context, name + SecureStrings.decodeString(""), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    private void releaseIfIdle() {
        // Called after each tracked completion or install; release happens only when no download
        // is in progress and no install is awaited.
        if (downloadTags.isEmpty() && installTags.isEmpty()) {
            release();
        }
    }

    private void registerReceivers() {
        // 注册应用安装广播
        packageChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                //system_intent的action匹配
                final String action = intent.getAction();
                // Only the decoded action is handled; the package name comes from the
                // scheme-specific part of the data URI.
                if (action.equals(SecureStrings.decodeString(""))) {
                    //获取packageName
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Packages without a waiting tag are ignored, so installs not started here
                    // change nothing.
                    if (installTags.contains(packageName)) {
                        DeviceUtils.deleteApkForPackage(context, packageName);
                        installTags.remove(packageName);

                        // 结束条件满足，回收系统资源
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter packageChangeFilter = new IntentFilter();
        packageChangeFilter.addAction(SecureStrings.decodeString(""));
        packageChangeFilter.addDataScheme(SecureStrings.decodeString(""));
        // The data scheme is needed because package broadcasts carry the package as intent data; a
        // filter without a scheme would not match them.
        context.registerReceiver(packageChangeReceiver, packageChangeFilter);

        // 注册下载完成广播
        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                final String action = intent.getAction();
                if (action.equals(SecureStrings.decodeString(""))) {
                    // 下载完成
                    long downloadId = intent.getLongExtra(SecureStrings.decodeString(""), -1);
                    //获取downloadId->查询下载事务。
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String savePath = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Above Android M the path is parsed from a URI column; on M and
                            // below, a column holding the plain path is read.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String uriString = cursor.getString(cursor.getColumnIndex(SecureStrings.decodeString("")));
                                if (uriString != null) {
                                    savePath = Uri.parse(uriString).getPath();
                                }
                            } else {
                                savePath = cursor.getString(cursor.getColumnIndex(SecureStrings.decodeString("")));
                            }
                        }
                    } catch (Exception e) {
                        // Query failures are only logged; savePath stays null so no file is
                        // deleted, but the tag is still removed below.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // The file is kept only while its tag is waiting for an install; the package
                    // receiver deletes it after the install.
                    if (savePath != null && !installTags.contains(downloadTagById.get(downloadId))) {
                        DeviceUtils.deleteFile(AppDownloader.this.context, new File(savePath));
                    }

                    // 从下载列表中移除
                    String downloadTag = downloadTagById.get(downloadId);
                    // Removes one occurrence; a null tag from an untracked download leaves the
                    // list unchanged.
                    downloadTags.remove(downloadTag);

                    // 结束条件满足，尝试回收系统资源
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(downloadCompleteReceiver, new IntentFilter(SecureStrings.decodeString("")));
    }

    /**
     * 释放下载安装所需资源
     */
    private void release() {
        // Unregisters both receivers and clears the lists and the map, then nulls instance so that
        // getInstance registers new receivers next time.
        context.unregisterReceiver(packageChangeReceiver);
        context.unregisterReceiver(downloadCompleteReceiver);
        downloadTags.clear();
        installTags.clear();
        downloadTagById.clear();

        instance = null;
    }

}
