// Stand-in for AE2's menu type builder: the built type opens its menu on a host of the given class.
package appeng.menu.implementations;

import appeng.menu.AEBaseMenu;
import appeng.menu.MenuOpener;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class MenuTypeBuilder<M extends AEBaseMenu, I> {
    private final MenuFactory<M, I> factory;
    private final Class<I> hostInterface;

    private MenuTypeBuilder(MenuFactory<M, I> factory, Class<I> hostInterface) {
        this.factory = factory;
        this.hostInterface = hostInterface;
    }

    public static <M extends AEBaseMenu, I> MenuTypeBuilder<M, I> create(MenuFactory<M, I> factory, Class<I> hostInterface) {
        return new MenuTypeBuilder<>(factory, hostInterface);
    }

    public MenuType<M> build(String id) {
        MenuType<M> type = new MenuType<>();
        MenuOpener.addOpener(type, (player, locator) -> {
            I host = locator.locate(player, this.hostInterface);
            if (host == null)
                return false;
            // Id 0 and a direct assignment here; AE2 opens the menu through the server player,
            // which sends it to the client.
            M menu = this.factory.create(0, player.getInventory(), host);
            menu.setLocator(locator);
            player.containerMenu = menu;
            return true;
        });
        return type;
    }

    public interface MenuFactory<M, I> {
        M create(int containerId, Inventory playerInventory, I host);
    }
}
