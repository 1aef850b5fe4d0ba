// Stand-in for AE2's pattern provider crafting lock.
package appeng.api.config;

public enum LockCraftingMode {
    NONE
}
