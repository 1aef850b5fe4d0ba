// Stand-in for AE2's screen base: widgets by id and texts whose content and visibility the screen
// sets before each render. Nothing is drawn.
package appeng.client.gui;

import appeng.client.gui.style.ScreenStyle;
import appeng.menu.AEBaseMenu;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class AEBaseScreen<T extends AEBaseMenu> extends AbstractContainerScreen<T> {
    protected final WidgetContainer widgets = new WidgetContainer();
    protected final ScreenStyle style;
    private final Map<String, Component> textContent = new HashMap<>();
    private final Set<String> hiddenTexts = new HashSet<>();

    public AEBaseScreen(T menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title);
        this.style = style;
    }

    @Override
    protected void init() {
        super.init();
        this.widgets.populateScreen(this::addRenderableWidget);
    }

    protected void updateBeforeRender() {
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTick) {
        updateBeforeRender();
    }

    protected final void setTextContent(String id, Component content) {
        this.textContent.put(id, content);
    }

    protected final void setTextHidden(String id, boolean hidden) {
        if (hidden)
            this.hiddenTexts.add(id);
        else
            this.hiddenTexts.remove(id);
    }

    public Component getTextContent(String id) {
        return this.textContent.get(id);
    }

    public boolean isTextHidden(String id) {
        return this.hiddenTexts.contains(id);
    }
}
