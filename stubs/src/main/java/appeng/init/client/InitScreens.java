// Stand-in for AE2's screen registration: a screen built with the style of the given file.
package appeng.init.client;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.menu.AEBaseMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class InitScreens {
    public static <M extends AEBaseMenu, U extends AEBaseScreen<M>> void register(RegisterMenuScreensEvent event, MenuType<M> type,
            StyledScreenFactory<M, U> factory, String stylePath) {
        // Only the path is kept here; AE2 loads and parses the style file at this point.
        event.<M, U>register(type, (menu, playerInventory, title) -> factory.create(menu, playerInventory, title, new ScreenStyle(stylePath)));
    }

    public interface StyledScreenFactory<M, U> {
        U create(M menu, Inventory playerInventory, Component title, ScreenStyle style);
    }
}
