// Stand-in for AE2's item inventory: fixed slots with a stack limit and an insertion filter; each
// change is told to the host. Loading from a tag fills the slots without telling the host.
package appeng.util.inv;

import appeng.api.inventories.InternalInventory;
import appeng.util.inv.filter.IAEItemFilter;

import java.util.Arrays;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class AppEngInternalInventory implements InternalInventory {
    private final InternalInventoryHost host;
    private final ItemStack[] stacks;
    private final int maxStack;
    private IAEItemFilter filter;

    public AppEngInternalInventory(InternalInventoryHost host, int size, int maxStack, IAEItemFilter filter) {
        this.host = host;
        this.stacks = new ItemStack[size];
        Arrays.fill(this.stacks, ItemStack.EMPTY);
        this.maxStack = maxStack;
        this.filter = filter;
    }

    public void setFilter(IAEItemFilter filter) {
        this.filter = filter;
    }

    @Override
    public int size() {
        return this.stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return this.stacks[slot];
    }

    @Override
    public int getSlotLimit(int slot) {
        return this.maxStack;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return this.filter == null || this.filter.allowInsert(this, slot, stack);
    }

    @Override
    public void setItemDirect(int slot, ItemStack stack) {
        this.stacks[slot] = stack;
        if (this.host != null) {
            this.host.onChangeInventory(this, slot);
            this.host.saveChangedInventory(this);
        }
    }

    public void writeToNBT(CompoundTag data, String name, HolderLookup.Provider registries) {
        ListTag items = new ListTag();
        for (int i = 0; i < this.stacks.length; i++) {
            if (!this.stacks[i].isEmpty()) {
                CompoundTag item = this.stacks[i].save(registries);
                item.putInt("Slot", i);
                items.add(item);
            }
        }
        data.put(name, items);
    }

    public void readFromNBT(CompoundTag data, String name, HolderLookup.Provider registries) {
        Arrays.fill(this.stacks, ItemStack.EMPTY);
        ListTag items = data.getList(name, Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.getCompound(i);
            this.stacks[item.getInt("Slot")] = ItemStack.parseOptional(registries, item);
        }
    }
}
