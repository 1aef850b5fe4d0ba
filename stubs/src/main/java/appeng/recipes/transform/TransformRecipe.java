// Stand-in for AE2's transform recipe: ingredients thrown into a circumstance give an output.
package appeng.recipes.transform;

import appeng.recipes.AERecipeTypes;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

public class TransformRecipe implements Recipe<TransformRecipeInput> {
    public final List<Ingredient> ingredients;
    public final ItemStack output;
    public final TransformCircumstance circumstance;

    public TransformRecipe(List<Ingredient> ingredients, ItemStack output, TransformCircumstance circumstance) {
        this.ingredients = ingredients;
        this.output = output;
        this.circumstance = circumstance;
    }

    public ItemStack getResultItem() {
        return this.output;
    }

    @Override
    public RecipeType<?> getType() {
        return AERecipeTypes.TRANSFORM;
    }
}
