// Stand-in for AE2's grid energy service.
package appeng.api.networking.energy;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;

public interface IEnergyService {
    double getStoredPower();

    double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier);
}
