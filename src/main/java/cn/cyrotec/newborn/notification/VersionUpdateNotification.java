/*
 * Drives one download progress notification, posted under id 1000, through its states: created at
 * 0 percent, updated with percent and size text, then finished, failed or interrupted. A static
 * type field tracks the state, and getInstance keeps the same object only while a download is in
 * progress, so each new download starts from a freshly built notification. Ongoing and no-clear
 * flags keep the bar pinned during the download, and the end states mark it auto-cancel. On
 * completion it launches the package installer for the saved file.
 */
package cn.cyrotec.newborn.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.main.MainActivity;

import java.io.File;

public class VersionUpdateNotification {
    NotificationCompat.Builder mBuilder;
    NotificationManager mNotifyMgr;
    PendingIntent pendingIntent;
    private static VersionUpdateNotification instance;
    private Notification mNotification;
    public static final int Normal = 1;
    public static final int done = 2;
    public static final int downing = 3;
    private static final int error = 4;
    /**
     * Static, so it survives instance replacement; the constructor resets it to Normal and update
     * sets downing.
     */
    private static int type = Normal;

    private VersionUpdateNotification(Context context) {
        mBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher);
        type = Normal;
        mBuilder.setContentText("");
        mBuilder.setContentTitle("初生");
        mBuilder.setContentInfo("");
        mBuilder.setTicker("开始下载");
        mBuilder.setProgress(100, 0, false);
        mBuilder.setAutoCancel(false);
        mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
        mBuilder.setContentIntent(pendingIntent);
        mNotification = mBuilder.build();
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        mNotification.flags |= Notification.FLAG_NO_CLEAR;
    }

    public static VersionUpdateNotification getInstance(Context context) {
        // Example: while update calls keep type at downing the cached builder is reused; after
        // done, cancel or error, the next call builds a new notification reset to 0 percent.
        if (instance == null || type != downing) {
            instance = new VersionUpdateNotification(context);
        }
        return instance;
    }

    public void showNotification() {
        mNotifyMgr.notify(1000, mNotification);
    }

    public void update(float progress, String info, int totalRxBytes) {
        type = downing;
        // The float percent is rounded onto the 0 to 100 bar, e.g. 37.6 becomes 38.
        mBuilder.setProgress(100, Math.round(progress), false);
        mBuilder.setContentText(totalRxBytes + "k" + "/s");
        mBuilder.setContentInfo(info);
        // Rebuilding is needed because the Notification is a snapshot of the builder; the flags
        // are reapplied since build returns a fresh object.
        mNotification = mBuilder.build();
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        mNotification.flags |= Notification.FLAG_NO_CLEAR;
        showNotification();
    }

    public void done(Context context, File saveFile) {
        type = done;
        mBuilder.setTicker("下载完成");
        mBuilder.setContentText("下载完成");
        mNotification = mBuilder.build();
        // The flag is ORed into the built notification because setAutoCancel below only affects
        // later builds.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;// 设置自动清除标记
        mBuilder.setAutoCancel(true);
        showNotification();
        // The notification is removed right after the final post, then the installer opens.
        mNotifyMgr.cancel(1000);
        installApk(context, saveFile);
    }

    public void cancel() {
        type = done;
        mBuilder.setTicker("网络出错");
        mBuilder.setContentText("下载失败");
        mNotification = mBuilder.build();
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;// 设置自动清除标记
        mBuilder.setAutoCancel(true);
        showNotification();
    }

    /**
     * 安装apk
     *
     * @param context
     * @param saveFile
     */
    private void installApk(Context context, File saveFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Points the installer at a file URI built from the saved path.
        intent.setDataAndType(Uri.parse("file://" + saveFile.toString()), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
    public void error() {
        type = error;
        mBuilder.setTicker("下载中断");
        mBuilder.setContentText("下载中断");
        mNotification = mBuilder.build();
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;// 设置自动清除标记
        mBuilder.setAutoCancel(true);
        showNotification();
    }
}
