/*
 * Opens FastCharger at the level and plugged value given as system properties, 57% and unplugged
 * by default. It prints the level with the time left, the label of whichever of Start or Stop is
 * showing, each switch's text, and the title of any dialog still showing.
 */
package thunder.battery.charger.supercharging;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in its host: Robolectric sends the system's battery broadcast, opens FastCharger
 * and this prints what the screen shows. Not a test; run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		// A nonzero plugged value makes Screen report charging, so fast charging starts as the
		// screen opens.
		Screen.open(Integer.getInteger("level", 57), Integer.getInteger("plugged", 0));
		System.out.println("Battery:  " + FastCharger.tvBatteryLevel.getText() + ", "
				+ FastCharger.tvTimeRemaining.getText() + " " + FastCharger.tvUntilWhat.getText());
		System.out.println("Button:   " + (FastCharger.onBtn.getVisibility() == View.VISIBLE
				? FastCharger.onBtn.getText() : FastCharger.offBtn.getText()));
		for (TextView toggle : new TextView[] { FastCharger.toggleWifi, FastCharger.toggle_bluetooth,
				FastCharger.toggle_data, FastCharger.toggle_loc, FastCharger.toggle_sync, FastCharger.toggle_stout }) {
			System.out.println("Switch:   " + toggle.getText());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog that was dismissed prints as none.
		System.out.println("Dialog:   " + (dialog != null && dialog.isShowing()
				? Shadows.shadowOf(dialog).getTitle() : "none"));
	}
}
