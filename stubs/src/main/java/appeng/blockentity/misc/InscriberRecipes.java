// Stand-in for AE2's inscriber recipe search, with the name press: a press carrying a name
// renames the middle item.
package appeng.blockentity.misc;

import appeng.core.definitions.AEItems;
import appeng.recipes.AERecipeTypes;
import appeng.recipes.handlers.InscriberProcessType;
import appeng.recipes.handlers.InscriberRecipe;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class InscriberRecipes {
    public static InscriberRecipe findRecipe(Level level, ItemStack input, ItemStack plateA, ItemStack plateB, boolean supportNamePress) {
        if (supportNamePress && (AEItems.NAME_PRESS.is(plateA) || AEItems.NAME_PRESS.is(plateB))
                && (plateA.isEmpty() || AEItems.NAME_PRESS.is(plateA)) && (plateB.isEmpty() || AEItems.NAME_PRESS.is(plateB))) {
            ItemStack renamed = input.copyWithCount(1);
            String name = Stream.of(plateA, plateB).map(plate -> plate.get(DataComponents.CUSTOM_NAME))
                    .filter(text -> text != null).map(Component::getString).collect(Collectors.joining(" "));
            renamed.set(DataComponents.CUSTOM_NAME, Component.literal(name));
            return new InscriberRecipe(Ingredient.of(input), renamed, Ingredient.of(plateA), Ingredient.of(plateB), InscriberProcessType.INSCRIBE);
        }
        for (RecipeHolder<InscriberRecipe> holder : level.getRecipeManager().getAllRecipesFor(AERecipeTypes.INSCRIBER)) {
            InscriberRecipe recipe = holder.value();
            if (recipe.getMiddleInput().test(input)
                    && (recipe.getTopOptional().test(plateA) && recipe.getBottomOptional().test(plateB)
                    || recipe.getTopOptional().test(plateB) && recipe.getBottomOptional().test(plateA)))
                return recipe;
        }
        return null;
    }
}
