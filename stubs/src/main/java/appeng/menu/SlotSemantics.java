// Stand-in for AE2's slot semantics.
package appeng.menu;

public class SlotSemantics {
    public static final SlotSemantic PLAYER_INVENTORY = register("PLAYER_INVENTORY", true);
    public static final SlotSemantic PLAYER_HOTBAR = register("PLAYER_HOTBAR", true);
    public static final SlotSemantic UPGRADE = register("UPGRADE", false);
    public static final SlotSemantic ENCODED_PATTERN = register("ENCODED_PATTERN", false);

    public static SlotSemantic register(String id, boolean playerSide) {
        // No duplicate-id check or lookup table here, unlike AE2.
        return new SlotSemantic(id, playerSide);
    }
}
