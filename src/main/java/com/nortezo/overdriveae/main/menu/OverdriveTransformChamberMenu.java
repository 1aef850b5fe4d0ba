/*
 * Transform chamber menu: the base machine menu's slots, followed by one slot per catalyst slot
 * under its own semantic. TYPE is registered as "overdrive_transform_chamber".
 */
package com.nortezo.overdriveae.main.menu;

import appeng.menu.SlotSemantic;
import appeng.menu.SlotSemantics;
import appeng.menu.implementations.MenuTypeBuilder;

import com.nortezo.overdriveae.main.blockentity.machine.OverdriveTransformChamberBlockEntity;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class OverdriveTransformChamberMenu extends OverdriveMachineMenu {
    public static final MenuType<OverdriveTransformChamberMenu> TYPE = MenuTypeBuilder
            .create(OverdriveTransformChamberMenu::new, OverdriveTransformChamberBlockEntity.class)
            .build("overdrive_transform_chamber");

    public static final SlotSemantic CATALYST_INV = SlotSemantics.register("OVERDRIVE_TRANSFORM_CHAMBER_CATALYST_INV", false);

    public OverdriveTransformChamberMenu(int id, Inventory playerInventory, OverdriveTransformChamberBlockEntity host) {
        super(TYPE, id, playerInventory, host);
        // The catalyst inventory holds generic stacks, and MachinesTest puts fluids into it.
        // createMenuWrapper turns it into the InternalInventory that addSlots takes.
        this.addSlots(host.getCatalystInv().createMenuWrapper(), CATALYST_INV);
    }
}
