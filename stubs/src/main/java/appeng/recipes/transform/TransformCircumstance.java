// Stand-in for AE2's transform circumstance: in one of some fluids.
package appeng.recipes.transform;

import java.util.List;

import net.minecraft.world.level.material.Fluid;

public class TransformCircumstance {
    private final List<Fluid> fluids;

    private TransformCircumstance(List<Fluid> fluids) {
        this.fluids = fluids;
    }

    /**
     * Only the fluid kind exists here; AE2 also has an explosion circumstance.
     */
    public static TransformCircumstance fluid(Fluid... fluids) {
        return new TransformCircumstance(List.of(fluids));
    }

    public boolean isFluid() {
        return !this.fluids.isEmpty();
    }

    public boolean isFluid(Fluid fluid) {
        return this.fluids.contains(fluid);
    }

    public List<Fluid> getFluidsForRendering() {
        return this.fluids;
    }
}
