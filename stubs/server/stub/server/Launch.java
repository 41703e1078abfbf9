// Stand-in for the device: starts the platform's server stand-in and runs the app's launcher screen under
// Robolectric (the host), as a user taps its icon, printing each screen the start reaches.
// Run: mvn -q test -Dtest=Launch
package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenveria.xiaowei.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Launch {

	@Test
	public void start() throws Exception {
		PlatformServer server = PlatformServer.start(0);
		server.useAsProxy();
		try {
			Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			System.out.println("screen: " + screen.getClass().getSimpleName());
			for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			}
			Intent next = shadowOf(screen).getNextStartedActivity();
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			System.out.println("screen: " + screen.getClass().getSimpleName());
		} finally {
			server.stop();
		}
	}
}
