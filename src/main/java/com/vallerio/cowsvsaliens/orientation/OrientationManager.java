package com.vallerio.cowsvsaliens.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the orientation sensor and tells one listener which side of the device is up.
 */
public class OrientationManager
{
	/**
	 * SIDE_NONE holds only until the first lean after a start. Once a side is set, a level device
	 * keeps it.
	 */
	private static final int SIDE_NONE = 0;
	private static final int SIDE_TOP = 1;
	private static final int SIDE_BOTTOM = 2;
	private static final int SIDE_LEFT = 3;
	private static final int SIDE_RIGHT = 4;

	private static SensorManager sensorManager;
	private static Sensor sensor;
	private static OrientationListener listener;
	private static boolean running = false;
	private static int currentSide = SIDE_NONE;

	public static boolean isSupported(Context context)
	{
		// While listening, keep the manager that holds the registration, so that stop reaches it.
		if (!running)
		{
			sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
			// sensor is null on a device without this sensor, so isSupported must run before
			// startListening.
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		}
		return sensor != null;
	}

	public static boolean isListening()
	{
		return running;
	}

	/**
	 * A second start only hands the events to the new listener.
	 */
	public static void startListening(OrientationListener orientationListener)
	{
		listener = orientationListener;
		if (!running)
		{
			// Reset so that the first lean after a start is reported even when it matches the last
			// side.
			currentSide = SIDE_NONE;
			// running stays false if registration fails, so a later start tries again.
			running = sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	/**
	 * Stops only for the listener that has the events, so a screen closing behind a resumed one
	 * leaves that one listening.
	 */
	public static void stopListening(OrientationListener orientationListener)
	{
		if (orientationListener != listener)
		{
			return;
		}
		running = false;
		sensorManager.unregisterListener(sensorEventListener);
		listener = null;
	}

	private static SensorEventListener sensorEventListener = new SensorEventListener()
	{
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}

		public void onSensorChanged(SensorEvent event)
		{
			// The values are degrees: azimuth, pitch, roll.
			float azimuth = event.values[0];
			float pitch = event.values[1];
			float roll = event.values[2];

			// Every reading is passed on, and before any side change.
			listener.onOrientationChanged(azimuth, pitch, roll);

			// A side is up once the device leans more than 45 degrees towards it: pitch -90 is top
			// up, +90 bottom up; roll +90 is left up, -90 right up.
			int side = currentSide;
			// Pitch is checked first, so pitch -50 with roll 60 counts as top up. Exactly 45 or
			// -45 counts as no lean.
			if (pitch < -45)
			{
				side = SIDE_TOP;
			}
			else if (pitch > 45)
			{
				side = SIDE_BOTTOM;
			}
			else if (roll > 45)
			{
				side = SIDE_LEFT;
			}
			else if (roll < -45)
			{
				side = SIDE_RIGHT;
			}

			// Within -45 to 45 on both axes nothing changes, so the last side stays reported.
			if (side != currentSide)
			{
				currentSide = side;
				switch (side)
				{
				case SIDE_TOP:
					listener.onTopUp();
					break;
				case SIDE_BOTTOM:
					listener.onBottomUp();
					break;
				case SIDE_LEFT:
					listener.onLeftUp();
					break;
				case SIDE_RIGHT:
					listener.onRightUp();
					break;
				}
			}
		}
	};
}
