// Stand-in for an AE2 grid.
package appeng.api.networking;

import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.storage.IStorageService;

public interface IGrid {
    IEnergyService getEnergyService();

    IStorageService getStorageService();
}
