// Stand-in for AE2's upgrade change callback.
package appeng.api.upgrades;

public interface MachineUpgradesChanged {
    void onUpgradesChanged();
}
