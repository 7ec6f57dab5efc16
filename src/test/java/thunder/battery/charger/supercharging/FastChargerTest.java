package thunder.battery.charger.supercharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FastChargerTest {
	@Test
	public void opensWithTheBatteryLevelAndStartsTheService() {
		FastCharger screen = Screen.open(57, 0).get();

		assertEquals("57 %", FastCharger.tvBatteryLevel.getText().toString());
		assertEquals(R.drawable.b3, shadowOf(FastCharger.batteries1.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, FastCharger.onBtn.getVisibility());
		assertEquals(View.GONE, FastCharger.offBtn.getVisibility());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MyBatteryService.class.getName(), service.getComponent().getClassName());
	}
}
