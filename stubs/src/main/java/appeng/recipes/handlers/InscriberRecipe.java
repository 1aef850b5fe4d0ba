// Stand-in for AE2's inscriber recipe: a middle input, optional top and bottom, a result.
package appeng.recipes.handlers;

import appeng.recipes.AERecipeTypes;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;

public class InscriberRecipe implements Recipe<RecipeInput> {
    private final Ingredient middleInput;
    private final Ingredient topOptional;
    private final Ingredient bottomOptional;
    private final ItemStack output;
    private final InscriberProcessType processType;

    public InscriberRecipe(Ingredient middleInput, ItemStack output, Ingredient topOptional, Ingredient bottomOptional, InscriberProcessType processType) {
        this.middleInput = middleInput;
        this.output = output;
        this.topOptional = topOptional;
        this.bottomOptional = bottomOptional;
        this.processType = processType;
    }

    public Ingredient getMiddleInput() {
        return this.middleInput;
    }

    public Ingredient getTopOptional() {
        return this.topOptional;
    }

    public Ingredient getBottomOptional() {
        return this.bottomOptional;
    }

    public ItemStack getResultItem() {
        return this.output;
    }

    public InscriberProcessType getProcessType() {
        return this.processType;
    }

    @Override
    public RecipeType<?> getType() {
        return AERecipeTypes.INSCRIBER;
    }
}
