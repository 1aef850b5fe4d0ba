/*
 * Indexes recipes by item so that a lookup checks only the recipes whose ingredient lists the
 * stack's item, then confirms each one with the ingredient's full test. putRecipe fills the index,
 * and the hasRecipe and getRecipe overloads read it, optionally narrowing the matches with a
 * predicate on the recipe alone or on the recipe and the stack. Each per-item set keeps insertion
 * order, so the "first" match is always the earliest added recipe that passes.
 */
package com.nortezo.overdriveae.main.recipe.map;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemCacheMap<RECIPE> extends HashMap<@NotNull Item, Set<PredicateRecipeCache<ItemStack, RECIPE>>> {
    public void putRecipe(Ingredient ingredient, RECIPE recipe) {
        // One cache object is built per call and the same instance goes into every item's set. An
        // ingredient whose getItems array is empty adds nothing, so that recipe can never be
        // found.
        PredicateRecipeCache<ItemStack, RECIPE> cache = new PredicateRecipeCache<>(ingredient, recipe);
        for (ItemStack item : ingredient.getItems()) {
            // LinkedHashSet keeps insertion order. When several recipes match a stack, that order
            // decides which one getRecipe returns.
            Set<PredicateRecipeCache<ItemStack, RECIPE>> set = computeIfAbsent(item.getItem(), v -> new LinkedHashSet<>());
            set.add(cache);
        }
    }

    public boolean hasRecipe(ItemStack stack) {
        Item item = stack.getItem();
        Set<PredicateRecipeCache<ItemStack, RECIPE>> set = get(item);
        // No entry means no registered ingredient lists this item, so the method returns false
        // without running any predicate.
        if (set == null) return false;
        // The item key only narrows the candidates. v.test runs the ingredient's own test, which
        // can still reject a stack of the right item.
        return set.stream()
                .anyMatch(v -> v.test(stack));
    }

    public boolean hasRecipe(ItemStack stack, Predicate<RECIPE> predicate) {
        Item item = stack.getItem();
        Set<PredicateRecipeCache<ItemStack, RECIPE>> set = get(item);
        if (set == null) return false;
        return set.stream()
                .anyMatch(v -> v.test(stack) && predicate.test(v.value()));
    }

    public boolean hasRecipe(ItemStack stack, BiPredicate<RECIPE, ItemStack> biPredicate) {
        Item item = stack.getItem();
        Set<PredicateRecipeCache<ItemStack, RECIPE>> set = get(item);
        if (set == null) return false;
        return set.stream()
                .anyMatch(v -> v.test(stack) && biPredicate.test(v.value(), stack));
    }

    @Nullable
    public RECIPE getRecipe(ItemStack stack) {
        Item item = stack.getItem();
        Set<PredicateRecipeCache<ItemStack, RECIPE>> set = get(item);
        if (set == null) return null;
        return set.stream()
                .filter(v -> v.test(stack))
                .findFirst()
                .map(PredicateRecipeCache::value)
                .orElse(null);
    }

    @Nullable
    public Stream<RECIPE> getRecipeStream(ItemStack stack) {
        Item item = stack.getItem();
        Set<PredicateRecipeCache<ItemStack, RECIPE>> set = get(item);
        // This returns null rather than an empty stream when the item has no entry, so callers
        // must check for it, as both predicate overloads of getRecipe do. The stream is lazy, so
        // no ingredient test runs until it is consumed.
        if (set == null) return null;
        return set.stream()
                .filter(v -> v.test(stack))
                .map(PredicateRecipeCache::value);
    }

    @Nullable
    public RECIPE getRecipe(ItemStack stack, Predicate<RECIPE> predicate) {
        Stream<RECIPE> stream = getRecipeStream(stack);
        if (stream == null) return null;
        // The filter runs after the ingredient test. For example, with recipes A and B both
        // accepting the stack and only B passing the predicate, the result is B even though A was
        // added first.
        return stream
                .filter(predicate)
                .findFirst()
                .orElse(null);
    }

    @Nullable
    public RECIPE getRecipe(ItemStack stack, BiPredicate<RECIPE, ItemStack> biPredicate) {
        Stream<RECIPE> stream = getRecipeStream(stack);
        if (stream == null) return null;
        return stream
                .filter(v -> biPredicate.test(v, stack))
                .findFirst()
                .orElse(null);
    }
}
