package com.calbetor.sdk;

/**
 * Registered by PluginFactory as "AndroidSharedWXInfo"; it has only the plugin lifecycle.
 */
public class AndroidSharedWXInfo extends PluginInstance {
}
