// Stand-in for AE2's host of a pattern provider logic.
package appeng.helpers.patternprovider;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface PatternProviderLogicHost {
    PatternProviderLogic getLogic();

    default BlockEntity getBlockEntity() {
        return (BlockEntity) this;
    }
}
