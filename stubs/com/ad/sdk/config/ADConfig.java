/*
 * Stand-in for the ad SDK's configuration (see com.ad.sdk.ADManager).
 */
package com.ad.sdk.config;

public class ADConfig {
    private String mAdWordsAppId;
    private String mAdWordsInstallLabel;
    private String mAdWordsInstallValue;
    private String mAppsFlyerKey;

    public void setAdWords(boolean enable, String appId, String installLabel, String installValue) {
        mAdWordsAppId = enable ? appId : null;
        mAdWordsInstallLabel = installLabel;
        mAdWordsInstallValue = installValue;
    }

    public void setAppsFlyer(boolean enable, String devKey) {
        mAppsFlyerKey = enable ? devKey : null;
    }

    public boolean isAppsFlyerEnabled() {
        return mAppsFlyerKey != null;
    }

    @Override
    public String toString() {
        return "adWords=" + mAdWordsAppId + "/" + mAdWordsInstallLabel + "/" + mAdWordsInstallValue
                + " appsFlyer=" + mAppsFlyerKey;
    }
}
