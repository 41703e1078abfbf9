package com.zenveria.net;

import org.json.JSONObject;

/**
 * 请求结果回调，全部在主线程调用：onStart，然后 onSuccess 或 onFailure，最后 onFinish
 */
public class JsonHttpResponseHandler {

	public void onStart() {
	}

	public void onSuccess(JSONObject response) {
	}

	public void onFailure(Throwable error) {
	}

	public void onFinish() {
	}
}
