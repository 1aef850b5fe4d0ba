// Stand-in for Minecraft's resource manager; nothing here reads resources through it.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
