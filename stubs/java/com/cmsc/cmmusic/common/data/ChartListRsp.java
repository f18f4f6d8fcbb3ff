/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * One page of charts.
 */
package com.cmsc.cmmusic.common.data;

import java.util.List;

public class ChartListRsp extends Result {

	private List<ChartInfo> chartInfos;

	public List<ChartInfo> getChartInfos() {
		return chartInfos;
	}

	public void setChartInfos(List<ChartInfo> chartInfos) {
		this.chartInfos = chartInfos;
	}
}
