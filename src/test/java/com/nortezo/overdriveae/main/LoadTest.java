/*
 * Checks what loading the mod registers. Each machine must sit under its own id in the block, item
 * and block entity registries, take 7 quantum acceleration cards and 1 task fusion card, have a
 * language key, and be bound to its block entity type. The three menu types and a config screen
 * factory must also be present. A second case checks that the creative tab lists the items, then
 * the machines, in registration order.
 */
package com.nortezo.overdriveae.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.upgrades.Upgrades;

import com.nortezo.overdriveae.main.menu.OverdriveInscriberMenu;
import com.nortezo.overdriveae.main.menu.OverdriveMachineMenu;
import com.nortezo.overdriveae.main.menu.OverdriveTransformChamberMenu;
import com.nortezo.overdriveae.main.registration.OverdriveAEDeferredMachine;
import com.nortezo.overdriveae.main.registries.OverdriveAEItems;
import com.nortezo.overdriveae.main.registries.OverdriveAEMachines;
import com.nortezo.overdriveae.main.registries.OverdriveAETabs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.main.taikun.insaneae.registries.ModUpgrades;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class LoadTest {
    /**
     * Reading TestWorld.MOD runs TestWorld's static initialiser, which loads the mod once for all
     * the test classes.
     */
    private static final ModContainer MOD = TestWorld.MOD;
    private static final List<String> MACHINES = List.of("overdrive_charger", "overdrive_inscriber", "overdrive_matter_condenser",
            "overdrive_transform_chamber", "overdrive_energized_furnace", "overdrive_energized_blast_furnace", "overdrive_energized_smoker");

    // Everything is registered under one id per machine, bound, given its cards and its texts.
    @Test
    void loadingRegistersAndSetsUpEveryMachine() throws IOException {
        String lang;
        // getResourceAsStream returns null when the file is missing, and readAllBytes then throws.
        // The JSON is kept as plain text and searched, not parsed.
        try (InputStream in = getClass().getResourceAsStream("/assets/overdriveae/lang/en_us.json")) {
            lang = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> ids = new ArrayList<>();
        for (OverdriveAEDeferredMachine<?, ?> machine : OverdriveAEMachines.MACHINES.getMachines()) {
            ids.add(machine.getId().getPath());
            assertSame(machine.getBlock(), BuiltInRegistries.BLOCK.get(machine.getId()));
            assertSame(machine.getItem(), BuiltInRegistries.ITEM.get(machine.getId()));
            assertSame(machine.getBlockEntityType(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(machine.getId()));
            assertEquals(7, Upgrades.getMaxInstallable(ModUpgrades.QUANTUM_ACCELERATION_CARD.get(), machine));
            assertEquals(1, Upgrades.getMaxInstallable(ModUpgrades.TASK_FUSION_CARD.get(), machine));
            // The quotes make only the whole key match, so a key that is merely a prefix of a
            // longer one does not count.
            assertTrue(lang.contains('"' + machine.getBlock().getDescriptionId() + '"'));
            // A fresh world per machine gives each placement a clean grid. A non-null result shows
            // the block yields a block entity of the machine's type.
            TestWorld world = new TestWorld(0);
            assertNotNull(world.place(machine), "bound to its block entity type");
        }
        assertEquals(MACHINES, ids);
        for (var item : OverdriveAEItems.ITEMS.getEntries())
            assertTrue(lang.contains('"' + item.get().getDescriptionId() + '"'));
        // Each menu type must be registered under the id its builder was given.
        assertSame(OverdriveMachineMenu.TYPE, BuiltInRegistries.MENU.get(OverdriveAE.makeId("overdrive_machine")));
        assertSame(OverdriveInscriberMenu.TYPE, BuiltInRegistries.MENU.get(OverdriveAE.makeId("overdrive_inscriber")));
        assertSame(OverdriveTransformChamberMenu.TYPE, BuiltInRegistries.MENU.get(OverdriveAE.makeId("overdrive_transform_chamber")));
        assertTrue(MOD.getCustomExtension(IConfigScreenFactory.class).isPresent());
    }

    // The tab lists the three items, then the seven machines, with the processor as its icon.
    @Test
    void creativeTabListsItemsThenMachines() {
        var tab = OverdriveAETabs.MAIN.get();
        List<Item> items = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
        List<Item> expected = new ArrayList<>();
        OverdriveAEItems.ITEMS.getEntries().forEach(holder -> expected.add(holder.get()));
        // Items are added before machines, matching the order the tab is expected to show them in.
        OverdriveAEMachines.MACHINES.getMachines().forEach(machine -> expected.add(machine.getItem()));
        assertEquals(expected, items);
        assertSame(OverdriveAEItems.OVERDRIVE_PROCESSOR.get(), tab.getIconItem().getItem());
    }
}
