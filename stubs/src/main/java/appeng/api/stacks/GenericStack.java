// Stand-in for AE2's key with an amount; it can travel inside an item stack.
package appeng.api.stacks;

import appeng.api.ids.AEComponents;
import appeng.core.definitions.AEItems;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public record GenericStack(AEKey what, long amount) {
    public static GenericStack fromItemStack(ItemStack stack) {
        AEItemKey key = AEItemKey.of(stack);
        return key == null ? null : new GenericStack(key, stack.getCount());
    }

    public static ItemStack wrapInItemStack(GenericStack stack) {
        if (stack == null)
            return ItemStack.EMPTY;
        ItemStack wrapped = new ItemStack(AEItems.WRAPPED_GENERIC_STACK);
        wrapped.set(AEComponents.WRAPPED_STACK, stack);
        return wrapped;
    }

    public static GenericStack unwrapItemStack(ItemStack stack) {
        return AEItems.WRAPPED_GENERIC_STACK.is(stack) ? stack.get(AEComponents.WRAPPED_STACK) : null;
    }

    public static CompoundTag writeTag(HolderLookup.Provider registries, GenericStack stack) {
        if (stack == null)
            return new CompoundTag();
        CompoundTag tag = stack.what().toTagGeneric(registries);
        tag.putLong("#", stack.amount());
        return tag;
    }

    public static GenericStack readTag(HolderLookup.Provider registries, CompoundTag tag) {
        if (tag.isEmpty())
            return null;
        AEKey what = AEKey.fromTagGeneric(registries, tag);
        return what == null ? null : new GenericStack(what, tag.getLong("#"));
    }
}
