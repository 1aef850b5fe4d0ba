/*
 * Mixin accessor that exposes the container menu's lastSlots and remoteSlots stack lists.
 * Remapping is on because these are game fields whose names go through the mapping step.
 */
package com.nortezo.overdriveae.main.mixin;

import net.minecraft.core.NonNullList;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = AbstractContainerMenu.class, remap = true)
public interface AbstractContainerMenuMixin {
    @Accessor("lastSlots")
    NonNullList<ItemStack> overdriveae$getLastSlots();

    @Accessor("remoteSlots")
    NonNullList<ItemStack> overdriveae$getRemoteSlots();
}
