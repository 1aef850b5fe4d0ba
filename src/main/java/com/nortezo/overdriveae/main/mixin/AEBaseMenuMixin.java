/*
 * Mixin accessor that exposes AEBaseMenu's private slot-to-semantic map and semantic-to-slots
 * multimap. Remapping is off because these are AE2 field names, not game names that need mapping.
 */
package com.nortezo.overdriveae.main.mixin;

import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantic;

import com.google.common.collect.ArrayListMultimap;

import java.util.Map;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = AEBaseMenu.class, remap = false)
public interface AEBaseMenuMixin {
    @Accessor("semanticBySlot")
    Map<Slot, SlotSemantic> overdriveae$getSemanticBySlot();

    @Accessor("slotsBySemantic")
    ArrayListMultimap<SlotSemantic, Slot> overdriveae$getSlotsBySemantic();
}
