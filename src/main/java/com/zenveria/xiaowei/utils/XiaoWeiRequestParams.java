/*
 * Pairs the varargs into RequestParams entries: ("a","1","b","2") puts a=1 and b=2. The i + 1
 * bound drops an odd trailing key.
 */
package com.zenveria.xiaowei.utils;

import com.zenveria.net.RequestParams;

/**
 * 生成请求参数，参数按 键,值,键,值... 依次传入
 */
public class XiaoWeiRequestParams {

	public static RequestParams getRequestParams(String... keyValues) {
		RequestParams params = new RequestParams();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}
}
