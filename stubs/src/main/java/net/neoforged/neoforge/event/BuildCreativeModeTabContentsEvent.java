// Stand-in for NeoForge's event that fills creative tabs; this loader does not post it.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
}
