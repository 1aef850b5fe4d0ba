// Stand-in for Minecraft's chat component: a literal text or a translation key with arguments.
package net.minecraft.network.chat;

import java.util.List;

public record Component(String text, List<Object> args, boolean literal) {
    public static Component literal(String text) {
        return new Component(text, List.of(), true);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, List.of(args), false);
    }

    public static Component empty() {
        return literal("");
    }

    public String getString() {
        return this.text;
    }
}
