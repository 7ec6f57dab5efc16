/*
 * Holds the latest battery reading taken from a battery broadcast intent, plus a Prediction.
 * Predictor fills in the prediction's absolute moment, and updateRelativeTime turns that moment
 * into hours and minutes. The level sits in a static field, so every instance and Predictor share
 * the most recent reading.
 */
package thunder.battery.charger.supercharging;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * One battery reading, taken from an ACTION_BATTERY_CHANGED broadcast, and the moment that
 * Predictor expects the battery to be full or empty.
 */
public class BatteryInfo {
	static int percent;
	int plugged, last_status, last_plugged;
	final Prediction prediction = new Prediction();

	public void load(Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Integer division scales the level to 0 to 100. For example, level 57 of scale 100 gives
		// 57, and level 114 of scale 200 also gives 57.
		percent = level * 100 / scale;
		plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		last_status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
				BatteryManager.BATTERY_STATUS_UNKNOWN);
		last_plugged = plugged;
	}

	boolean charging() {
		return last_status == BatteryManager.BATTERY_STATUS_CHARGING;
	}

	static class Prediction {
		/** When the battery will be full (charging) or empty, in System.currentTimeMillis() time. */
		long when;
		int hours, minutes;

		/** Turns the predicted moment into hours and minutes left from now, to the nearest minute. */
		void updateRelativeTime() {
			// A moment already past counts as 0. The added 30000 rounds to the nearest minute:
			// 5980000 ms left becomes 6010000 / 60000 = 100, shown as 1h 40m.
			long left = (Math.max(0, when - System.currentTimeMillis()) + 30000) / 60000;
			hours = (int) (left / 60);
			minutes = (int) (left % 60);
		}
	}
}
