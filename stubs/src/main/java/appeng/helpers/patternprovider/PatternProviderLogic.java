// Stand-in for AE2's pattern provider logic: no crafting lock, no pattern slots or send list of its
// own. It implements the add-on's accessor itself instead of through a mixin.
package appeng.helpers.patternprovider;

import appeng.api.config.LockCraftingMode;
import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IManagedGridNode;

import java.util.List;

import jp.main.taikun.insaneae.mixin.PatternProviderLogicAccessor;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class PatternProviderLogic implements PatternProviderLogicAccessor {
    public PatternProviderLogic(IManagedGridNode mainNode, PatternProviderLogicHost host, int patternInventorySize) {
    }

    public LockCraftingMode getCraftingLockedReason() {
        return LockCraftingMode.NONE;
    }

    @Override
    public void insaneae$onPushPatternSuccess(IPatternDetails pattern) {
    }

    public List<IPatternDetails> getAvailablePatterns() {
        return List.of();
    }

    public void updatePatterns() {
    }

    public boolean isBusy() {
        return false;
    }

    public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) {
    }

    public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries) {
    }

    public void clearContent() {
    }

    public void addDrops(List<ItemStack> drops) {
    }
}
