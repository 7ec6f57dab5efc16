/*
 * Keeps the last level, status and time in preferences. When the level or the status changes, it
 * stores the milliseconds per percent for the current status. update must follow BatteryInfo.load,
 * because it reads the static percent and the instance's status, and it ends by writing the
 * predicted moment into info.prediction.
 */
package thunder.battery.charger.supercharging;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Measures how long one percent takes while charging and while discharging, and predicts from it
 * when the battery will be full or empty. A new instance is made for each broadcast, so what it
 * learns is kept in the app's preferences.
 */
public class Predictor {
	// Used until a rate has been measured: about 2 hours to charge and 20 hours to drain fully.
	static final long DEFAULT_CHARGING_MS_PER_PERCENT = 72000;
	static final long DEFAULT_DISCHARGING_MS_PER_PERCENT = 720000;

	private final SharedPreferences prefs;

	public Predictor(Context context) {
		prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	public void update(BatteryInfo info) {
		long now = System.currentTimeMillis();
		boolean charging = info.charging();
		String rateKey = charging ? "ms_per_percent_charging" : "ms_per_percent_discharging";
		int lastLevel = prefs.getInt("last_level", -1);
		boolean sameStatus = info.last_status == prefs.getInt("last_status", -1);

		// The time between two level changes under the same status gives the rate. A change of status
		// starts a new measurement from this reading.
		if (!sameStatus || BatteryInfo.percent != lastLevel) {
			SharedPreferences.Editor editor = prefs.edit();
			// This branch is reached only when the level changed under the same status, so the
			// divisor below is never zero. The first reading finds the stored status -1, which
			// matches no status BatteryManager reports, so it only records a starting point.
			if (sameStatus) {
				long elapsed = now - prefs.getLong("last_time", now);
				// For example, 52% then 51% ten minutes apart gives 600000 / 1 = 600000 ms per
				// percent.
				editor.putLong(rateKey, elapsed / Math.abs(BatteryInfo.percent - lastLevel));
			}
			editor.putInt("last_level", BatteryInfo.percent)
					.putInt("last_status", info.last_status)
					.putLong("last_time", now)
					.commit();
		}

		long msPerPercent = prefs.getLong(rateKey, charging ? DEFAULT_CHARGING_MS_PER_PERCENT
				: DEFAULT_DISCHARGING_MS_PER_PERCENT);
		// Charging counts the percents up to 100 and discharging counts them down to 0. At 51%
		// with 600000 ms per percent that is 30600000 ms, or 8h 30m.
		int percentsLeft = charging ? 100 - BatteryInfo.percent : BatteryInfo.percent;
		info.prediction.when = now + percentsLeft * msPerPercent;
	}
}
