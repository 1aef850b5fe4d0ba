/*
 * AE2 internal inventory for pattern slots that holds one item per slot, lets items in only when a
 * predicate accepts them, and reports every slot write to a change listener. OverdriveMachineLogic
 * uses the listener to keep its decoded pattern array current.
 */
package com.nortezo.overdriveae.main.blockentity.logic;

import appeng.api.inventories.InternalInventory;
import appeng.util.inv.AppEngInternalInventory;
import appeng.util.inv.InternalInventoryHost;
import appeng.util.inv.filter.IAEItemFilter;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public class OverdrivePatternInv extends AppEngInternalInventory {
    public OverdrivePatternInv(InternalInventoryHost host, int size,
            IAEItemFilter filter,
            PatternInvChangeListener patternInvChangeListener) {
        // The third argument to AppEngInternalInventory is the per-slot stack limit, so each slot
        // holds one item.
        super(host, size, 1, filter);
        this.patternInvChangeListener = patternInvChangeListener;
    }

    public OverdrivePatternInv(InternalInventoryHost host, int size,
            Predicate<ItemStack> filter,
            PatternInvChangeListener patternInvChangeListener) {
        this(host, size, new OverdrivePatternInvFilter(filter), patternInvChangeListener);
    }

    /**
     * Adapts a plain predicate to IAEItemFilter; only insertion is checked, and extraction keeps
     * the default behaviour.
     */
    public static class OverdrivePatternInvFilter implements IAEItemFilter {
        private final Predicate<ItemStack> isItemValid;

        public OverdrivePatternInvFilter(Predicate<ItemStack> isItemValid) {
            this.isItemValid = isItemValid;
        }

        @Override
        public boolean allowInsert(InternalInventory inv, int slot, ItemStack stack) {
            return isItemValid.test(stack);
        }
    }

    private final PatternInvChangeListener patternInvChangeListener;

    @FunctionalInterface
    public interface PatternInvChangeListener {
        void onPatternInvChanged(int slot, ItemStack stack);
    }

    /**
     * The listener is notified after the stack is stored, so it can read the slot's new contents.
     * This covers every direct write, including loading and clearing.
     */
    @Override
    public void setItemDirect(int slot, ItemStack stack) {
        super.setItemDirect(slot, stack);
        patternInvChangeListener.onPatternInvChanged(slot, stack);
    }
}
