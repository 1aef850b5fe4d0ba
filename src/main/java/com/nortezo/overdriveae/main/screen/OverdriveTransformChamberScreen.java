/*
 * Lets the transform chamber screen switch between its paged pattern slots and a catalyst
 * inventory grid, driven by one toggle button and a boolean flag. Clicking flips the flag and
 * re-lays out the slots immediately, activating one group and deactivating the other. Each frame,
 * updateBeforeRender shows or hides the page buttons and labels and rewrites the button text from
 * that flag.
 */
package com.nortezo.overdriveae.main.screen;

import appeng.client.gui.Icon;
import appeng.client.gui.style.ScreenStyle;
import appeng.menu.slot.AppEngSlot;

import com.nortezo.overdriveae.main.menu.OverdriveTransformChamberMenu;

import java.util.List;

import jp.main.taikun.insaneae.mixin.SlotAccessor;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class OverdriveTransformChamberScreen extends OverdriveMachineScreen<OverdriveTransformChamberMenu> {
    private static final int UNIT_COLUMNS = 9;
    private static final int STORAGE_UNITS_TOP = 34;

    private final IconTextButton catalystsToggle = new IconTextButton(
            () -> this.showingCatalysts ? Icon.BACK : Icon.S_MACHINE,
            Component.empty(),
            btn -> toggleCatalysts()
    );

    /**
     * False on open, so patterns are visible until the first click.
     */
    private boolean showingCatalysts;

    public OverdriveTransformChamberScreen(
            OverdriveTransformChamberMenu menu,
            Inventory playerInventory,
            Component title,
            ScreenStyle style
    ) {
        super(menu, playerInventory, title, style);
        widgets.add("unitsToggle", this.catalystsToggle);
    }

    private void toggleCatalysts() {
        this.showingCatalysts = !this.showingCatalysts;
        // Calling layoutSlots here applies the new state immediately.
        this.layoutSlots();
    }

    private void layoutCatalystSlots(boolean visible) {
        List<Slot> slots = this.menu.getSlots(OverdriveTransformChamberMenu.CATALYST_INV);
        for (int i = 0; i < slots.size(); i++) {
            Slot slot = slots.get(i);
            // Slots that are not AppEngSlot cannot be deactivated and are left as they are.
            if (slot instanceof AppEngSlot ae) {
                ae.setActive(visible);
            }
            // When hiding, positions are left untouched and setActive alone hides the slot.
            if (visible) {
                ((SlotAccessor) slot).insaneae$setX(8 + (i % UNIT_COLUMNS) * 18);
                ((SlotAccessor) slot).insaneae$setY(STORAGE_UNITS_TOP + (i / UNIT_COLUMNS) * 18);
            }
        }
    }

    @Override
    protected void layoutSlots() {
        // Visibility is complementary, so exactly one of the two slot groups is active.
        this.layoutCatalystSlots(this.showingCatalysts);
        this.layoutPatternSlots(!this.showingCatalysts);
    }

    @Override
    protected void updateBeforeRender() {
        super.updateBeforeRender();
        // Page navigation belongs to the pattern view only.
        this.prevPage.visible = !this.showingCatalysts;
        this.nextPage.visible = !this.showingCatalysts;
        this.setTextHidden("page", this.showingCatalysts);
        this.setTextHidden("storageUnitsLabel", !this.showingCatalysts);
        this.setTextContent(
                "storageUnitsLabel",
                Component.translatable("gui.overdriveae.overdrive_transform_chamber.catalyst_inv_label")
        );
        // The message describes the view the next click leads to.
        this.catalystsToggle.setMessage(Component.translatable(this.showingCatalysts
                ? "gui.insaneae.quantum_cpu.show_patterns"
                : "gui.overdriveae.overdrive_transform_chamber.show_catalysts"));
    }
}
