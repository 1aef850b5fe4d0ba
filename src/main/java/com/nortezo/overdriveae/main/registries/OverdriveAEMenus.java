/*
 * Registers three menu types under "overdriveae". Each supplier returns the static TYPE field of
 * its menu class, so the registry holds the same instance that the menu code itself uses.
 */
package com.nortezo.overdriveae.main.registries;

import com.nortezo.overdriveae.main.OverdriveAE;
import com.nortezo.overdriveae.main.menu.OverdriveInscriberMenu;
import com.nortezo.overdriveae.main.menu.OverdriveMachineMenu;
import com.nortezo.overdriveae.main.menu.OverdriveTransformChamberMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class OverdriveAEMenus {
    /**
     * The holders below resolve only once this register has been attached to an event bus and has
     * fired.
     */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(
            Registries.MENU, OverdriveAE.MODID
    );
    /**
     * The supplier defers reading OverdriveMachineMenu.TYPE until the registry entry is created,
     * not while this class initialises.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<OverdriveMachineMenu>> OVERDRIVE_MACHINE = MENU_TYPES.register(
            "overdrive_machine", () -> OverdriveMachineMenu.TYPE
    );
    /**
     * The same pattern as the field above; the registered object is OverdriveInscriberMenu.TYPE
     * itself.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<OverdriveInscriberMenu>> OVERDRIVE_INSCRIBER = MENU_TYPES.register(
            "overdrive_inscriber", () -> OverdriveInscriberMenu.TYPE
    );

    /**
     * The path "overdrive_transform_chamber" is also used by a machine block, but menu types live
     * in a separate registry, so the two ids do not clash.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<OverdriveTransformChamberMenu>> OVERDRIVE_TRANSFORM_CHAMBER = MENU_TYPES.register(
            "overdrive_transform_chamber", () -> OverdriveTransformChamberMenu.TYPE
    );
}
