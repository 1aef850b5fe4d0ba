/*
 * Client-side mod entry point that reuses the common registration from OverdriveAE. It also
 * registers NeoForge's generic configuration screen and binds each of the three machine menu types
 * to its screen class.
 */
package com.nortezo.overdriveae.main;

import appeng.init.client.InitScreens;

import com.nortezo.overdriveae.main.menu.OverdriveInscriberMenu;
import com.nortezo.overdriveae.main.menu.OverdriveMachineMenu;
import com.nortezo.overdriveae.main.menu.OverdriveTransformChamberMenu;
import com.nortezo.overdriveae.main.screen.OverdriveInscriberScreen;
import com.nortezo.overdriveae.main.screen.OverdriveMachineScreen;
import com.nortezo.overdriveae.main.screen.OverdriveTransformChamberScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Since this class extends OverdriveAE, the super call performs all of the common registry and
 * listener setup before the client-only steps run.
 */
@Mod(value = OverdriveAE.MODID, dist = Dist.CLIENT)
public class OverdriveAEClient extends OverdriveAE {
    public OverdriveAEClient(IEventBus modEventBus, ModContainer modContainer) {
        super(modEventBus, modContainer);

        // NeoForge's built-in ConfigurationScreen serves as this mod's config screen.
        modContainer.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        modEventBus.addListener(OverdriveAEClient::registerScreens);
    }

    /**
     * InitScreens.register pairs a menu type with a screen constructor and a style JSON path. All
     * three menus share the same quantum_cpu style file.
     */
    private static void registerScreens(RegisterMenuScreensEvent event) {
        InitScreens.register(
                event,
                OverdriveTransformChamberMenu.TYPE,
                OverdriveTransformChamberScreen::new,
                "/screens/insaneae/quantum_cpu.json");
        InitScreens.register(
                event,
                OverdriveInscriberMenu.TYPE,
                OverdriveInscriberScreen::new,
                "/screens/insaneae/quantum_cpu.json"

        );
        InitScreens.register(
                event,
                OverdriveMachineMenu.TYPE,
                OverdriveMachineScreen::new,
                "/screens/insaneae/quantum_cpu.json"
        );
    }
}
