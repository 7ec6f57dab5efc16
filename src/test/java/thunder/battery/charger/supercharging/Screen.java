package thunder.battery.charger.supercharging;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens FastCharger the way the system does: after a sticky battery broadcast. */
class Screen {
	static Intent battery(int level, int plugged) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_STATUS, plugged == 0
						? BatteryManager.BATTERY_STATUS_DISCHARGING
						: BatteryManager.BATTERY_STATUS_CHARGING);
	}

	/** Sends a battery broadcast as the system does: sticky, to every receiver registered for it. */
	static void broadcast(int level, int plugged) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(level, plugged));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The static state that a previous screen in this process left behind is cleared first. */
	static ActivityController<FastCharger> open(int level, int plugged) {
		FastCharger.chargingCheck = false;
		FastCharger.wifiCheck = false;
		FastCharger.mobDataCheck = false;
		FastCharger.bluetooth = BluetoothAdapter.getDefaultAdapter();
		broadcast(level, plugged);
		return Robolectric.buildActivity(FastCharger.class).setup();
	}
}
