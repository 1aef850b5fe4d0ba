// Stand-in for AE2's key of an item or a fluid, compared by value.
package appeng.api.stacks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AEKey {
    public abstract AEKeyType getType();

    public abstract Component getDisplayName();

    public abstract void addDrops(long amount, List<ItemStack> drops, Level level, BlockPos pos);

    protected abstract CompoundTag toTag(HolderLookup.Provider registries);

    public long getAmountPerOperation() {
        return 1;
    }

    public final CompoundTag toTagGeneric(HolderLookup.Provider registries) {
        CompoundTag tag = toTag(registries);
        tag.putString("#t", getType().getId());
        return tag;
    }

    public static AEKey fromTagGeneric(HolderLookup.Provider registries, CompoundTag tag) {
        // Any other #t value, or none, is read as an item here; AE2 looks the key type up by #t.
        if (tag.getString("#t").equals(AEKeyType.fluids().getId()))
            return AEFluidKey.fromTag(tag);
        return AEItemKey.of(ItemStack.parseOptional(registries, tag));
    }
}
