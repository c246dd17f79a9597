/*
 * Deletes the file at the given path on a new background thread. A missing file is skipped, and a
 * failed delete is not reported to the caller.
 */
package com.cyrotec.smile.baseutilelib;

import java.io.File;

/**
 * 功能：删除本地图片
 */

public class LocalPhotoUtil {
    public static void delLocalPhoto(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                File photoFile = new File(url);
                if (photoFile.exists()){
                    photoFile.delete();
                }
            }
        }).start();
    }
}
