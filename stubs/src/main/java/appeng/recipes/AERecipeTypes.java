// Stand-in for AE2's recipe types.
package appeng.recipes;

import appeng.recipes.handlers.ChargerRecipe;
import appeng.recipes.handlers.InscriberRecipe;
import appeng.recipes.transform.TransformRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

public class AERecipeTypes {
    /**
     * Created but never registered here; AE2 registers these recipe types.
     */
    public static final RecipeType<ChargerRecipe> CHARGER = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("ae2", "charger"));
    public static final RecipeType<InscriberRecipe> INSCRIBER = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("ae2", "inscriber"));
    public static final RecipeType<TransformRecipe> TRANSFORM = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("ae2", "transform"));
}
