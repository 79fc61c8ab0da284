package com.calbetor.sdk.plugins;

import com.calbetor.sdk.PluginInstance;

/**
 * Registered by PluginFactory as "AndroidMemory"; it has only the plugin lifecycle.
 */
public class GetMemory extends PluginInstance {
}
