// Stand-in for the Baidu Frontia SDK's entry point (statistics and social sharing are outside
// services that can't be had here). It hands out one statistics and one social-share object, which
// keep what the app tells them where a run can read it.
package com.baidu.frontia;

import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaStatistics;

public class Frontia {

	private static final FrontiaStatistics STATISTICS = new FrontiaStatistics();
	private static final FrontiaSocialShare SOCIAL_SHARE = new FrontiaSocialShare();

	public static FrontiaStatistics getStatistics() {
		return STATISTICS;
	}

	public static FrontiaSocialShare getSocialShare() {
		return SOCIAL_SHARE;
	}
}
