// Stand-in for AE2's upgrade inventory.
package appeng.api.upgrades;

import appeng.api.inventories.InternalInventory;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public interface IUpgradeInventory extends InternalInventory {
    int getInstalledUpgrades(ItemLike upgradeCard);

    void writeToNBT(CompoundTag data, String name, HolderLookup.Provider registries);

    void readFromNBT(CompoundTag data, String name, HolderLookup.Provider registries);
}
