// Example: loads the mod as a client would, then does the world's and AE2's part for one Overdrive
// Charger: places it, joins it to a grid with stored power, gives it a processing pattern, pushes
// that pattern three times as a crafting CPU would and runs one server tick.
package com.nortezo.overdriveae.example;

import appeng.api.AECapabilities;
import appeng.api.crafting.IPatternDetails;
import appeng.api.ids.AEComponents;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.core.definitions.AEItems;
import appeng.crafting.pattern.EncodedProcessingPattern;
import appeng.me.Grid;
import appeng.recipes.handlers.ChargerRecipe;

import com.nortezo.overdriveae.main.OverdriveAE;
import com.nortezo.overdriveae.main.OverdriveAEClient;
import com.nortezo.overdriveae.main.blockentity.machine.OverdriveChargerBlockEntity;
import com.nortezo.overdriveae.main.registries.OverdriveAEMachines;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class Example {
    private static final double STORED_POWER = 1_000_000;

    public static void main(String[] args) throws ReflectiveOperationException {
        // Loads the mod for the client side with both of its entry classes, so the registries
        // listed below already hold its entries.
        ModLoader.load(Dist.CLIENT, OverdriveAE.class, OverdriveAEClient.class);
        print("blocks", BuiltInRegistries.BLOCK);
        print("block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE);
        print("items", BuiltInRegistries.ITEM);
        print("menu types", BuiltInRegistries.MENU);
        print("creative tabs", BuiltInRegistries.CREATIVE_MODE_TAB);

        Level level = new Level(false);
        // The recipe turns one certus quartz crystal into a charged one, which matches the input
        // and output of the pattern encoded below.
        level.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("ae2", "charged_certus"),
                new ChargerRecipe(Ingredient.of(AEItems.CERTUS_QUARTZ_CRYSTAL), AEItems.CERTUS_QUARTZ_CRYSTAL_CHARGED.stack()))));
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(pos, OverdriveAEMachines.OVERDRIVE_CHARGER.getBlock().defaultBlockState());
        // The cast holds because the block just placed is the charger, whose block entity is an
        // OverdriveChargerBlockEntity.
        OverdriveChargerBlockEntity charger = (OverdriveChargerBlockEntity) level.getBlockEntity(pos);
        Grid grid = new Grid(STORED_POWER);
        // Joining the grid node found through the capability gives the charger this grid's power
        // and storage.
        grid.join(AECapabilities.IN_WORLD_GRID_NODE_HOST.getCapability(level, pos, null).getGridNode(null));

        ItemStack pattern = AEItems.PROCESSING_PATTERN.stack();
        // Arrays.asList is used because List.of throws on null elements, and a null entry here
        // stands for an empty pattern slot.
        pattern.set(AEComponents.ENCODED_PROCESSING_PATTERN, new EncodedProcessingPattern(
                Arrays.asList(AEItems.CERTUS_QUARTZ_CRYSTAL.genericStack(1), null),
                Arrays.asList(AEItems.CERTUS_QUARTZ_CRYSTAL_CHARGED.genericStack(1), null)));
        charger.getLogic().getPatternInv().setItemDirect(0, pattern);

        // get(0) throws if the pattern did not decode, for example when no recipe matches its
        // input.
        IPatternDetails details = charger.getLogic().getAvailablePatterns().get(0);
        // Each push gets a fresh counter holding one crystal, one counter per pattern input, as a
        // crafting CPU hands them over. The printed boolean tells whether the charger took the
        // push.
        for (int i = 0; i < 3; i++) {
            KeyCounter[] inputs = {new KeyCounter()};
            inputs[0].add(AEItemKey.of(AEItems.CERTUS_QUARTZ_CRYSTAL), 1);
            System.out.println("push " + (i + 1) + ": " + charger.getLogic().pushPattern(details, inputs));
        }
        // The outputs are read from grid storage only after this tick, as in MachinesTest.
        level.tick();

        KeyCounter stored = grid.getAvailableStacks();
        for (var key : stored.keySet())
            System.out.println("grid storage: " + stored.get(key) + " x " + key.getDisplayName().getString());
        System.out.println("energy used: " + (STORED_POWER - grid.getStoredPower()) + " AE");
    }

    private static void print(String what, Registry<?> registry) {
        System.out.println(what + ":");
        registry.keySet().stream().filter(id -> id.getNamespace().equals(OverdriveAE.MODID)).forEach(id -> System.out.println("  " + id));
    }
}
