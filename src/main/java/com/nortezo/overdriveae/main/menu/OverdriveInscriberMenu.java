/*
 * Inscriber menu: the base machine menu's pattern, upgrade and player slots, followed by one slot
 * for each catalyst inventory slot, all tagged with their own semantic. TYPE is built under the id
 * "overdrive_inscriber", which LoadTest looks up in the menu registry.
 */
package com.nortezo.overdriveae.main.menu;

import appeng.menu.SlotSemantic;
import appeng.menu.SlotSemantics;
import appeng.menu.implementations.MenuTypeBuilder;

import com.nortezo.overdriveae.main.blockentity.machine.OverdriveInscriberBlockEntity;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class OverdriveInscriberMenu extends OverdriveMachineMenu {
    public static final MenuType<OverdriveInscriberMenu> TYPE = MenuTypeBuilder
            .create(OverdriveInscriberMenu::new, OverdriveInscriberBlockEntity.class)
            .build("overdrive_inscriber");

    public static final SlotSemantic CATALYST_INV = SlotSemantics.register("OVERDRIVE_INSCRIBER_CATALYST_INV", false);

    public OverdriveInscriberMenu(int id, Inventory playerInventory, OverdriveInscriberBlockEntity host) {
        super(TYPE, id, playerInventory, host);
        // Runs after the super constructor, so the catalyst slots come after the pattern, upgrade
        // and player slots.
        this.addSlots(host.getCatalystInv(), CATALYST_INV);
    }
}
