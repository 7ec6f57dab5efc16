/*
 * Runs Predictor on battery intents built by Screen.battery and reads back the text the screen
 * shows. It checks the default rates and that each measured rate is kept per status. Each predict
 * call does what one broadcast does: load, update, updateRelativeTime, then the texts.
 */
package thunder.battery.charger.supercharging;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the time left rests on, as FastChargingReciever applies them to each broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PredictorTest {
	private static String predict(int level, int plugged) {
		Context app = RuntimeEnvironment.getApplication();
		BatteryInfo info = new BatteryInfo();
		info.load(Screen.battery(level, plugged));
		new Predictor(app).update(info);
		info.prediction.updateRelativeTime();
		Str str = new Str(app.getResources());
		return str.timeRemainingMainScreen(info) + " " + str.untilWhat(info);
	}

	@Test
	public void beforeAnyRateIsMeasuredTheDefaultsApply() {
		// With the defaults, 40 × 720000 ms is 8h and 60 × 72000 ms is 1h 12m.
		assertEquals("8h 0m until drained", predict(40, 0));
		assertEquals("1h 12m until charged", predict(40, BatteryManager.BATTERY_PLUGGED_AC));
	}

	@Test
	public void chargingAndDischargingRatesAreMeasuredApartAndAStatusChangeRestartsTheMeasurement() {
		predict(52, 0);
		Screen.backdate(10);
		// 52% to 51% in 10 minutes gives 600000 ms per percent, and 51 × 600000 ms is 8h 30m.
		assertEquals("8h 30m until drained", predict(51, 0));

		// The first reading after plugging in has no charging rate yet.
		assertEquals("0h 59m until charged", predict(51, BatteryManager.BATTERY_PLUGGED_AC));
		// The reading above used the default: 49 × 72000 ms is 58.8 minutes, rounded to 59. Now
		// 51% to 52% in 2 minutes gives 120000 ms per percent, and 48 × 120000 ms is 96 minutes.
		Screen.backdate(2);
		assertEquals("1h 36m until charged", predict(52, BatteryManager.BATTERY_PLUGGED_AC));

		// Going back to discharging restarts the measurement, but the stored discharging rate
		// still applies: 52 × 600000 ms is 8h 40m.
		assertEquals("8h 40m until drained", predict(52, 0));
	}
}
