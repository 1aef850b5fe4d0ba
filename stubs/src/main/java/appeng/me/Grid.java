// Stand-in for an AE2 grid: nodes join it, its storage keeps what is inserted and its energy
// service holds and gives stored power.
package appeng.me;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

public class Grid implements IGrid, IEnergyService, IStorageService, MEStorage {
    private final KeyCounter stored = new KeyCounter();
    private double storedPower;

    public Grid(double storedPower) {
        this.storedPower = storedPower;
    }

    public void join(IGridNode node) {
        ((ManagedGridNode) node).grid = this;
    }

    @Override
    public IEnergyService getEnergyService() {
        return this;
    }

    @Override
    public IStorageService getStorageService() {
        return this;
    }

    @Override
    public MEStorage getInventory() {
        return this;
    }

    @Override
    public double getStoredPower() {
        return this.storedPower;
    }

    @Override
    public double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier) {
        double extracted = Math.min(multiplier.multiply(amount), this.storedPower);
        if (mode == Actionable.MODULATE)
            this.storedPower -= extracted;
        return multiplier.divide(extracted);
    }

    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        if (mode == Actionable.MODULATE)
            this.stored.add(what, amount);
        // Takes the whole amount with no limit; a real AE2 network inserts only what its storage
        // can hold.
        return amount;
    }

    @Override
    public KeyCounter getAvailableStacks() {
        return this.stored;
    }
}
