/*
 * Stands in for the loader across all tests. The static block runs once per JVM: it makes a temp
 * folder, points the loader's paths at it, builds the mod and registers its keys. world() then
 * gives each test a fresh server and settings. join, spawn, look and ticks are helpers that tests
 * call after world().
 */
package nel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Plays the host for the tests: loads the mod once, as the loader does, and builds small worlds.
 */
final class Host {
    static final Minecraft MC = Minecraft.getInstance();
    /**
     * These types are registered once, in the static block, and shared by every test.
     */
    static final EntityType ZOMBIE = EntityType.register("minecraft:zombie", 0.6F, 1.95F), WOLF = EntityType.register("minecraft:wolf", 0.6F, 0.85F),
        COW = EntityType.register("minecraft:cow", 0.9F, 1.4F), ALIEN = EntityType.register("othermod:alien", 1F, 2F);
    static final Path DIR;
    static MinecraftServer server;

    static {
        // Static initialisers cannot throw checked exceptions, so the IOException is wrapped.
        try { DIR = Files.createTempDirectory("nel-test"); } catch (IOException e) { throw new UncheckedIOException(e); }
        FMLPaths.loadAbsolutePaths(DIR);
        new PortEntry(new FMLJavaModLoadingContext());
        RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent(MC.keyMappings));
    }

    /** A newly started server with default settings, and the local player at the origin. */
    static ServerPlayer world() {
        // Only one server runs at a time, so the previous one is stopped first.
        if (server != null) server.stop();
        // nanoTime gives each world its own folder, so one test's reputation file never reaches
        // the next test.
        server = new MinecraftServer(DIR.resolve("world-" + System.nanoTime()));
        server.start();
        // config is static, so it is reset here to undo changes that earlier tests saved.
        NelClient.config = new NelClient.Config();
        // Any screen left open is closed. An open screen would take key presses and hide the HUD
        // card.
        MC.gui.setScreen(null);
        ServerPlayer local = join("Alex", true);
        MC.join(local);
        return local;
    }

    /**
     * The first Connection argument is passed through from the memory parameter as given.
     */
    static ServerPlayer join(String name, boolean memory) {
        ServerPlayer p = new ServerPlayer(server.overworld(), name);
        server.getPlayerList().placeNewPlayer(new Connection(memory, Set.of()), p);
        return p;
    }

    static <T extends LivingEntity> T spawn(T e, double x, double z) { e.setPos(x, 0, z); e.level().addFreshEntity(e); return e; }
    static void look(LivingEntity at) { MC.player.lookAt(at.getEyePosition()); }
    static void ticks(int n) { for (int i = 0; i < n; i++) MC.tick(); }
}
