// Stand-in for AE2's GUI texts.
package appeng.core.localization;

import net.minecraft.network.chat.Component;

public enum GuiText {
    CompatibleUpgrade;

    public Component text(Object... args) {
        return Component.translatable("gui.ae2." + name(), args);
    }
}
