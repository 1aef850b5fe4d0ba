// Stand-in for AE2's widgets of a screen by id.
package appeng.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public class WidgetContainer {
    private final Map<String, AbstractWidget> widgets = new LinkedHashMap<>();

    public void add(String id, AbstractWidget widget) {
        // A reused id replaces the widget here; AE2 throws.
        this.widgets.put(id, widget);
    }

    void populateScreen(Consumer<AbstractWidget> addWidget) {
        this.widgets.values().forEach(addWidget);
    }
}
