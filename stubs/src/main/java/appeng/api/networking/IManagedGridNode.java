// Stand-in for AE2's grid node owned by a block entity.
package appeng.api.networking;

public interface IManagedGridNode {
    IGridNode getNode();

    IGrid getGrid();

    boolean isActive();

    IManagedGridNode setIdlePowerUsage(double usagePerTick);
}
