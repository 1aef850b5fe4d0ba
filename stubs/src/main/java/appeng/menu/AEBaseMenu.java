// Stand-in for AE2's menu base: slots by semantic, the player's inventory, upgrade slots and the
// locator of its host.
package appeng.menu;

import appeng.api.upgrades.IUpgradeInventory;
import appeng.menu.locator.MenuHostLocator;
import appeng.menu.slot.AppEngSlot;

import com.google.common.collect.ArrayListMultimap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;

public class AEBaseMenu extends AbstractContainerMenu {
    private final Map<Slot, SlotSemantic> semanticBySlot = new HashMap<>();
    private final ArrayListMultimap<SlotSemantic, Slot> slotsBySemantic = ArrayListMultimap.create();
    private final Object host;
    private MenuHostLocator locator;

    /**
     * The player inventory argument goes unused in this stub, unlike AE2, whose menu keeps it to
     * know its player and side.
     */
    public AEBaseMenu(MenuType<?> menuType, int id, Inventory playerInventory, Object host) {
        super(menuType, id);
        this.host = host;
    }

    public Object getTarget() {
        return this.host;
    }

    public MenuHostLocator getLocator() {
        return this.locator;
    }

    public void setLocator(MenuHostLocator locator) {
        this.locator = locator;
    }

    protected Slot addSlot(Slot slot, SlotSemantic semantic) {
        addSlot(slot);
        this.semanticBySlot.put(slot, semantic);
        this.slotsBySemantic.put(semantic, slot);
        return slot;
    }

    public List<Slot> getSlots(SlotSemantic semantic) {
        return this.slotsBySemantic.get(semantic);
    }

    protected final void createPlayerInventorySlots(Inventory playerInventory) {
        for (int i = 9; i < 36; i++)
            addSlot(new Slot(playerInventory, i, 0, 0), SlotSemantics.PLAYER_INVENTORY);
        for (int i = 0; i < 9; i++)
            addSlot(new Slot(playerInventory, i, 0, 0), SlotSemantics.PLAYER_HOTBAR);
    }

    protected final void setupUpgrades(IUpgradeInventory upgrades) {
        for (int i = 0; i < upgrades.size(); i++)
            addSlot(new AppEngSlot(upgrades, i), SlotSemantics.UPGRADE);
    }
}
