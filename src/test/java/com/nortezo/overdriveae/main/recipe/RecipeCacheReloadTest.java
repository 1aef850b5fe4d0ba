/*
 * Fills all six recipe caches from a level holding a charger recipe for an old input. It then
 * swaps the level's recipes for one with a new input and fires a resource reload. Afterwards no
 * cache is held, and a charger pattern check rebuilds the charger cache from the new recipes.
 */
package com.nortezo.overdriveae.main.recipe;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.recipes.handlers.ChargerRecipe;

import com.nortezo.overdriveae.main.TestWorld;
import com.nortezo.overdriveae.main.registries.OverdriveAEMachines;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

class RecipeCacheReloadTest {
    // A reload clears every recipe cache; the next lookup rebuilds it from the level's current recipes.
    @Test
    void reloadClearsCachesAndLookupRebuildsFromLevel() {
        var world = new TestWorld(0, new ChargerRecipe(Ingredient.of(TestWorld.item("old")), TestWorld.stack("out")));
        var be = world.place(OverdriveAEMachines.OVERDRIVE_CHARGER);
        List<RecipeCacheHolder<?, ?, ?>> holders = List.of(RecipeCacheHolder.SMELTING, RecipeCacheHolder.BLASTING, RecipeCacheHolder.SMOKING,
                RecipeCacheHolder.CHARGER, RecipeCacheHolder.INSCRIBER, RecipeCacheHolder.TRANSFORM);
        holders.forEach(holder -> holder.initCacheIfNeeded(world.level));
        world.level.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "new"),
                new ChargerRecipe(Ingredient.of(TestWorld.item("new")), TestWorld.stack("out")))));
        ModLoader.reloadResources();
        assertTrue(holders.stream().noneMatch(RecipeCacheHolder::isCached));
        // The pattern check is the lookup that rebuilds the cache, so the new input matches and
        // the old one no longer does.
        assertTrue(be.isPatternAcceptable(TestWorld.stack("new")));
        assertFalse(be.isPatternAcceptable(TestWorld.stack("old")));
        assertTrue(RecipeCacheHolder.CHARGER.isCached());
    }
}
