/*
 * Sends screen broadcasts and sensor events to the game and checks what it does in response. The
 * screen-off, screen-on and user-present broadcasts move the lock flags one step each. The
 * background music resumes once, and only if the game is resumed. A test sensor is added before
 * start, so the game listens to it. Its pitch and roll readings then set the requested landscape
 * side. The game must keep listening when a browser closes behind it, and must stop when it is
 * destroyed.
 */
package com.vallerio.cowsvsaliens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vallerio.cowsvsaliens.orientation.OrientationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class ScreenAndOrientationTest extends JobTest
{
	private void screen(String action)
	{
		// The broadcast is only delivered once the main looper runs, so idle() is needed before
		// any check.
		app.sendBroadcast(new Intent(action));
		idle();
	}

	@Test
	public void screenLockStateFollowsBroadcastsAndUnlockResumesMusic() throws Exception
	{
		ActivityController<CVAActivity> controller = startGame();
		CVAActivity activity = controller.get();
		screen(Intent.ACTION_SCREEN_OFF);
		assertTrue(activity.isScreenOff() && activity.isScreenLocked());
		screen(Intent.ACTION_SCREEN_ON);
		assertFalse(activity.isScreenOff());
		// Screen on clears only the off flag; the lock stays until the user-present broadcast.
		assertTrue(activity.isScreenLocked());
		screen(Intent.ACTION_USER_PRESENT);
		assertFalse(activity.isScreenLocked());
		// The count starts at zero because startGame cleared the log.
		assertEquals(1, Collections.frequency(logs("cocos2d-x"), "resumeBackgroundMusic"));

		// While paused, unlocking leaves the music alone.
		controller.pause();
		screen(Intent.ACTION_SCREEN_OFF);
		screen(Intent.ACTION_SCREEN_ON);
		screen(Intent.ACTION_USER_PRESENT);
		assertFalse(activity.isScreenLocked());
		// The count is still 1: the unlock while paused added no resume.
		assertEquals(1, Collections.frequency(logs("cocos2d-x"), "resumeBackgroundMusic"));
	}

	@Test
	public void tabletTurnsOnTopAndBottomUpAndStopsListeningOnDestroy() throws Exception
	{
		// Only create() runs here, so the sensor can be added before start and resume.
		ActivityController<CVAActivity> controller = Robolectric.buildActivity(CVAActivity.class).create();
		CVAActivity activity = controller.get();
		ShadowSensorManager sensors = shadowOf((SensorManager)activity.getSystemService(Context.SENSOR_SERVICE));
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		sensors.addSensor(sensor);
		controller.start().resume().visible();
		Host.settle();
		assertTrue(OrientationManager.isListening());

		// Orientation events carry azimuth, pitch and roll. So {0, 80, 0} is pitch 80, giving
		// reverse landscape. {0, 0, -80} is roll -80, giving landscape.
		float[][] sides = {{0, 80, 0}, {0, 0, 80}, {0, -80, 0}, {0, 0, -80}};
		int[] expected = {ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};
		for (int i = 0; i < sides.length; i++)
		{
			// Events are delivered to the listeners in this call, so the requested orientation can
			// be read straight after.
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(sides[i]).build());
			assertEquals(expected[i], activity.getRequestedOrientation());
		}

		// The browser closing behind the resumed game leaves the game listening.
		controller.pause();
		WebViewHelper.setURL("http://studio.example/news.html");
		ActivityController<WebViewHelper> browser = Robolectric.buildActivity(WebViewHelper.class).setup();
		Host.settle();
		// The order matters: the browser pauses and the game resumes before the browser stops and
		// is destroyed. The browser's teardown must not unregister the game's listener.
		browser.pause();
		controller.resume();
		browser.stop().destroy();
		assertTrue(OrientationManager.isListening());

		controller.pause().stop().destroy();
		assertFalse(OrientationManager.isListening());
		// Destroy must clear both the flag and the sensor manager's own listener list.
		assertTrue(sensors.getListeners().isEmpty());
	}
}
