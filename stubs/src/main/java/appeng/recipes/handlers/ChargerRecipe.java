// Stand-in for AE2's charger recipe.
package appeng.recipes.handlers;

import appeng.recipes.AERecipeTypes;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;

public class ChargerRecipe implements Recipe<RecipeInput> {
    public final Ingredient ingredient;
    public final ItemStack result;

    public ChargerRecipe(Ingredient ingredient, ItemStack result) {
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override
    public RecipeType<?> getType() {
        return AERecipeTypes.CHARGER;
    }
}
