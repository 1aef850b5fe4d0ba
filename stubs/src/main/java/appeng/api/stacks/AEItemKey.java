// Stand-in for AE2's item key: an item with its data components.
package appeng.api.stacks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class AEItemKey extends AEKey {
    private final ItemStack stack;

    private AEItemKey(ItemStack stack) {
        this.stack = stack;
    }

    public static AEItemKey of(ItemLike item) {
        return of(new ItemStack(item));
    }

    public static AEItemKey of(ItemStack stack) {
        return stack.isEmpty() ? null : new AEItemKey(stack.copyWithCount(1));
    }

    public Item getItem() {
        return this.stack.getItem();
    }

    public ItemStack getReadOnlyStack() {
        return this.stack;
    }

    public ItemStack toStack(int count) {
        return this.stack.copyWithCount(count);
    }

    @Override
    public AEKeyType getType() {
        return AEKeyType.items();
    }

    @Override
    public Component getDisplayName() {
        return this.stack.getHoverName();
    }

    @Override
    public void addDrops(long amount, List<ItemStack> drops, Level level, BlockPos pos) {
        int max = this.stack.getMaxStackSize();
        for (long left = amount; left > 0; left -= max)
            drops.add(toStack((int) Math.min(left, max)));
    }

    @Override
    protected CompoundTag toTag(HolderLookup.Provider registries) {
        return this.stack.save(registries);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AEItemKey other && ItemStack.isSameItemSameComponents(this.stack, other.stack);
    }

    @Override
    public int hashCode() {
        return this.stack.componentsHash();
    }
}
