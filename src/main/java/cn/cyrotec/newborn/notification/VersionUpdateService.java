/*
 * Bound service that downloads an APK on request: clients send a Message through the Messenger
 * whose data carries a url string, and the handler starts the download. The request goes through
 * VersionUpdateModel, and its listener streams the response body into newborn.apk under the
 * Newborn/apk folder on external storage, feeding progress into VersionUpdateNotification. On
 * completion the notification opens the installer. A read or write failure marks it interrupted,
 * and a missing or unsuccessful response marks it failed.
 */
package cn.cyrotec.newborn.notification;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;

import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.model.VersionUpdateModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 下载APK
 */
public class VersionUpdateService extends Service {
    private final Messenger mMessenger = new Messenger(new VersionUpdateHandler());
    private final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Newborn" + File.separator + "apk" + File.separator;
    private static final String TAG = "VersionUpdateService";
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    private class VersionUpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String url = data.getString("url");
            // A Message without a url key passes null on to the model.
            startDownApk(url);
            super.handleMessage(msg);
        }

        private void startDownApk(String url) {
            // Posting first shows the 0 percent notification before any bytes arrive.
            VersionUpdateNotification.getInstance(VersionUpdateService.this).showNotification();
            VersionUpdateModel versionUpdateModel = new VersionUpdateModel();
            // No parameter map is set, so the model passes null as its map.
            versionUpdateModel.setUrl(url)
                    .connectApi(new VersionUpdateModel.OnServerResultListener<Response>() {
                        @Override
                        public void onServerResult(ResultBean<Response> resultBean) {
                            if (resultBean.getBean() != null && resultBean.getBean().isSuccessful()) {
                                InputStream inputStream = null;
                                File filedir = new File(path);
                                if (!filedir.exists()) {
                                    // mkdirs creates missing parent folders too; its result is not
                                    // checked, so a failure surfaces as FileNotFoundException
                                    // below.
                                    filedir.mkdirs();
                                }
                                File saveFile = new File(path, "newborn.apk");
                                inputStream = resultBean.getBean().body().byteStream();
                                try {
                                    long totalLength = resultBean.getBean().body().contentLength();
                                    long totalReadLength = 0;
                                    float lastProgress = 0;

                                    FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
                                    // Each 2048-byte chunk is flushed, so everything read is on
                                    // disk when done launches the installer before the streams
                                    // close.
                                    byte[] bytes = new byte[2048];
                                    int len;
                                    while ((len = inputStream.read(bytes)) > 0) {
                                        totalReadLength += len;
                                        fileOutputStream.write(bytes, 0, len);
                                        fileOutputStream.flush();
                                        // Integer percent from long division: 1500 of 4000 bytes
                                        // gives 150000 / 4000 = 37. An unknown length (-1) keeps
                                        // it at 0, so the bar never moves.
                                        float currentProgress = totalLength > 0 ? (totalReadLength * 100) / totalLength : 0;
                                        // Notifying only when the percent changes caps updates at
                                        // about 101 per download.
                                        if (lastProgress != currentProgress) {
                                            lastProgress = currentProgress;
                                            // Size text example: 5347737 bytes gives 5222 after
                                            // long division by 1024, then 5.0996 MB, and rounding
                                            // to tenths gives 5.1. The third argument is the app's
                                            // cumulative received byte count from TrafficStats
                                            // divided by 1024 and by 8.
                                            VersionUpdateNotification.getInstance(VersionUpdateService.this).update(lastProgress,
                                                    (float) Math.round(totalReadLength / 1024 / 1024f * 10) / 10.0 + "/" +
                                                            (float) Math.round(totalLength / 1024 / 1024f * 10) / 10.0 + "MB",
                                                    (int) (TrafficStats.getUidRxBytes(getApplicationInfo().uid) / 1024 / 8));
                                        }
                                    }
                                    VersionUpdateNotification.getInstance(VersionUpdateService.this).done(VersionUpdateService.this,saveFile);
                                    fileOutputStream.close();
                                    inputStream.close();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    VersionUpdateNotification.getInstance(VersionUpdateService.this).error();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    VersionUpdateNotification.getInstance(VersionUpdateService.this).error();
                                }
                            }else{
                                // Reached when the result has no response or its status is not
                                // successful, e.g. after a network or server error.
                                VersionUpdateNotification.getInstance(VersionUpdateService.this).cancel();
                            }
                        }
                    });
        }
    }
}
