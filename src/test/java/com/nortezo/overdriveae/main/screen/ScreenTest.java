/*
 * Drives the overdrive machine screens without drawing and checks which menu slots are active and
 * where they sit. show builds a screen for a menu through MenuScreens, initialises it at 256 by
 * 256 and renders once. Each test then presses a button, renders again and checks the result.
 * assertGrid holds the layout rule both tests share: in the given slot list, a run of 45 slots
 * from a start index is active and set out nine to a row, and all the others are inactive.
 */
package com.nortezo.overdriveae.main.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.menu.SlotSemantic;
import appeng.menu.SlotSemantics;

import com.nortezo.overdriveae.main.TestWorld;
import com.nortezo.overdriveae.main.menu.OverdriveInscriberMenu;
import com.nortezo.overdriveae.main.menu.OverdriveMachineMenu;
import com.nortezo.overdriveae.main.menu.OverdriveTransformChamberMenu;
import com.nortezo.overdriveae.main.registries.OverdriveAEMachines;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;

import org.junit.jupiter.api.Test;

class ScreenTest {
    // The machine screen pages through the pattern slots 45 at a time.
    @Test
    void machineScreenPagesThroughPatternSlots() {
        TestWorld world = new TestWorld(0);
        Player player = new Player(world.level);
        OverdriveMachineMenu menu = new OverdriveMachineMenu(0, player.getInventory(), world.place(OverdriveAEMachines.OVERDRIVE_CHARGER));
        OverdriveMachineScreen<?> screen = show(menu, player);
        assertEquals(Component.translatable("gui.overdriveae.page", 1, 36), screen.getTextContent("page"));
        assertGrid(menu.getSlots(SlotSemantics.ENCODED_PATTERN), 0);
        assertFalse(screen.prevPage.active);
        // The render after the press runs updateBeforeRender in the base screen, so the page text
        // and slot states are checked as that update leaves them; page 2 covers pattern slots 45
        // to 89.
        screen.nextPage.onPress();
        screen.render(0, 0, 0);
        assertEquals(Component.translatable("gui.overdriveae.page", 2, 36), screen.getTextContent("page"));
        assertGrid(menu.getSlots(SlotSemantics.ENCODED_PATTERN), 45);
        assertTrue(screen.prevPage.active);
    }

    // The inscriber's and transform chamber's toggles swap the pattern page for the catalyst slots, and back.
    @Test
    void catalystScreensToggleBetweenPatternsAndCatalysts() {
        TestWorld world = new TestWorld(0);
        Player player = new Player(world.level);
        toggle(new OverdriveInscriberMenu(0, player.getInventory(), world.place(OverdriveAEMachines.OVERDRIVE_INSCRIBER)),
                OverdriveInscriberMenu.CATALYST_INV, player);
        toggle(new OverdriveTransformChamberMenu(0, player.getInventory(), world.place(OverdriveAEMachines.OVERDRIVE_TRANSFORM_CHAMBER)),
                OverdriveTransformChamberMenu.CATALYST_INV, player);
    }

    private static void toggle(OverdriveMachineMenu menu, SlotSemantic catalysts, Player player) {
        OverdriveMachineScreen<?> screen = show(menu, player);
        // Takes the first IconTextButton among the screen's children as the toggle; orElseThrow
        // fails the test if the screen has none.
        var toggle = (OverdriveMachineScreen.IconTextButton) screen.children().stream()
                .filter(OverdriveMachineScreen.IconTextButton.class::isInstance).findFirst().orElseThrow();
        toggle.onPress();
        screen.render(0, 0, 0);
        // With catalysts shown, the catalyst slots fill the grid from index 0, no pattern slot is
        // active and the page text is hidden.
        assertGrid(menu.getSlots(catalysts), 0);
        assertTrue(menu.getSlots(SlotSemantics.ENCODED_PATTERN).stream().noneMatch(Slot::isActive));
        assertTrue(screen.isTextHidden("page"));
        // A second press restores the pattern page, and no catalyst slot stays active.
        toggle.onPress();
        screen.render(0, 0, 0);
        assertGrid(menu.getSlots(SlotSemantics.ENCODED_PATTERN), 0);
        assertTrue(menu.getSlots(catalysts).stream().noneMatch(Slot::isActive));
        assertFalse(screen.isTextHidden("page"));
    }

    private static OverdriveMachineScreen<?> show(OverdriveMachineMenu menu, Player player) {
        // The cast throws ClassCastException if the screen registered for this menu type is not an
        // OverdriveMachineScreen.
        OverdriveMachineScreen<?> screen = (OverdriveMachineScreen<?>) MenuScreens.create(menu, player.getInventory(), Component.literal("t"));
        screen.init(256, 256);
        // The base screen's getTextContent gives null for an id until it is set, so this first
        // render comes before any check reads the page text.
        screen.render(0, 0, 0);
        return screen;
    }

    /**
     * Asserts that only slots first to first+44 are active and that they sit on a nine-wide grid
     * of 18-pixel cells starting at (8, 34). For example, with first 45, slot 55 gives n 10, so
     * column 1 and row 1, at x 26 and y 52; slot 44 gives n -1 and must be inactive.
     */
    private static void assertGrid(List<Slot> slots, int first) {
        for (int i = 0; i < slots.size(); i++) {
            int n = i - first;
            assertEquals(n >= 0 && n < 45, slots.get(i).isActive());
            if (slots.get(i).isActive())
                assertEquals(List.of(8 + n % 9 * 18, 34 + n / 9 * 18), List.of(slots.get(i).x, slots.get(i).y));
        }
    }
}
