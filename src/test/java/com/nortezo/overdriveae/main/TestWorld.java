package com.nortezo.overdriveae.main;

import appeng.api.AECapabilities;
import appeng.api.ids.AEComponents;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.blockentity.AEBaseBlockEntity;
import appeng.core.definitions.AEItems;
import appeng.crafting.pattern.EncodedProcessingPattern;
import appeng.me.Grid;

import com.nortezo.overdriveae.main.registration.OverdriveAEDeferredMachine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

/**
 * The host's part for the tests: the mod loaded once as a client, a level with the given recipes
 * after a resource reload, and a grid with stored power that placed machines join.
 */
public class TestWorld {
    public static final ModContainer MOD;
    private static final Map<String, Item> ITEMS = new HashMap<>();

    static {
        try {
            MOD = ModLoader.load(Dist.CLIENT, OverdriveAE.class, OverdriveAEClient.class);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final Level level = new Level(false);
    public final Grid grid;
    private int nextPos;

    public TestWorld(double storedPower, Recipe<?>... recipes) {
        this.grid = new Grid(storedPower);
        List<RecipeHolder<?>> holders = new ArrayList<>();
        for (Recipe<?> recipe : recipes)
            holders.add(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "recipe" + holders.size()), recipe));
        this.level.getRecipeManager().replaceRecipes(holders);
        ModLoader.reloadResources();
    }

    public static Item item(String name) {
        return ITEMS.computeIfAbsent(name, n -> BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("test", n), new Item(new Item.Properties())));
    }

    public static ItemStack stack(String name) {
        return new ItemStack(item(name));
    }

    /** A processing pattern as a player encodes it: the given slots, the rest empty. */
    public static ItemStack pattern(List<GenericStack> inputs, GenericStack output) {
        List<GenericStack> in = new ArrayList<>(inputs);
        List<GenericStack> out = new ArrayList<>(Arrays.asList(output));
        while (in.size() < 9)
            in.add(null);
        while (out.size() < 3)
            out.add(null);
        ItemStack pattern = AEItems.PROCESSING_PATTERN.stack();
        pattern.set(AEComponents.ENCODED_PROCESSING_PATTERN, new EncodedProcessingPattern(in, out));
        return pattern;
    }

    /** What a crafting CPU hands over for one push: one counter per pattern input. */
    public static KeyCounter[] inputs(GenericStack... stacks) {
        KeyCounter[] counters = new KeyCounter[stacks.length];
        for (int i = 0; i < stacks.length; i++) {
            counters[i] = new KeyCounter();
            counters[i].add(stacks[i].what(), stacks[i].amount());
        }
        return counters;
    }

    /** Places the machine in the level and joins it to the grid through its grid node capability. */
    public <E extends AEBaseBlockEntity> E place(OverdriveAEDeferredMachine<?, E> machine) {
        BlockPos pos = new BlockPos(this.nextPos++, 64, 0);
        this.level.setBlockAndUpdate(pos, machine.getBlock().defaultBlockState());
        this.grid.join(AECapabilities.IN_WORLD_GRID_NODE_HOST.getCapability(this.level, pos, null).getGridNode(null));
        return machine.deferredBlock.get().getBlockEntity(this.level, pos);
    }
}
