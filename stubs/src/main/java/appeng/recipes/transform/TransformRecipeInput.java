// Stand-in for AE2's transform recipe input.
package appeng.recipes.transform;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record TransformRecipeInput(List<ItemStack> items) implements RecipeInput {
}
