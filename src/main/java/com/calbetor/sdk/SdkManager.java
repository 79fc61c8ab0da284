/*
 * Keeps one process-wide registry of named plugins plus an optional current channel, and passes
 * each host activity lifecycle event on to them. The host gets the lazily created shared instance,
 * assigns currentChannel and registers plugins, then forwards each activity callback to the
 * matching method here. Every dispatch method calls the channel first when it is set. It then
 * calls each registered plugin whose isEnable() returns true at that moment, so a plugin can be
 * switched on or off between events without registering it again.
 */
package com.calbetor.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;

public class SdkManager {
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static SdkManager instance = null;
	/**
	 * Public and may be null; every dispatch method skips it when null, so plugins still receive
	 * events without a channel.
	 */
	public ChannelInstance currentChannel;
	/**
	 * Keyed by the name given to registerPlugin. HashMap has no defined iteration order, so
	 * plugins cannot count on being called before or after one another within one event.
	 */
	private HashMap<String, PluginInstance> plugins = new HashMap<String, PluginInstance>();
    
	public static SdkManager getInstance(){
		if(null == instance){
			instance = new SdkManager();
		}
		return instance;
	}
    
	public PluginInstance getPlugin(String name) {
		return plugins.get(name);
	}
    
	/**
	 * The first registration for a name wins. A later call with the same name is ignored entirely,
	 * and setName is not called on the new instance. For example, registering A then B under "pay"
	 * keeps A, and B is never named here.
	 */
	public void registerPlugin(String name, PluginInstance instance) {
		if (!plugins.containsKey(name)) {
			plugins.put(name, instance);
			instance.setName(name);
		}
	}
    
	//生命周期
	public void init(Context context) {
		// Same order as every dispatch below: channel first, then enabled plugins. isEnable is
		// read on each call, so a plugin disabled at init still gets later events once it is
		// enabled.
		if(currentChannel != null){
			currentChannel.init(context);
		}
		// Iterates the live map values, so registering a plugin from inside a plugin callback
		// while this loop runs would make the iterator throw ConcurrentModificationException.
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()) {
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()) {
				plugin.init(context);
			}
		}
	}
	
	public void onPause() {
		if(currentChannel != null){
			currentChannel.onPause();
		}
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()) {
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()) {
				plugin.onPause();
			}
		}
	}

	/**
	 * This hook and onDestroyAfterGame are separate entry points. Nothing here enforces an order
	 * between them; the host decides which to call and when.
	 */
	public void onDestroyBeforeGame() {
		if(currentChannel != null){
			currentChannel.onDestroyBeforeGame();
		}
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()) {
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()) {
				plugin.onDestroyBeforeGame();
			}
		}
	}
	
	public void onDestroyAfterGame() {
		if(currentChannel != null){
			currentChannel.onDestroyAfterGame();
		}
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()) {
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()) {
				plugin.onDestroyAfterGame();
			}
		}
	}
	
	public void onResume() {
		if(currentChannel != null){
			currentChannel.onResume();
		}
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()) {
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()) {
				plugin.onResume();
			}
		}
	}
	public void onConfigurationChanged(Configuration mConfiguration) {
		if(currentChannel != null){
			currentChannel.onConfigurationChanged(mConfiguration);
		}
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()) {
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()) {
				plugin.onConfigurationChanged(mConfiguration);
			}
		}
	}

	/**
	 * The same Bundle goes to the channel and then to every enabled plugin, so keys written by one
	 * receiver are visible to later ones and can be overwritten by them.
	 */
	public void onSaveInstanceState(Bundle outState) {
		if(currentChannel != null){
			currentChannel.onSaveInstanceState(outState);
		}
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()) {
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()) {
				plugin.onSaveInstanceState(outState);
			}
		}
	}
	
	public void onWindowFocusChanged() {
		if(currentChannel != null){
			currentChannel.onWindowFocusChanged();
		}
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()) {
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()) {
				plugin.onWindowFocusChanged();
			}
		}
	}

	/**
	 * Each result goes to the channel and to all enabled plugins; no single receiver is chosen
	 * here, so each must ignore request codes it did not issue.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(currentChannel != null){
			currentChannel.onActivityResult(requestCode, resultCode, data);
		}
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()) {
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()) {
				plugin.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	public void onStart() {

		if (currentChannel != null) {
			currentChannel.onStart();
		}
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()) {
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()) {
				plugin.onStart();
			}
		}
	}
	
	public void onNewIntent(Intent intent){

		if (currentChannel != null) {
			currentChannel.onNewIntent(intent);
		}
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()) {
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()) {
				plugin.onNewIntent(intent);
			}
		}
	}
	
	public void onStop(){
		if(currentChannel != null){
			currentChannel.onStop();
		}
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()){
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()){
				plugin.onStop();
			}
		}
	}
	
	public void onRestart(){
		if(currentChannel != null){
			currentChannel.onRestart();
		}
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()){
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()){
				plugin.onRestart();
			}
		}
	}
	
	/**
	 * The same permissions and grantResults arrays are handed to every receiver in turn.
	 */
	public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
		if (currentChannel != null) {
			currentChannel.onRequestPermissionsResult(requestCode,permissions,grantResults);
		}
		Iterator<PluginInstance> iterator = plugins.values().iterator();
		while (iterator.hasNext()) {
			PluginInstance plugin = iterator.next();
			if (plugin.isEnable()) {
				plugin.onRequestPermissionsResult(requestCode,permissions,grantResults);
			}
		}
	}
}
