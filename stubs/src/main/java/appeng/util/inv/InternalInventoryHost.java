// Stand-in for AE2's owner of an inventory, told of each change.
package appeng.util.inv;

public interface InternalInventoryHost {
    void saveChangedInventory(AppEngInternalInventory inv);

    default void onChangeInventory(AppEngInternalInventory inv, int slot) {
    }
}
