// Stand-in for Minecraft's menu type; menus of a type are opened through the menu opener.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
