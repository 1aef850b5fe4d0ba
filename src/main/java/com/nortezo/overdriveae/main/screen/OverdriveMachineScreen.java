/*
 * Machine screen that pages the pattern slots: 45 per page in a 9-column grid of 18-pixel cells.
 * The arrow buttons move the page within range and lay the slots out again. Slots off the current
 * page are deactivated, and those on it are moved through SlotAccessor, since a Slot's x and y are
 * final. Before each render the page label and the enabled state of both buttons are refreshed
 * from the current page and the page count.
 */
package com.nortezo.overdriveae.main.screen;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.Icon;
import appeng.client.gui.style.ScreenStyle;
import appeng.menu.SlotSemantics;
import appeng.menu.slot.AppEngSlot;

import com.mojang.logging.LogUtils;
import com.nortezo.overdriveae.main.menu.OverdriveMachineMenu;

import java.util.List;
import java.util.function.Supplier;

import jp.main.taikun.insaneae.mixin.SlotAccessor;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import org.slf4j.Logger;

public class OverdriveMachineScreen<T extends OverdriveMachineMenu> extends AEBaseScreen<T> {
    protected static final Logger LOG = LogUtils.getLogger();
    private static final int PATTERN_COLUMNS = 9;
    private static final int PATTERN_SLOTS_LEFT = 8;
    private static final int PATTERN_SLOTS_TOP = 34;
    /**
     * 45 fills five rows of PATTERN_COLUMNS.
     */
    private static final int PATTERN_SLOTS_PER_PAGE = 45;

    protected final Button prevPage = Button.builder(Component.literal("<"), btn -> changePage(-1)).build();
    protected final Button nextPage = Button.builder(Component.literal(">"), btn -> changePage(1)).build();

    private int page;

    public OverdriveMachineScreen(T menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
        widgets.add("prevPage", this.prevPage);
        widgets.add("nextPage", this.nextPage);
    }

    private int getPageCount() {
        int slots = this.menu.getSlots(SlotSemantics.ENCODED_PATTERN).size();
        // Ceiling division: 100 slots give (100 + 44) / 45 = 3 pages. With no slots the result is
        // 0, which the max raises to 1 page.
        return Math.max(1, (slots + PATTERN_SLOTS_PER_PAGE - 1) / PATTERN_SLOTS_PER_PAGE);
    }

    private void changePage(int delta) {
        // Clamps to 0..pages-1. On the last of 3 pages (index 2), +1 stays at 2.
        this.page = Math.max(0, Math.min(getPageCount() - 1, this.page + delta));
        this.layoutSlots();
    }

    @Override
    protected void init() {
        super.init();
        // page keeps its value across re-initialisation, so the slots are laid out again for the
        // current page.
        this.layoutSlots();
    }

    /**
     * Hook for subclasses to place further slots. The base screen only places the pattern slots,
     * always visible.
     */
    protected void layoutSlots() {
        this.layoutPatternSlots(true);
    }

    protected void layoutPatternSlots(boolean visible) {
        List<Slot> slots = this.menu.getSlots(SlotSemantics.ENCODED_PATTERN);
        int first = this.page * PATTERN_SLOTS_PER_PAGE;
        for (int i = 0; i < slots.size(); i++) {
            Slot slot = slots.get(i);
            // With first = 45 (page 1), only indices 45 to 89 are shown. visible=false hides every
            // pattern slot.
            boolean shown = visible && i >= first && i < first + PATTERN_SLOTS_PER_PAGE;
            // Slots that are not AppEngSlots cannot be deactivated and are only repositioned.
            if (slot instanceof AppEngSlot ae) {
                ae.setActive(shown);
            }
            // Index 59 on page 1 is local 14, so column 5 and row 1: x = 8 + 5*18 = 98 and y = 34
            // + 1*18 = 52. Hidden slots keep their last position.
            if (shown) {
                ((SlotAccessor) slot).insaneae$setX(PATTERN_SLOTS_LEFT + ((i - first) % PATTERN_COLUMNS) * 18);
                ((SlotAccessor) slot).insaneae$setY(PATTERN_SLOTS_TOP + ((i - first) / PATTERN_COLUMNS) * 18);
            }
        }
    }

    @Override
    protected void updateBeforeRender() {
        super.updateBeforeRender();
        int pages = getPageCount();
        // The label shows the page one-based, for example 1 of 3 for page 0.
        this.setTextContent("page", Component.translatable("gui.overdriveae.page", this.page + 1, pages));
        this.prevPage.active = this.page > 0;
        this.nextPage.active = this.page < pages - 1;
    }

    /**
     * 16x16 button at the origin. The icon comes from the supplier on each getIcon call, so it can
     * change while the button stays the same.
     */
    public static class IconTextButton extends Button {
        private final Supplier<Icon> icon;

        public IconTextButton(Supplier<Icon> icon, Component message, Button.OnPress onPress) {
            super(0, 0, 16, 16, message, onPress, DEFAULT_NARRATION);
            this.icon = icon;
        }

        public Icon getIcon() {
            return this.icon.get();
        }
    }
}
