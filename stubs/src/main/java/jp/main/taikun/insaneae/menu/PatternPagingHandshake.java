// Stand-in for the add-on's pattern paging: the whole inventory is the window.
package jp.main.taikun.insaneae.menu;

import appeng.api.inventories.InternalInventory;
import appeng.helpers.patternprovider.PatternProviderLogicHost;

public class PatternPagingHandshake {
    public static InternalInventory windowFor(PatternProviderLogicHost host, InternalInventory inventory) {
        return inventory;
    }
}
