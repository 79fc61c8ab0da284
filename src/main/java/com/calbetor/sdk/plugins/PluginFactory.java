/*
 * Registers one new instance of each plugin with the SdkManager singleton under its string key.
 */
package com.calbetor.sdk.plugins;

import com.calbetor.sdk.AndroidSharedWXInfo;
import com.calbetor.sdk.SdkManager;

public class PluginFactory {
    /**
     * Each call builds fresh objects and registers them again under the same six keys.
     */
    public static void RegisterPlugins() {
        SdkManager.getInstance().registerPlugin("voice", new PluginVoice());
        SdkManager.getInstance().registerPlugin("AndroidMemory", new GetMemory());
        SdkManager.getInstance().registerPlugin("photo", new NewPhoto());
        SdkManager.getInstance().registerPlugin("AndroidSharedWXInfo", new AndroidSharedWXInfo());
        SdkManager.getInstance().registerPlugin("JPush", new JPush());
        SdkManager.getInstance().registerPlugin("brightness", new Brightness());
    }
}
