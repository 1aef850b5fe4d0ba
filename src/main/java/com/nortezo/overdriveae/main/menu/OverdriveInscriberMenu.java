package com.nortezo.overdriveae.main.menu;

import appeng.api.inventories.InternalInventory;
import appeng.menu.SlotSemantic;
import appeng.menu.SlotSemantics;
import appeng.menu.implementations.MenuTypeBuilder;
import appeng.menu.slot.AppEngSlot;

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
        InternalInventory catalystInv = host.getCatalystInv();
        for (int i = 0; i < catalystInv.size(); i++) {
            this.addSlot(new AppEngSlot(catalystInv, i), CATALYST_INV);
        }
    }
}
