/*
 * Mod entry point that registers the machine, item, tab and menu registries and capabilities on
 * the mod event bus. During common setup it binds the machines and lets seven overdrive machines
 * accept the quantum acceleration and task fusion upgrade cards. It also adds a recipe-cache
 * reload listener on the game event bus.
 */
package com.nortezo.overdriveae.main;

import appeng.api.upgrades.Upgrades;

import com.mojang.logging.LogUtils;
import com.nortezo.overdriveae.main.recipe.RecipeCacheReloadListener;
import com.nortezo.overdriveae.main.registration.OverdriveAEDeferredMachine;
import com.nortezo.overdriveae.main.registries.OverdriveAECapabilities;
import com.nortezo.overdriveae.main.registries.OverdriveAEItems;
import com.nortezo.overdriveae.main.registries.OverdriveAEMachines;
import com.nortezo.overdriveae.main.registries.OverdriveAEMenus;
import com.nortezo.overdriveae.main.registries.OverdriveAETabs;

import java.util.List;

import jp.main.taikun.insaneae.registries.ModUpgrades;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;

/**
 * This annotation loads the class only on a dedicated server; OverdriveAEClient subclasses it for
 * the client and calls this constructor, so the shared registration below runs on both sides.
 */
@Mod(value = OverdriveAE.MODID, dist = Dist.DEDICATED_SERVER)
public class OverdriveAE {
    public static final String MODID = "overdriveae";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static ResourceLocation makeId(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    /**
     * Builds an id in the "insaneae" namespace rather than this mod's own.
     */
    public static ResourceLocation makeInsaneId(String path) {
        return ResourceLocation.fromNamespaceAndPath("insaneae", path);
    }

    /**
     * The deferred registers go on the mod bus. AddReloadListenerEvent is fired on
     * NeoForge.EVENT_BUS, so its listener is attached there instead.
     */
    public OverdriveAE(IEventBus modEventBus, ModContainer modContainer) {
        OverdriveAEMachines.MACHINES.register(modEventBus);
        OverdriveAEItems.ITEMS.register(modEventBus);
        OverdriveAETabs.TABS.register(modEventBus);
        OverdriveAEMenus.MENU_TYPES.register(modEventBus);

        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(OverdriveAECapabilities::register);
        modEventBus.addListener(this::commonSetup);
        NeoForge.EVENT_BUS.addListener(this::registerReloadListeners);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // The machines are bound first; each one is then passed to Upgrades.add below.
        OverdriveAEMachines.MACHINES.bind();
        List.of(OverdriveAEMachines.OVERDRIVE_CHARGER,
                OverdriveAEMachines.OVERDRIVE_INSCRIBER,
                OverdriveAEMachines.OVERDRIVE_MATTER_CONDENSER,
                OverdriveAEMachines.OVERDRIVE_TRANSFORM_CHAMBER,
                OverdriveAEMachines.OVERDRIVE_ENERGIZED_BLAST_FURNACE,
                OverdriveAEMachines.OVERDRIVE_ENERGIZED_FURNACE,
                OverdriveAEMachines.OVERDRIVE_ENERGIZED_SMOKER)
                .forEach(this::addQuantumUpgrade);
    }

    /**
     * The third argument of Upgrades.add is the most cards of that kind a machine accepts: up to 7
     * quantum acceleration cards and 1 task fusion card.
     */
    private void addQuantumUpgrade(OverdriveAEDeferredMachine<?, ?> machine) {
        Upgrades.add(ModUpgrades.QUANTUM_ACCELERATION_CARD.get(), machine, 7);
        Upgrades.add(ModUpgrades.TASK_FUSION_CARD.get(), machine, 1);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
    }

    /**
     * A new RecipeCacheReloadListener instance is supplied every time reload listeners are
     * collected.
     */
    private void registerReloadListeners(AddReloadListenerEvent event) {
        event.addListener(
                new RecipeCacheReloadListener());
    }
}
