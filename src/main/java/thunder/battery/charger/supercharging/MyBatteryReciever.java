/*
 * Posts notifications for each battery broadcast: always a level notice, plus an alert when
 * FastCharger is not in charging mode and the level is below 10.
 */
package thunder.battery.charger.supercharging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

class MyBatteryReciever extends BroadcastReceiver {
	static int batteryLevel;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent batteryIntent = context.registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// Get the current battery level
		batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		FastCharger.Notify(batteryLevel, context, context.getResources().getString(R.string.battery_level));
		// EXTRA_LEVEL is raw and not divided by EXTRA_SCALE. A missing extra gives -1, which is
		// below 10 and so also raises the alert.
		try {
			if (!FastCharger.chargingCheck && batteryLevel < 10) {
				FastCharger.Notify(batteryLevel, context, context
						.getResources().getString(R.string.battery_alert));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
