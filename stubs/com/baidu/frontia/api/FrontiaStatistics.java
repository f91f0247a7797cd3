// Stand-in for the Baidu Frontia SDK's page statistics (see com.baidu.frontia.Frontia): it reports
// nowhere and keeps what it is told.
package com.baidu.frontia.api;

import android.content.Context;

import com.baidu.mobstat.SendStrategyEnum;

import java.util.ArrayList;
import java.util.List;

public class FrontiaStatistics {

	private String reportId;
	private String channel;
	private SendStrategyEnum strategy;
	private final List<String> pageviews = new ArrayList<String>();

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public void setAppDistributionChannel(String channel) {
		this.channel = channel;
	}

	public void start(SendStrategyEnum strategy, int initialDelay, int interval, boolean onlyWifi) {
		this.strategy = strategy;
	}

	public void pageviewStart(Context context, String pageName) {
		pageviews.add("start " + pageName);
	}

	public void pageviewEnd(Context context, String pageName) {
		pageviews.add("end " + pageName);
	}

	public String getReportId() {
		return reportId;
	}

	public String getChannel() {
		return channel;
	}

	/** The strategy that start() was given, or null before it. */
	public SendStrategyEnum getStrategy() {
		return strategy;
	}

	/** "start NAME" and "end NAME", in the order they were told. */
	public List<String> getPageviews() {
		return pageviews;
	}
}
