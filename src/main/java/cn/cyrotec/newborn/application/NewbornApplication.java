/*
 * Keeps a static handle to the running Application and saves the installed version name to
 * preferences at startup. The two helper methods read device identifiers from system services.
 * getInstance returns null until onCreate has run, so code that runs earlier must not rely on it.
 */
package cn.cyrotec.newborn.application;

import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;

public class NewbornApplication extends Application {
    private static NewbornApplication instance;

    public static NewbornApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the version lookup, so the handle exists even if that lookup throws.
        instance = this;
        // 本地版本号与服务器 ANDRIODVERSION 逐段比较，例如 "1.0.0"
        try {
            // Flag 0 asks for basic package info only; looking up the app's own package name
            // should not fail, but the exception is still caught and logged.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Saved under the key "version" so other code can read it from preferences without
            // asking the PackageManager again.
            PreferencesUtil.putString(this, "version", versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getDeviceId_2() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getIccid() {
        // Reads the SIM serial through the telephony service; the platform requires phone-state
        // permission for this call.
        return ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimSerialNumber();
    }
}
