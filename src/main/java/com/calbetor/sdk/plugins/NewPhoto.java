package com.calbetor.sdk.plugins;

import com.calbetor.sdk.PluginInstance;

/**
 * Registered by PluginFactory as "photo"; it has only the plugin lifecycle.
 */
public class NewPhoto extends PluginInstance {
}
