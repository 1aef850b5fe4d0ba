/*
 * Pairs a recipe with the predicate that selects its input, and forwards test to that predicate.
 */
package com.nortezo.overdriveae.main.recipe.map;

import java.util.function.Predicate;

public record PredicateRecipeCache<TYPE,RECIPE>(Predicate<TYPE> predicate, RECIPE value) implements Predicate<TYPE> {

    @Override
    public boolean test(TYPE type) {
        return predicate.test(type);
    }
}
