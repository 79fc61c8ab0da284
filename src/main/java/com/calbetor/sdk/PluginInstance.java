package com.calbetor.sdk;

import android.content.Context;

/**
 * Base of a plugin: the channel's lifecycle callbacks plus the name SdkManager registers it under
 * and a switch. A plugin is enabled until setEnable(false); SdkManager skips a disabled one.
 */
public class PluginInstance extends ChannelInstance {
	protected Context mContext;
	private String mName;
	private boolean mEnable = true;

	public void setName(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public boolean isEnable() {
		return mEnable;
	}

	public void setEnable(boolean enable) {
		mEnable = enable;
	}

	@Override
	public void init(Context context) {
		mContext = context;
	}
}
