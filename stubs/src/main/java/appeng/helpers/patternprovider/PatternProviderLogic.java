// Stand-in for AE2's pattern provider logic: the grid node, the host and the crafting lock. It
// implements the add-on's accessor itself instead of through a mixin.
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
    protected final IManagedGridNode mainNode;
    protected final PatternProviderLogicHost host;
    private LockCraftingMode lockCraftingMode = LockCraftingMode.NONE;
    private boolean waitingForResult;

    public PatternProviderLogic(IManagedGridNode mainNode, PatternProviderLogicHost host, int patternInventorySize) {
        this.mainNode = mainNode;
        this.host = host;
    }

    public void setLockCraftingMode(LockCraftingMode mode) {
        this.lockCraftingMode = mode;
        this.waitingForResult = false;
    }

    public LockCraftingMode getCraftingLockedReason() {
        return this.waitingForResult ? LockCraftingMode.LOCK_UNTIL_RESULT : LockCraftingMode.NONE;
    }

    @Override
    public void insaneae$onPushPatternSuccess(IPatternDetails pattern) {
        this.waitingForResult = this.lockCraftingMode == LockCraftingMode.LOCK_UNTIL_RESULT;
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
