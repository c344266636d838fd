// Stand-in of Minecraft's client: the local player and the level it shares with the integrated server, the
// GUI, key presses, client ticks and frames. A frame runs each entity through the entity renderer, then paints
// a plain sky where the world would be, and the HUD and the open screen over it, into a GuiGraphicsExtractor.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public Level level;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public final EntityRenderer entityRenderer = new EntityRenderer();
    /** Filled by RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /** What the last frame's world pass submitted. */
    public SubmitNodeCollector collector = new SubmitNodeCollector();
    /**
     * The GUI size is fixed at 480 by 270, unlike Minecraft, where it follows the window size and
     * GUI scale.
     */
    private final Window window = new Window(1L, 480, 270);
    private final Deque<Long> frames = new ArrayDeque<>();
    private ClientPacketListener connection;

    public static Minecraft getInstance() { return INSTANCE; }

    public ClientPacketListener getConnection() { return connection; }
    public Window getWindow() { return window; }
    /** The client's work all runs on this one thread, so a task runs at once. */
    public void execute(Runnable task) { task.run(); }
    public int getFps() { return frames.size(); }

    /** Plays as the given player of the integrated server, or leaves with null. */
    public void join(ServerPlayer p) {
        player = p;
        level = p == null ? null : p.level();
        connection = p == null ? null : new ClientPacketListener(p.connection.getConnection());
    }

    public void tick() {
        // A client tick also ticks the shared level, unlike Minecraft, where the integrated server
        // ticks on its own thread.
        if (level != null) level.tick();
        TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
    }

    /** A key press goes to the open screen, else clicks the bindings on that key. */
    public void press(int key) {
        if (gui.screen() != null) gui.screen().keyPressed(key);
        else keyMappings.stream().filter(k -> k.key() == key).forEach(KeyMapping::click);
    }

    public void hold(int key, boolean down) { keyMappings.stream().filter(k -> k.key() == key).forEach(k -> k.setDown(down)); }
    public void click(double x, double y) { if (gui.screen() != null) gui.screen().mouseClicked(x, y); }

    /** Clicks the open screen's widget whose label starts with the given text, at a fraction of its width. */
    public void click(String label, double at) {
        AbstractWidget w = gui.screen().children().stream().filter(c -> c.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
        click(w.getX() + at * w.getWidth(), w.getY() + 1);
    }

    public GuiGraphicsExtractor frame() {
        long now = System.nanoTime();
        frames.addLast(now);
        while (now - frames.peekFirst() > 1_000_000_000L) frames.removeFirst();
        collector = new SubmitNodeCollector();
        if (level != null && player != null) for (Entity e : level.entities()) {
            if (e == player) continue;
            EntityRenderState state = entityRenderer.createRenderState();
            entityRenderer.extractRenderState(e, state, 1F);
            PoseStack pose = new PoseStack();
            Vec3 d = e.position().subtract(player.getEyePosition());
            pose.translate(d.x(), d.y(), d.z());
            entityRenderer.submit(state, pose, collector, new CameraRenderState());
        }
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(window.guiWidth(), window.guiHeight());
        g.fill(0, 0, window.guiWidth(), window.guiHeight(), 0xFF7A9CC6);
        gui.hud.extractRenderState(g, DeltaTracker.ONE);
        if (gui.screen() != null) gui.screen().extractRenderState(g, 0, 0, 1F);
        return g;
    }
}
