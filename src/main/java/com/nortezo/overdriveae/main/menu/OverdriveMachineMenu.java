/*
 * Menu shared by the overdrive machines. The constructor adds one slot per pattern inventory index
 * under ENCODED_PATTERN, then the upgrade slots, then the player inventory. The public constructor
 * uses the generic TYPE, while subclasses pass their own menu type through the protected one and
 * append their extra slots afterwards. OverdriveMachineScreen finds the pattern slots by that
 * semantic in order to page them.
 */
package com.nortezo.overdriveae.main.menu;

import appeng.api.inventories.InternalInventory;
import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantic;
import appeng.menu.SlotSemantics;
import appeng.menu.implementations.MenuTypeBuilder;
import appeng.menu.slot.AppEngSlot;

import com.nortezo.overdriveae.main.blockentity.prefab.OverdriveMachineBlockEntity;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class OverdriveMachineMenu extends AEBaseMenu {
    public static final MenuType<OverdriveMachineMenu> TYPE = MenuTypeBuilder
            .create(OverdriveMachineMenu::new, OverdriveMachineBlockEntity.class)
            .build("overdrive_machine");

    public OverdriveMachineMenu(int id, Inventory playerInventory, OverdriveMachineBlockEntity<?, ?, ?> host) {
        this(TYPE, id, playerInventory, host);
    }

    protected OverdriveMachineMenu(MenuType<?> menuType, int id, Inventory playerInventory, OverdriveMachineBlockEntity<?, ?, ?> host) {
        super(menuType, id, playerInventory, host);
        this.addSlots(host.getLogic().getPatternInv(), SlotSemantics.ENCODED_PATTERN);
        this.setupUpgrades(host.getUpgrades());
        this.createPlayerInventorySlots(playerInventory);
    }

    /**
     * Adds one AppEngSlot per index, all under the same semantic, in index order. An inventory of
     * size zero adds no slots.
     */
    protected void addSlots(InternalInventory inv, SlotSemantic semantic) {
        for (int i = 0; i < inv.size(); i++) {
            this.addSlot(new AppEngSlot(inv, i), semantic);
        }
    }
}
