// Stand-in for AE2's inventory of generic stacks: supported key types, a capacity per type and a
// change listener. Menus reach it through a wrapper of item stacks that carry the generic stacks.
package appeng.helpers.externalstorage;

import appeng.api.inventories.InternalInventory;
import appeng.api.stacks.AEKeyType;
import appeng.api.stacks.GenericStack;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class GenericStackInv {
    private final Set<AEKeyType> supportedKeyTypes;
    private final Runnable listener;
    private final GenericStack[] stacks;
    private final Map<AEKeyType, Long> capacities = new HashMap<>();

    /**
     * The mode is ignored here; in AE2 it decides whether slots hold stored amounts or only config
     * filters.
     */
    public GenericStackInv(Set<AEKeyType> supportedKeyTypes, Runnable listener, Mode mode, int size) {
        this.supportedKeyTypes = supportedKeyTypes;
        this.listener = listener;
        this.stacks = new GenericStack[size];
    }

    public int size() {
        return this.stacks.length;
    }

    public GenericStack getStack(int slot) {
        return this.stacks[slot];
    }

    public boolean isAllowed(GenericStack stack) {
        return stack == null || this.supportedKeyTypes.contains(stack.what().getType())
                && stack.amount() <= getCapacity(stack.what().getType());
    }

    public void setStack(int slot, GenericStack stack) {
        this.stacks[slot] = stack;
        if (this.listener != null)
            this.listener.run();
    }

    public void setCapacity(AEKeyType type, long capacity) {
        this.capacities.put(type, capacity);
    }

    public long getCapacity(AEKeyType type) {
        return this.capacities.getOrDefault(type, Long.MAX_VALUE);
    }

    public void writeToChildTag(CompoundTag tag, String name, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (GenericStack stack : this.stacks)
            list.add(GenericStack.writeTag(registries, stack));
        tag.put(name, list);
    }

    public void readFromChildTag(CompoundTag tag, String name, HolderLookup.Provider registries) {
        ListTag list = tag.getList(name, Tag.TAG_COMPOUND);
        for (int i = 0; i < this.stacks.length; i++)
            this.stacks[i] = i < list.size() ? GenericStack.readTag(registries, list.getCompound(i)) : null;
    }

    public InternalInventory createMenuWrapper() {
        return new InternalInventory() {
            @Override
            public int size() {
                return GenericStackInv.this.size();
            }

            @Override
            public ItemStack getStackInSlot(int slot) {
                return GenericStack.wrapInItemStack(getStack(slot));
            }

            @Override
            public void setItemDirect(int slot, ItemStack stack) {
                setStack(slot, GenericStack.unwrapItemStack(stack));
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                GenericStack unwrapped = GenericStack.unwrapItemStack(stack);
                return unwrapped != null && isAllowed(unwrapped);
            }
        };
    }

    public enum Mode {
        STORAGE
    }
}
