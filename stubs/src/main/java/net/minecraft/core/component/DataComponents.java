// Stand-in for Minecraft's data components: only the custom name.
package net.minecraft.core.component;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("minecraft:custom_name",
            name -> {
                var tag = new CompoundTag();
                // Keeps only the plain text, unlike Minecraft, which saves the whole component.
                tag.putString("text", name.getString());
                return tag;
            },
            tag -> Component.literal(tag.getString("text")));
}
