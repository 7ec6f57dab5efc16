/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package thunder.battery.charger.supercharging;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="thunder.battery.charger.supercharging.permission.C2D_MESSAGE";
    }
}
