package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in for the MSA device-identifier SDK: a device with no OAID service (InitSdk answers 1008612, device
 * not supported), unless a test sets the OAID, VAID and AAID that the device reports.
 */
public final class MdidSdkHelper {
    public static String[] ids;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (ids == null) {
            return 1008612;
        }
        final String[] reported = ids;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return reported[0];
            }

            @Override
            public String getVAID() {
                return reported[1];
            }

            @Override
            public String getAAID() {
                return reported[2];
            }
        });
        return 0;
    }
}
