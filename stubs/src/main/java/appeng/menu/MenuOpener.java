// Stand-in for AE2's menu opener: opens the menu of a type on the host a locator finds.
package appeng.menu;

import appeng.menu.locator.MenuHostLocator;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;

public class MenuOpener {
    private static final Map<MenuType<?>, Opener> OPENERS = new HashMap<>();

    public static void addOpener(MenuType<?> type, Opener opener) {
        OPENERS.put(type, opener);
    }

    public static boolean open(MenuType<?> type, Player player, MenuHostLocator locator) {
        Opener opener = OPENERS.get(type);
        return opener != null && opener.open(player, locator);
    }

    /**
     * This stub opens the menu like any other open, while AE2 marks this open as a return from a
     * sub-menu.
     */
    public static boolean returnTo(MenuType<?> type, Player player, MenuHostLocator locator) {
        return open(type, player, locator);
    }

    public interface Opener {
        boolean open(Player player, MenuHostLocator locator);
    }
}
