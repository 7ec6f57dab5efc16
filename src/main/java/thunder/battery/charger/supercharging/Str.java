/*
 * Builds the screen's battery texts from the app's resources: the status and plugged label arrays,
 * the hours and minutes left, and whether that time runs until charged or until drained.
 */
package thunder.battery.charger.supercharging;

import android.content.res.Resources;

/**
 * The texts that describe a battery reading.
 */
public class Str {
	/** Indexed by BatteryManager's BATTERY_STATUS_* and BATTERY_PLUGGED_* values. */
	final String[] statuses, pluggeds;
	private final Resources res;

	public Str(Resources res) {
		this.res = res;
		statuses = res.getStringArray(R.array.statuses);
		pluggeds = res.getStringArray(R.array.pluggeds);
	}

	/** Such as "1h 38m"; needs info.prediction.updateRelativeTime() first. */
	String timeRemainingMainScreen(BatteryInfo info) {
		return res.getString(R.string.time_remaining, info.prediction.hours,
				info.prediction.minutes);
	}

	String untilWhat(BatteryInfo info) {
		// Only the charging status selects "until charged", so full, unknown and not-charging
		// statuses all read as drained.
		return res.getString(info.charging() ? R.string.until_charged : R.string.until_drained);
	}
}
