// Stand-in for the NeoForge loader's part: constructs a @Mod class for a side with a mod bus and a
// container, then posts the loading events in the loader's order. It also keeps the reload
// listeners so that a resource reload can be run.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    private static final List<PreparableReloadListener> RELOAD_LISTENERS = new ArrayList<>();

    public static ModContainer load(Dist dist, Class<?>... modClasses) throws ReflectiveOperationException {
        for (Class<?> modClass : modClasses) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null || !Arrays.asList(mod.dist()).contains(dist))
                continue;
            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(mod.value());
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            BuiltInRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
            modBus.post(new RegisterCapabilitiesEvent());
            modBus.post(new FMLCommonSetupEvent());
            if (dist == Dist.CLIENT)
                modBus.post(new RegisterMenuScreensEvent());
            // NeoForge posts this event on each server resource load; here it is posted once per
            // load call.
            RELOAD_LISTENERS.addAll(NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners());
            // Unlike NeoForge, loading stops at the first matching @Mod class.
            return container;
        }
        throw new IllegalArgumentException("No @Mod class for " + dist);
    }

    public static void reloadResources() {
        ResourceManager resourceManager = new ResourceManager() {
        };
        for (PreparableReloadListener listener : RELOAD_LISTENERS) {
            // Other listener kinds are skipped, unlike a real reload.
            if (listener instanceof ResourceManagerReloadListener simple)
                simple.onResourceManagerReload(resourceManager);
        }
    }
}
