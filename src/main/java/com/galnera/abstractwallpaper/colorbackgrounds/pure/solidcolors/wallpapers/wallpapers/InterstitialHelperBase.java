/*
 * Static state shared with an audio playback receiver: when a broadcast reports the Paused state
 * while awaitingAudio is set, the receiver stores the intent's AudioItem in pendingAudioItem and
 * clears the flag, so each arming captures a single item. Every field is static, so all callers
 * share one copy.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	
	static boolean awaitingAudio = false;
	static android.support.v4.content.LocalBroadcastManager localBroadcastManager = null;
	static AudioServiceReceiver audioReceiver = null;
	static AudioItem pendingAudioItem = null;
	
	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = null;

			if (intent != null) {
				action = intent.getAction();

				if ("".equals(action)) {

					String playbackState = intent.getStringExtra("");

					// Enum.valueOf throws if the state extra is missing or is not a constant name.
					switch (AudioPlayer.PlaybackState.valueOf(playbackState)) {

						case Paused:
							if (awaitingAudio) {
								pendingAudioItem = intent.getParcelableExtra("");

								awaitingAudio = false;
							}
							break;

						default:
							break;
					}
				}
			}
		}
	}
}
