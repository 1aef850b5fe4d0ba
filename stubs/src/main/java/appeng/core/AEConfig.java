// Stand-in for AE2's configuration.
package appeng.core;

public class AEConfig {
    private static final AEConfig INSTANCE = new AEConfig();
    /**
     * Fixed here; AE2 reads its config.
     */
    private double vibrationChamberBaseEnergyPerFuelTick = 5;

    public static AEConfig instance() {
        return INSTANCE;
    }

    public double getVibrationChamberBaseEnergyPerFuelTick() {
        return this.vibrationChamberBaseEnergyPerFuelTick;
    }
}
