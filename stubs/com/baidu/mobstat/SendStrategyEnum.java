// Stand-in for the Baidu statistics SDK's send strategies (see com.baidu.frontia.Frontia).
package com.baidu.mobstat;

public enum SendStrategyEnum {
	SET_TIME_INTERVAL
}
