/*
 * Checks two recipe lookups. One is an item map that keeps recipes in insertion order for each
 * matching item and filters them with a predicate. The other is the transform cache built from a
 * test level, which matches a set of stacks and a fluid against recipe ingredients.
 */
package com.nortezo.overdriveae.main.recipe;

import static com.nortezo.overdriveae.main.TestWorld.item;
import static com.nortezo.overdriveae.main.TestWorld.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.core.definitions.AEItems;
import appeng.recipes.transform.TransformCircumstance;
import appeng.recipes.transform.TransformRecipe;

import com.nortezo.overdriveae.main.TestWorld;
import com.nortezo.overdriveae.main.recipe.cache.TransformRecipeCache;
import com.nortezo.overdriveae.main.recipe.map.ItemCacheMap;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.Test;

class RecipeCacheTest {
    // A lookup gives the earliest added recipe that takes the stack and passes the predicate.
    @Test
    void itemCacheMapGivesFirstMatchPassingThePredicate() {
        ItemCacheMap<String> map = new ItemCacheMap<>();
        map.putRecipe(Ingredient.of(item("a")), "first");
        map.putRecipe(Ingredient.of(item("b"), item("a")), "second");
        // Both recipes take the item a, and with no predicate the first added wins.
        assertEquals("first", map.getRecipe(stack("a")));
        // The predicate skips the first recipe, so the lookup falls through to the second.
        assertEquals("second", map.getRecipe(stack("a"), recipe -> !recipe.equals("first")));
        assertEquals("second", map.getRecipe(stack("b"), recipe -> true));
        assertTrue(map.hasRecipe(stack("a"), recipe -> !recipe.equals("first")));
        // No recipe takes the item c, so the result is null.
        assertNull(map.getRecipe(stack("c"), recipe -> true));
    }

    // Recipes match their fluid and every ingredient in any order; quantum entangled singularities are left out.
    @Test
    void transformCacheMatchesFluidAndAllIngredients() {
        TransformRecipe crystal = new TransformRecipe(List.of(Ingredient.of(item("sand")), Ingredient.of(item("fluix"))), stack("crystal"),
                TransformCircumstance.fluid(Fluids.WATER));
        TransformRecipe wet = new TransformRecipe(List.of(Ingredient.of(item("sand"))), stack("wet"), TransformCircumstance.fluid(Fluids.WATER));
        TransformRecipe quantum = new TransformRecipe(List.of(Ingredient.of(AEItems.SINGULARITY), Ingredient.of(item("ender"))),
                AEItems.QUANTUM_ENTANGLED_SINGULARITY.stack(), TransformCircumstance.fluid(Fluids.LAVA));
        TestWorld world = new TestWorld(0, crystal, wet, quantum);
        RecipeCacheHolder.TRANSFORM.initCacheIfNeeded(world.level);
        TransformRecipeCache cache = RecipeCacheHolder.TRANSFORM.recipeCache;
        ItemStack[] sandAndFluix = {stack("sand"), stack("fluix")};
        assertSame(crystal, cache.getRecipe(sandAndFluix, Fluids.WATER));
        // Swapping the stacks finds the same recipe, so matching ignores order.
        assertSame(crystal, cache.getRecipe(new ItemStack[]{stack("fluix"), stack("sand")}, Fluids.WATER));
        assertSame(wet, cache.getRecipe(new ItemStack[]{stack("sand")}, Fluids.WATER));
        // Two sand stacks match neither recipe: crystal also needs fluix, and wet takes exactly
        // one stack.
        assertNull(cache.getRecipe(new ItemStack[]{stack("sand"), stack("sand")}, Fluids.WATER));
        // The right items under lava find nothing, since crystal needs water.
        assertNull(cache.getRecipe(sandAndFluix, Fluids.LAVA));
        assertFalse(cache.hasRecipe(sandAndFluix, Fluids.LAVA));
        // The singularity recipe is not found in either order.
        assertNull(cache.getRecipe(new ItemStack[]{AEItems.SINGULARITY.stack(), stack("ender")}, Fluids.LAVA));
        assertNull(cache.getRecipe(new ItemStack[]{stack("ender"), AEItems.SINGULARITY.stack()}, Fluids.LAVA));
        assertTrue(cache.isCatalystFluid(Fluids.WATER));
        // Lava's only recipe was left out, so lava is no catalyst fluid.
        assertFalse(cache.isCatalystFluid(Fluids.LAVA));
    }
}
