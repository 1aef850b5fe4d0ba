// Stand-in for AE2's slot semantic.
package appeng.menu;

public record SlotSemantic(String id, boolean playerSide) {
}
