// Stand-in for AE2's tooltip helpers.
package appeng.core.localization;

import net.minecraft.network.chat.Component;

public class Tooltips {
    /**
     * Returned unstyled here; AE2 styles it.
     */
    public static Component of(Component component) {
        return component;
    }

    public static Component ofUnformattedNumber(long number) {
        return Component.literal(String.valueOf(number));
    }
}
