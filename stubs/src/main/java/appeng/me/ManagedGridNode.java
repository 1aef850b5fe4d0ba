// Stand-in for AE2's grid node: active while it is on a grid.
package appeng.me;

import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IManagedGridNode;

public class ManagedGridNode implements IManagedGridNode, IGridNode {
    IGrid grid;

    @Override
    public IGridNode getNode() {
        return this;
    }

    @Override
    public IGrid getGrid() {
        return this.grid;
    }

    @Override
    public boolean isActive() {
        return this.grid != null;
    }

    @Override
    public IManagedGridNode setIdlePowerUsage(double usagePerTick) {
        return this;
    }
}
