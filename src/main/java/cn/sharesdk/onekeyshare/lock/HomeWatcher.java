package cn.sharesdk.onekeyshare.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听Home键：系统关闭对话框的广播里reason为homekey是按了Home，recentapps是长按Home（最近任务）。
 */
public class HomeWatcher {
	private final Context mContext;
	private OnHomePressedListener mListener;

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			if ("homekey".equals(reason)) {
				mListener.onHomePressed();
			} else if ("recentapps".equals(reason)) {
				mListener.onHomeLongPressed();
			}
		}
	};

	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void stopWatch() {
		mContext.unregisterReceiver(mReceiver);
	}
}
