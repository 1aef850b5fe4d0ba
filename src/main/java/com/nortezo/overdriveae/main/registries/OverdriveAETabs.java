/*
 * Registers one creative tab that lists every plain item from OverdriveAEItems followed by every
 * machine block item, and uses the overdrive processor as its icon.
 */
package com.nortezo.overdriveae.main.registries;

import com.nortezo.overdriveae.main.OverdriveAE;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class OverdriveAETabs {
    public static final DeferredRegister<CreativeModeTab> TABS
            = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, OverdriveAE.MODID);

    /**
     * Filled once during class initialisation and then passed to the tab builder. Entries from
     * ITEMS come first, then the machine block items.
     */
    private static final List<Holder<Item>> displayItems = new ArrayList<>();

    static {
        // Reading OverdriveAEItems.ITEMS runs that class's static initialiser first, so all three
        // items are already registered when getEntries is copied.
        displayItems.addAll(OverdriveAEItems.ITEMS.getEntries());
        // Touching MACHINES likewise initialises OverdriveAEMachines, so all seven machines and
        // their block items exist before this copy. A machine added later would not appear.
        displayItems.addAll(OverdriveAEMachines.MACHINES.itemRegister.getEntries());
    }

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab>
            MAIN =
            TABS.register("main", () ->
                    CreativeModeTab.builder()
                            .icon(() -> new ItemStack(OverdriveAEItems.OVERDRIVE_PROCESSOR.get(), 1))
                            .title(Component.literal("OverdriveAE"))
                            .displayItems((parameters, output) -> displayItems.forEach(item -> output.accept(item.value())))
                            .build()
            );
}
