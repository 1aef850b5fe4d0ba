// Stand-in for AE2's block entity with a server tick.
package appeng.blockentity;

public interface ServerTickingBlockEntity {
    void serverTick();
}
