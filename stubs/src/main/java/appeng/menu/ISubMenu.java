// Stand-in for AE2's menu opened from another host menu.
package appeng.menu;

import appeng.menu.locator.MenuHostLocator;

public interface ISubMenu {
    MenuHostLocator getLocator();
}
