/*
 * Static helpers that cast an AE2 menu or a vanilla container menu to the accessor interfaces
 * mixed into it, then return its internal slot maps or slot-stack lists so other code can read
 * them without reflection.
 */
package com.nortezo.overdriveae.main.menu;

import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantic;

import com.google.common.collect.ArrayListMultimap;
import com.nortezo.overdriveae.main.mixin.AEBaseMenuMixin;
import com.nortezo.overdriveae.main.mixin.AbstractContainerMenuMixin;

import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class AEBaseMenuBridge {

    /**
     * The cast only works because the accessor mixin is applied to AEBaseMenu at load time.
     * Without it, this throws ClassCastException.
     */
    public static Map<Slot, SlotSemantic> getSemanticBySlot(AEBaseMenu aeBaseMenu) {
        return ((AEBaseMenuMixin) aeBaseMenu).overdriveae$getSemanticBySlot();
    }

    public static ArrayListMultimap<SlotSemantic, Slot> getSlotsBySemantic(AEBaseMenu aeBaseMenu) {
        return ((AEBaseMenuMixin) aeBaseMenu).overdriveae$getSlotsBySemantic();
    }

    public static NonNullList<ItemStack> getLastSlots(AbstractContainerMenu abstractContainerMenu) {
        return ((AbstractContainerMenuMixin) abstractContainerMenu).overdriveae$getLastSlots();
    }

    public static NonNullList<ItemStack> getRemoteSlots(AbstractContainerMenu abstractContainerMenu) {
        return ((AbstractContainerMenuMixin) abstractContainerMenu).overdriveae$getRemoteSlots();
    }
}
