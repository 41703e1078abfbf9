// Stand-in for the payment control (the billing service the recharge hands its order to).
// It answers unpaid, pay_result "cancel", unless a test's own call answerWith("success") (or
// "fail") sets the answer for the next payment. On "success" it first tells the platform as the
// payment provider would, a form POST of TransID and result=success to
// https://pay.lending.example/paynotify.php, then finishes with the answer.
package paycontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PayActivity extends Activity {

	private static String answer = "cancel";

	/** Sets the answer of the next payment only. */
	public static void answerWith(String result) {
		answer = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = answer;
		answer = "cancel";
		if (!"success".equals(result)) {
			answer(result);
			return;
		}
		final String transId = getIntent().getStringExtra("TransID");
		new Thread() {
			@Override
			public void run() {
				String r = "fail";
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(
							"https://pay.lending.example/paynotify.php").openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(("TransID=" + URLEncoder.encode(transId, "UTF-8") + "&result=success")
							.getBytes("UTF-8"));
					out.close();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						r = "success";
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String paid = r;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						answer(paid);
					}
				});
			}
		}.start();
	}

	private void answer(String result) {
		setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
		finish();
	}
}
