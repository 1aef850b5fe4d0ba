/*
 * Checks the terminal group a charger reports. Its icon is the machine's item, and its name is the
 * block's translated name until a custom name is set. Its tooltip lists quantum cards with their
 * count.
 */
package com.nortezo.overdriveae.main.blockentity.prefab;

import static org.junit.jupiter.api.Assertions.assertEquals;

import appeng.api.stacks.AEItemKey;
import appeng.core.localization.GuiText;

import com.nortezo.overdriveae.main.TestWorld;
import com.nortezo.overdriveae.main.blockentity.machine.OverdriveChargerBlockEntity;
import com.nortezo.overdriveae.main.registries.OverdriveAEMachines;

import java.util.List;

import jp.main.taikun.insaneae.registries.ModUpgrades;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class TerminalGroupTest {
    // The group shows the machine's icon, its own or custom name, and its card count.
    @Test
    void terminalGroupShowsIconNameAndCardCount() {
        TestWorld world = new TestWorld(0);
        OverdriveChargerBlockEntity be = world.place(OverdriveAEMachines.OVERDRIVE_CHARGER);
        Item card = ModUpgrades.QUANTUM_ACCELERATION_CARD.get();
        be.getUpgrades().setItemDirect(0, new ItemStack(ModUpgrades.TASK_FUSION_CARD.get()));
        var group = be.getTerminalGroup();
        assertEquals(AEItemKey.of(OverdriveAEMachines.OVERDRIVE_CHARGER.getItem()), group.icon());
        assertEquals(Component.translatable("block.overdriveae.overdrive_charger"), group.name());
        // Only the fusion card is installed, and it adds no tooltip line.
        assertEquals(List.of(), group.tooltip());
        be.setName("Charger Line");
        be.getUpgrades().setItemDirect(1, new ItemStack(card));
        be.getUpgrades().setItemDirect(2, new ItemStack(card));
        group = be.getTerminalGroup();
        assertEquals(Component.literal("Charger Line"), group.name());
        // Two quantum cards yield one line with the count 2, while the fusion card in slot 0 still
        // adds nothing.
        assertEquals(List.of(GuiText.CompatibleUpgrade.text(card.getDescription(), Component.literal("2"))), group.tooltip());
    }
}
