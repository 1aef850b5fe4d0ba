// Stand-in for Minecraft's registry lookup; nothing here needs its contents.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
