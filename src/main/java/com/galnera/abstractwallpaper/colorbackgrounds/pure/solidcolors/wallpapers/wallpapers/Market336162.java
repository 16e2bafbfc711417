package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market336162 {
	/**
	 * Opens the store page for the configured sublink. Amazon builds use Amazon URIs, alternate
	 * builds use a resolved id, and all other builds use Google Play.
	 */
	public void runIntent(Context context) {
		Context applicationContext = context.getApplicationContext();
		Resources resources = applicationContext.getResources();
		String subLink = resources.getString(R.string.Market336162_sublink);
		String marketUrl;
		String alternativeUrl;
	
		if (FeatureGate.isAmazonBuild()) {
			String amazonId = FeatureGate.resolveAmazonId(subLink);
			// An empty id shows a toast. The alternate branch below shows nothing when unresolved.
			if (amazonId.length() > 0) {
				marketUrl = "amzn://apps/".concat(String.valueOf(amazonId));
				alternativeUrl = "http://www.amazon.com/gp/mas/dl/".concat(String.valueOf(amazonId));
				FeatureGate.openUri(context, marketUrl, alternativeUrl);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if (FeatureGate.isAlternateBuild()) {
			String resolvedId = FeatureGate.resolveMarketId(context, subLink);
			if (resolvedId != null && !resolvedId.equals("")) {
				FeatureGate.openUri(context, resolvedId, resolvedId);
			}
		} else {
			marketUrl = "market://".concat(String.valueOf(subLink));
			if (subLink.startsWith("details?") || subLink.startsWith("developer?")) {
				alternativeUrl = "http://play.google.com/store/apps/";
			} else if (subLink.startsWith("dev?")) {
				alternativeUrl = "https://play.google.com/store/apps/";
			} else {
				alternativeUrl = "http://play.google.com/store/";
			}
			alternativeUrl = alternativeUrl.concat(String.valueOf(subLink));
			FeatureGate.openUri(context, marketUrl, alternativeUrl);
		}
	}
}
