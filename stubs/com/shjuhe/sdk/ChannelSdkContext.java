// Stand-in for the channel SDK's entry point (the SDK is not served by any registry).
package com.shjuhe.sdk;

import android.content.Context;

import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.plugin.PluginProtocol;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

public class ChannelSdkContext {
	/** The channel plugin that the settings name. */
	public static PluginProtocol plugin;
	
	/**
	 * Keeps the listener and creates the plugin that the settings, read when the app started, name.
	 */
	public static void init(Context context, ChannelSdkListener listener) {
		ChannelListenerContainer.getInstance().setListener(listener);
		try {
			plugin = (PluginProtocol) Class.forName(Configurationer.getInstance().getPlugin())
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("channel plugin missing", e);
		}
	}
}
