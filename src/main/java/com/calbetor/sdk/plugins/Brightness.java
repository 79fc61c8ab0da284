package com.calbetor.sdk.plugins;

import com.calbetor.sdk.PluginInstance;

/**
 * Registered by PluginFactory as "brightness"; it has only the plugin lifecycle.
 */
public class Brightness extends PluginInstance {
}
