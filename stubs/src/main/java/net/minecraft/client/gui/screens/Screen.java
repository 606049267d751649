// Stand-in for the game's Screen: a window of widgets, built at a size, drawn each frame, given keys.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private @Nullable AbstractWidget enfocado;
    // Fabric API's events of this screen, made anew each time it is built
    private Event<ScreenEvents.BeforeExtract> antesDeExtraer = ScreenEvents.beforeExtractEvent();
    private Event<ScreenKeyboardEvents.AfterKeyPress> trasTecla = ScreenKeyboardEvents.afterKeyPressEvent();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    // Builds the screen at a window size.
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    // Clears the widgets and builds them again; Fabric's AFTER_INIT follows.
    protected void rebuildWidgets() {
        widgets.clear();
        enfocado = null;
        antesDeExtraer = ScreenEvents.beforeExtractEvent();
        trasTecla = ScreenKeyboardEvents.afterKeyPressEvent();
        init();
        ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, this, width, height);
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> renderables() {
        return widgets;
    }

    public @Nullable AbstractWidget getFocused() {
        return enfocado;
    }

    public void setFocused(@Nullable AbstractWidget widget) {
        enfocado = widget;
    }

    public Event<ScreenEvents.BeforeExtract> beforeExtractEvent() {
        return antesDeExtraer;
    }

    public Event<ScreenKeyboardEvents.AfterKeyPress> afterKeyPressEvent() {
        return trasTecla;
    }

    // One frame: Fabric's beforeExtract, then the screen itself.
    public GuiGraphicsExtractor extractFrame(int mouseX, int mouseY) {
        GuiGraphicsExtractor graficos = new GuiGraphicsExtractor();
        antesDeExtraer.invoker().beforeExtract(this, graficos, mouseX, mouseY, 0);
        extractRenderState(graficos, mouseX, mouseY, 0);
        return graficos;
    }

    public void extractRenderState(GuiGraphicsExtractor graficos, int mouseX, int mouseY, float delta) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            widget.extractRenderState(graficos, mouseX, mouseY, delta);
        }
    }

    // Esc closes it.
    public boolean keyPressed(KeyEvent evento) {
        // The game's Screen also moves focus on Tab and arrow keys and passes other keys to the
        // focused widget; this stub handles Esc only.
        if (evento.key() == InputConstants.KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    public void tick() {
    }

    public boolean isPauseScreen() {
        return true;
    }
}
