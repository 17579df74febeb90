/*
 * Collects device identifiers and properties for the surrounding SDK code. requestOaid reports
 * advertising identifiers through a callback. It falls back to a random GUID kept in shared
 * preferences whenever the mdid identifier library is absent, is the newer variant, reports no
 * support or fails. The other methods read the screen size and the active network type from the
 * Context given to the constructor, and three getters pass through to the Config singleton.
 * getScreenResolution treats that Context as an Activity, so it needs one.
 */
package com.s.core.device;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.s.core.common.Config;
import com.s.core.common.Logger;

import java.util.UUID;

/**
 * Device Utils
 */
public final class DeviceInfo {
    /**
     * Used for shared preferences, system services and the identifier SDK; getScreenResolution
     * casts it to Activity.
     */
    private Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Delivers its answer only through callback, which must be non-null. On the MdidSdkHelper path
     * the answer can arrive later from the identifier listener rather than before this method
     * returns.
     */
    public void requestOaid(final OaidCallback callback) {
        boolean hasMiit = false;
        boolean hasMiitNew = false;

        try {
            // Class.forName probes which identifier library variant is packaged. A missing class
            // only leaves the flag false.
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            hasMiit = true;
        } catch (Exception ex) {
            Logger.warn("class com.bun.miitmdid.interfaces not found");
        }

        try {
            Class.forName("com.bun.supplier.IIdentifierListener");
            Logger.debug("class com.bun.supplier.IIdentifierListener exist");
            hasMiitNew = true;
        } catch (Exception ex) {
        }

        // The identifier SDK is used only on Android 9 (API 28) or newer, with the older listener
        // interface present and the newer com.bun.supplier one absent. Every other combination
        // reports the GUID with isSupport false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && hasMiit && !hasMiitNew) {
            try {
                // InitSdk returns a status code. The check below sends the GUID fallback for four
                // listed codes and leaves every other code to the listener.
                int value = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                        // Ids are forwarded only when the supplier exists and reports support.
                        // Otherwise the GUID goes in the oaid slot, with empty vaid and aaid.
                        if (idSupplier != null) {
                            String oaid = idSupplier.getOAID();
                            String vaid = idSupplier.getVAID();
                            String aaid = idSupplier.getAAID();
                            Logger.info("isSupport=" + isSupport + ", oaid=" + oaid + ", vaid=" + vaid + ", aaid=" + aaid);
                            if (isSupport) {
                                callback.onOaidResult(isSupport, oaid, vaid, aaid);
                                return;
                            }
                        }
                        callback.onOaidResult(false, getGuid(), "", "");
                    }
                });

                // init error codes: fall back to the locally stored guid
                if (value == 1008612 || value == 1008613 || value == 1008611 || value == 1008615) {
                    callback.onOaidResult(false, getGuid(), "", "");
                }

                Logger.debug("YGOAID: InitSdk value = " + value);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception thrown while calling the identifier SDK also falls back to the
                // GUID.
                callback.onOaidResult(false, getGuid(), "", "");
            }
        } else {
            callback.onOaidResult(false, getGuid(), "", "");
        }
    }

    public String getPrimaryConfig() {
        return Config.getInstance().getPrimaryConfig();
    }

    public String getSecondaryConfig() {
        return Config.getInstance().getSecondaryConfig();
    }

    public String getTertiaryConfig() {
        return Config.getInstance().getTertiaryConfig();
    }

    /**
     * 获取Guid
     *
     * @return Guid
     */
    public String getGuid() {
        try {
            // The GUID is created once and stored in the private "s_sdk_data" preferences under
            // "guid". Later calls and later launches return the same value until app data is
            // cleared.
            SharedPreferences pref = context.getSharedPreferences("s_sdk_data", Context.MODE_PRIVATE);
            String guid = pref.getString("guid", null);
            if (guid == null) {
                guid = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("guid", guid);
                // apply writes to disk asynchronously, and the new GUID is returned right away
                // either way.
                editor.apply();
            }

            return guid;
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any failure the caller gets an empty string instead of an exception.
            return "";
        }
    }

    /**
     * 获取屏幕分辨率
     *
     * @param delimiter 分割字符
     * @return Resolution
     */
    public String getScreenResolution(String delimiter) {
        // Throws ClassCastException when the context is not an Activity.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // Width comes first, then height, in pixels. For example, 1080, "x" and 1920 give
        // "1080x1920".
        return metrics.widthPixels + delimiter + metrics.heightPixels;
    }

    /**
     * 获取设备网络类型
     *
     * @return 网络类型
     */
    public String getNetworkType() {
        // "unknown" is returned when no network is connected, when the connection is neither Wi-Fi
        // nor mobile, or when any step throws.
        String netType = "unknown";
        try {
            ConnectivityManager networkMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = networkMgr.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) { // WIFI
                    netType = "wifi";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) { // MOBILE
                    int networkType = info.getSubtype();
                    String networkTypeName = info.getSubtypeName();
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN: {
                            netType = "2g";

                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP: {
                            netType = "3g";

                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_LTE: {
                            netType = "4g";

                            break;
                        }
                        default: {
                            // Subtype codes not listed above are classified by name: these three
                            // names count as 3g, and any other name is returned as is. A null name
                            // throws inside the try, so the result stays "unknown".
                            if (networkTypeName.equalsIgnoreCase("TD-SCDMA") || networkTypeName.equalsIgnoreCase("WCDMA") || networkTypeName.equalsIgnoreCase("CDMA2000")) {
                                netType = "3g";
                            } else {
                                netType = networkTypeName;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return netType;
    }
}
