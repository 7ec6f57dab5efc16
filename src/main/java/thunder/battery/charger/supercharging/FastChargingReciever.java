/*
 * Refreshes the FastCharger screen from the current battery state and reacts to the plug state.
 * Each call loads a fresh BatteryInfo, feeds it to a new Predictor, then writes the level, the
 * time remaining and the target text into FastCharger's static views. On AC or USB power it starts
 * fast charging unless FastCharger.chargingCheck is set. Otherwise it re-enables wifi, bluetooth,
 * mobile data, sync and brightness according to FastCharger's saved flags. FastCharger's static
 * views and activity must exist before a broadcast arrives.
 */
package thunder.battery.charger.supercharging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;

public class FastChargingReciever extends BroadcastReceiver {
	private Predictor predictor;
	public int pluggedValuecheck ;
	private BatteryInfo info;
	Str str;
	Resources res;
	static int pluggedValue;
	static int batteryLevel;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Registering with a null receiver returns the sticky battery-changed intent, so the data
		// comes from the latest battery state rather than from the intent that triggered this
		// call.
		Intent i = context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		predictor = new Predictor(context);
		info = new BatteryInfo();
		info.load(i);
		res = context.getResources();
		str = new Str(res);

		predictor.update(info);

		info.prediction.updateRelativeTime();

		batteryLevel = BatteryInfo.percent;
		FastCharger.batteryLevel();
		FastCharger.tvBatteryLevel.setText(batteryLevel + " %");
		FastCharger.tvTimeRemaining.setText(str.timeRemainingMainScreen(info));
		FastCharger.tvUntilWhat.setText(str.untilWhat(info));

		String s = str.statuses[info.last_status];
		if (info.last_status == BatteryManager.BATTERY_STATUS_CHARGING) {
			s += " " + str.pluggeds[info.last_plugged];
		}

		pluggedValue = info.plugged;
		if ((pluggedValue == BatteryManager.BATTERY_PLUGGED_AC)
				|| (pluggedValue == BatteryManager.BATTERY_PLUGGED_USB)) {
			// The value 3 records that power was seen, so the unplugged branch can tell a real
			// disconnect from a call that never saw power.
			pluggedValuecheck = 3;
			if (!FastCharger.chargingCheck) {
				FastCharger.fastCharging();
				FastCharger.offBtn.setVisibility(View.VISIBLE);
				FastCharger.onBtn.setVisibility(View.GONE);
			}
		} else {

			if (pluggedValuecheck == 3) {
				FastCharger.stopCharging();
				// Moving to 4 makes stopCharging run only on the first unplugged broadcast after a
				// plugged one, while the restore steps below run on every unplugged broadcast.
				pluggedValuecheck = 4;
			}
			FastCharger.onBtn.setVisibility(View.VISIBLE);
			FastCharger.offBtn.setVisibility(View.GONE);
			if (FastCharger.wifiCheck) {
				WifiManager wifiManager = (WifiManager) FastCharger.act
						.getSystemService(Context.WIFI_SERVICE);
				wifiManager.setWifiEnabled(true);
			}

			if (FastCharger.btCheck) {
				FastCharger.bluetooth.enable();
			}

			if (FastCharger.mobDataCheck) {
				FastCharger.turnOnDataConnection(true, FastCharger.act);
			}

			if (FastCharger.isMasterSyncEnabled) {
				FastCharger.toggle_sync.setChecked(true);
			}

			// Writing the system brightness can throw a SecurityException. The error is only
			// logged, so the restore steps above still take effect.
			try {
				Settings.System.putInt(FastCharger.act.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, FastCharger.curBrightnessValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
