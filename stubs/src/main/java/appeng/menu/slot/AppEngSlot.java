// Stand-in for AE2's slot over an inventory slot: it honours the inventory's filter and limit and
// can be switched off.
package appeng.menu.slot;

import appeng.api.inventories.InternalInventory;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class AppEngSlot extends Slot {
    private final InternalInventory inventory;
    private final int invSlot;
    private boolean active = true;

    public AppEngSlot(InternalInventory inventory, int invSlot) {
        // This stub passes no container to Slot, while AE2 hands on a container view of the
        // inventory.
        super(null, invSlot, 0, 0);
        this.inventory = inventory;
        this.invSlot = invSlot;
    }

    @Override
    public ItemStack getItem() {
        return this.inventory.getStackInSlot(this.invSlot);
    }

    @Override
    public void set(ItemStack stack) {
        this.inventory.setItemDirect(this.invSlot, stack);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return this.inventory.isItemValid(this.invSlot, stack);
    }

    @Override
    public int getMaxStackSize() {
        return this.inventory.getSlotLimit(this.invSlot);
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
