/*
 * Opens the FastCharger screen for every broadcast it receives, without looking at the intent's
 * action or extras.
 */
package thunder.battery.charger.supercharging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PowerConnectedReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent myIntent = new Intent(context, FastCharger.class);
		// Required to start an activity from a receiver context, which is not an activity.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(myIntent);
	}
}
