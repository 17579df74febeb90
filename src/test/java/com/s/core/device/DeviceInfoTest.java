/*
 * Robolectric tests of DeviceInfo: a guid kept across instances, the OAID answer with and without
 * MdidSdkHelper ids, screen size in pixels, network type names, and the three config strings after
 * Config loads the assets file.
 */
package com.s.core.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.s.core.common.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void guidIsMadeOnceAndKept() {
        String guid = new DeviceInfo(app).getGuid();
        assertEquals(36, guid.length());
        // A second instance gives the same 36-character value, so the guid outlives the object
        // that made it.
        assertEquals(guid, new DeviceInfo(app).getGuid());
    }

    @Test
    public void oaidIsAnsweredOnceWhenSupportedElseTheGuid() {
        DeviceInfo info = new DeviceInfo(app);
        final List<String> answers = new ArrayList<>();
        OaidCallback callback = new OaidCallback() {
            @Override
            public void onOaidResult(boolean isSupport, String oaid, String vaid, String aaid) {
                answers.add(isSupport + " " + oaid + " " + vaid + " " + aaid);
            }
        };
        info.requestOaid(callback);
        // Set only between the two calls and cleared in finally, so other tests see null again.
        MdidSdkHelper.ids = new String[]{"oaid-1", "vaid-1", "aaid-1"};
        try {
            info.requestOaid(callback);
        } finally {
            MdidSdkHelper.ids = null;
        }
        // One answer per call: the unsupported case gives the guid with empty vaid and aaid, hence
        // the two trailing spaces.
        assertEquals(Arrays.asList("false " + info.getGuid() + "  ", "true oaid-1 vaid-1 aaid-1"), answers);
    }

    /**
     * The annotation is fully qualified because Config already names the imported SDK settings
     * class.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenResolutionIsWidthByHeight() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // 360dp by 640dp at xxhdpi, three pixels per dp, gives 1080 by 1920, joined by the
        // separator passed.
        assertEquals("1080x1920", new DeviceInfo(activity).getScreenResolution("x"));
    }

    @Test
    public void networkTypeTellsWifiMobileGenerationOrUnknown() {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        DeviceInfo info = new DeviceInfo(app);
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals("wifi", info.getNetworkType());
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("4g", info.getNetworkType());
        // No active network at all maps to "unknown".
        connectivity.setActiveNetworkInfo(null);
        assertEquals("unknown", info.getNetworkType());
    }

    private static NetworkInfo network(int type, int subType) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void configsAreThoseOfTheConfigFile() throws Exception {
        // Config is loaded first, so the expected strings are those of the assets file.
        Config.getInstance().load(app);
        DeviceInfo info = new DeviceInfo(app);
        assertEquals(Arrays.asList("crjdldyzlmhf", "28sy", "1"),
                Arrays.asList(info.getPrimaryConfig(), info.getSecondaryConfig(), info.getTertiaryConfig()));
    }
}
