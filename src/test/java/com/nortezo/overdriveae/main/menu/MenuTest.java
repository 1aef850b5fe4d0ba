/*
 * Opens each machine's menu by using its block as a player and checks the menu class, target and
 * slot layout. It also checks that inserting a card through the menu reaches the machine and that
 * returning from a sub-menu reopens the same menu. A second test checks that the menu bridge maps
 * every menu slot to the semantic the menu registered for it.
 */
package com.nortezo.overdriveae.main.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantic;
import appeng.menu.SlotSemantics;
import appeng.menu.locator.MenuLocators;

import com.nortezo.overdriveae.main.TestWorld;
import com.nortezo.overdriveae.main.blockentity.prefab.OverdriveMachineBlockEntity;
import com.nortezo.overdriveae.main.registration.OverdriveAEDeferredMachine;
import com.nortezo.overdriveae.main.registries.OverdriveAEMachines;

import jp.main.taikun.insaneae.registries.ModUpgrades;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

class MenuTest {
    // Using each machine opens its own menu with its slots, and a sub-menu returns to it.
    @Test
    void usingAMachineOpensItsMenu() {
        TestWorld world = new TestWorld(0);
        use(world, OverdriveAEMachines.OVERDRIVE_CHARGER, OverdriveMachineMenu.class, null);
        use(world, OverdriveAEMachines.OVERDRIVE_INSCRIBER, OverdriveInscriberMenu.class, OverdriveInscriberMenu.CATALYST_INV);
        use(world, OverdriveAEMachines.OVERDRIVE_TRANSFORM_CHAMBER, OverdriveTransformChamberMenu.class, OverdriveTransformChamberMenu.CATALYST_INV);
    }

    // Mixins: the menu bridge reads the menu's own semantic of each slot.
    @Test
    void menuBridgeReadsTheMenusSlotSemantics() {
        TestWorld world = new TestWorld(0);
        AEBaseMenu menu = new OverdriveInscriberMenu(0, new Player(world.level).getInventory(), world.place(OverdriveAEMachines.OVERDRIVE_INSCRIBER));
        var semantics = AEBaseMenuBridge.getSemanticBySlot(menu);
        assertEquals(menu.slots.size(), semantics.size());
        // Index 1619 is the last of the 1620 pattern slots.
        assertEquals(SlotSemantics.ENCODED_PATTERN, semantics.get(menu.getSlots(SlotSemantics.ENCODED_PATTERN).get(1619)));
        assertEquals(OverdriveInscriberMenu.CATALYST_INV, semantics.get(menu.getSlots(OverdriveInscriberMenu.CATALYST_INV).get(0)));
    }

    private static <E extends OverdriveMachineBlockEntity<?, ?, ?>> void use(TestWorld world, OverdriveAEDeferredMachine<?, E> machine,
            Class<?> menuClass, SlotSemantic catalysts) {
        E be = world.place(machine);
        Player player = new Player(world.level);
        world.level.getBlockState(be.getBlockPos()).useWithoutItem(world.level, player, new BlockHitResult(be.getBlockPos()));
        AEBaseMenu menu = (AEBaseMenu) player.containerMenu;
        assertEquals(menuClass, menu.getClass());
        assertSame(be, menu.getTarget());
        // 1664 slots leave 36 besides the 1620 pattern and 8 upgrade slots; the 45 catalyst slots
        // raise the total to 1709.
        assertEquals(1620, menu.getSlots(SlotSemantics.ENCODED_PATTERN).size());
        assertEquals(8, menu.getSlots(SlotSemantics.UPGRADE).size());
        assertEquals(catalysts == null ? 1664 : 1709, menu.slots.size());
        if (catalysts != null)
            assertEquals(45, menu.getSlots(catalysts).size());
        // One quantum card inserted through the menu's first upgrade slot lifts the machine's rate
        // from 256 to 65536.
        menu.getSlots(SlotSemantics.UPGRADE).get(0).safeInsert(new ItemStack(ModUpgrades.QUANTUM_ACCELERATION_CARD.get()));
        assertEquals(65536, be.getCraftsPerTick());
        // Clearing the open menu first makes the checks below show that returnToMainMenu opened a
        // new one.
        player.containerMenu = null;
        be.returnToMainMenu(player, () -> MenuLocators.forBlockEntity(be));
        assertEquals(menuClass, player.containerMenu.getClass());
        assertSame(be, ((AEBaseMenu) player.containerMenu).getTarget());
    }
}
