/*
 * Follows one whole start path. After Platform.start and a set up AppActivity, the game's
 * loginWithUnRegister call travels through the SDK and the Service to the platform. The test waits
 * for onUnRegLoginFinished with code 0 and a user JSON whose nickname is "player" followed by its
 * userId.
 */
package cn.jj.Bubble;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jj.testing.Platform;

/** The app's start (README): the game's call reaches its native callback through the SDK, the Service and the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void unregisteredLoginReachesTheGame() throws Exception {
		Platform.start();
		Robolectric.buildActivity(AppActivity.class).setup();
		JJAccountManage.loginWithUnRegister();
		Object[] answer = GameShadows.await("onUnRegLoginFinished");
		assertEquals(0, answer[1]);
		// the platform names a new user after the id it made from the device's request
		JSONObject user = new JSONObject((String) answer[2]);
		assertEquals("player" + user.getInt("userId"), user.getString("nickname"));
	}
}
