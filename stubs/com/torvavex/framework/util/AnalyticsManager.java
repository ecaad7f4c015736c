/*
 * Stand-in for the analytics wrapper of the maker's framework, which is not served: the app only
 * creates it with its UA code, and it sends nothing anywhere.
 */
package com.torvavex.framework.util;

import android.content.Context;

public class AnalyticsManager {
	public AnalyticsManager(Context context, String uaCode) {
	}
}
