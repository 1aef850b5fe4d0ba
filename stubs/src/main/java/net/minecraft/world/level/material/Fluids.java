// Stand-in for Minecraft's fluids: water and lava.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Fluids {
    /**
     * Plain Fluid objects here; Minecraft uses distinct fluid subclasses.
     */
    public static final Fluid WATER = BuiltInRegistries.FLUID.register(ResourceLocation.fromNamespaceAndPath("minecraft", "water"), new Fluid());
    public static final Fluid LAVA = BuiltInRegistries.FLUID.register(ResourceLocation.fromNamespaceAndPath("minecraft", "lava"), new Fluid());
}
