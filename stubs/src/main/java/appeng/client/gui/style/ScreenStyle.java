// Stand-in for AE2's screen style: the style file a screen is laid out by; it is not read here.
package appeng.client.gui.style;

public record ScreenStyle(String path) {
}
