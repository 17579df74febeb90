/*
 * Holds the SDK settings in one shared instance. load(Context) reads the assets file
 * sdk_config.json whole and passes the text to load(String), which parses it and sets every field;
 * the getters then return those values until the next load. setApiURL, setSpareUrlIndex and
 * setSpareUrlSwitched change values in memory only, and the next load overwrites all three.
 */
package com.s.core.common;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The SDK settings, filled by SYSDK.init from the assets file sdk_config.json. The spare URL index and the
 * switched flag live in memory only and start again at each load.
 */
public final class Config {
    private static final Config instance = new Config();

    private String apiURL;
    private String[] spareUrls;
    private boolean spareUrlEnabled;
    private int spareUrlIndex;
    private boolean spareUrlSwitched;
    private String primaryConfig;
    private String secondaryConfig;
    private String tertiaryConfig;
    private JSONObject sdkParams;

    public static Config getInstance() {
        return instance;
    }

    public void load(Context context) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open("sdk_config.json")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token; an empty file makes next() throw NoSuchElementException.
            load(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    public void load(String json) throws JSONException {
        // Each key is required: a missing key or a wrong type throws JSONException, and fields
        // assigned before that key keep their new values.
        JSONObject config = new JSONObject(json);
        apiURL = config.getString("api_url");
        JSONArray spares = config.getJSONArray("spare_urls");
        spareUrls = new String[spares.length()];
        for (int i = 0; i < spareUrls.length; i++) {
            spareUrls[i] = spares.getString(i);
        }
        spareUrlEnabled = config.getBoolean("spare_url_enabled");
        // Reset here rather than read from JSON, so an index or flag set earlier does not survive
        // a reload.
        spareUrlIndex = 0;
        spareUrlSwitched = false;
        primaryConfig = config.getString("primary_config");
        secondaryConfig = config.getString("secondary_config");
        tertiaryConfig = config.getString("tertiary_config");
        sdkParams = config.getJSONObject("sdk_params");
    }

    public String getApiURL() {
        return apiURL;
    }

    public void setApiURL(String apiURL) {
        this.apiURL = apiURL;
    }

    public String[] getSpareUrls() {
        return spareUrls;
    }

    public boolean isSpareUrlEnabled() {
        return spareUrlEnabled;
    }

    public int getSpareUrlIndex() {
        return spareUrlIndex;
    }

    public void setSpareUrlIndex(int spareUrlIndex) {
        this.spareUrlIndex = spareUrlIndex;
    }

    public boolean isSpareUrlSwitched() {
        return spareUrlSwitched;
    }

    public void setSpareUrlSwitched(boolean spareUrlSwitched) {
        this.spareUrlSwitched = spareUrlSwitched;
    }

    public String getPrimaryConfig() {
        return primaryConfig;
    }

    public String getSecondaryConfig() {
        return secondaryConfig;
    }

    public String getTertiaryConfig() {
        return tertiaryConfig;
    }

    public JSONObject getSDKParams() {
        return sdkParams;
    }
}
