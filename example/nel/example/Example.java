/*
 * Runs the mod as the game would and prints what it shows, saving the drawn frames as PNG files
 * under one game folder. main wipes that folder, points the loader's paths at it, builds the mod
 * and posts key registration. It then starts a server with two players and four named mobs. From
 * there it looks at the mobs, drives the details and settings screens by key presses and clicks,
 * and lets one player kill the other. inspect and screen share the static game path and the client
 * singleton, and each one renders its own frame.
 */
package nel.example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Set;

import nel.LensFacts;
import nel.NelClient;
import nel.PortEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.Holder;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.lwjgl.glfw.GLFW;

/**
 * Plays the host's part on the stand-in: loads the mod as Forge would, builds a small world, looks around,
 * uses the keys and screens, lets one player kill another, and prints what the mod did.
 */
public class Example {
    static final Minecraft MC = Minecraft.getInstance();
    static Path game;

    public static void main(String[] args) throws Exception {
        // The first argument picks the game folder, and target/game is used when none is given.
        game = Path.of(args.length > 0 ? args[0] : "target/game").toAbsolutePath();
        // Paths sorted in reverse come children first, so each directory is already empty when it
        // is deleted. The run then starts without an earlier nel.json or world save.
        if (Files.exists(game)) try (var files = Files.walk(game)) { files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
        Files.createDirectories(game);
        // This comes before the mod is built, because the read of config/nel.json further down
        // expects that file under game.
        FMLPaths.loadAbsolutePaths(game);
        new PortEntry(new FMLJavaModLoadingContext());
        // The mod is built first, so handlers it subscribed while being built receive this event.
        // The mappings it registers land in MC.keyMappings, which the next line prints.
        RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent(MC.keyMappings));
        MC.keyMappings.forEach(k -> System.out.println("key " + k.getName() + " = " + k.getTranslatedKeyMessage().getString()));

        MinecraftServer server = new MinecraftServer(game.resolve("saves/demo"));
        server.start();
        Level level = server.overworld();
        ServerPlayer alex = new ServerPlayer(level, "Alex"), brais = new ServerPlayer(level, "Brais");
        // Only Alex becomes the client's player, through MC.join. Brais joins over a connection
        // built with other arguments.
        server.getPlayerList().placeNewPlayer(new Connection(true, Set.of("nel:settings")), alex);
        MC.join(alex);
        brais.setPos(-3, 0, -6);
        server.getPlayerList().placeNewPlayer(new Connection(false, Set.of()), brais);
        // Each type is registered with its width and height. The namespace decides the kind shown,
        // and WorldMarkerTest gives an othermod type the label DESCONOCIDO.
        Monster zombie = spawn(new Monster(EntityType.register("minecraft:zombie", 0.6F, 1.95F), level), 0, 6, "Zombi");
        ItemStack helmet = new ItemStack("Casco de hierro", 165);
        helmet.setDamageValue(40);
        zombie.setItemSlot(EquipmentSlot.HEAD, helmet);
        zombie.setAbsorptionAmount(4);
        // Amplifier 1 is listed in the facts as level 2, as ServerTest shows with "|2|200".
        zombie.addEffect(new MobEffectInstance(Holder.direct(new MobEffect("effect.minecraft.speed")), 600, 1));
        LivingEntity wolf = spawn(new LivingEntity(EntityType.register("minecraft:wolf", 0.6F, 0.85F), level), 5, 5, "Lobo");
        LivingEntity cow = spawn(new LivingEntity(EntityType.register("minecraft:cow", 0.9F, 1.4F), level), -5, 5, "Vaca");
        LivingEntity glorp = spawn(new LivingEntity(EntityType.register("othermod:glorp", 1F, 1F), level), 6, -2, "Glorp");

        for (LivingEntity mob : new LivingEntity[] {zombie, wolf, cow, glorp}) inspect(mob, false);
        // Left Alt is held only for this look, so hud.png shows the expanded card.
        inspect(zombie, true).save(game.resolve("hud.png"));
        // Each marker is reported by the colour of its first vertex, in hex.
        System.out.println("markers: " + MC.collector.geometry.stream().map(g -> Integer.toHexString(g.vertices().get(0).color())).toList());
        MC.press(GLFW.GLFW_KEY_V);
        // The key press only adds a click to the binding. The tick lets the mod consume that click
        // and open the details screen.
        tick(1);
        screen("details");
        MC.click("Siguiente", .5);
        screen("details-2");
        MC.click("Cerrar", .5);
        // The block at (0,1,3) stands between the eye and the zombie at z=6, so this inspect
        // prints "target none", as in ClientTest.
        level.setBlock(0, 1, 3);
        inspect(zombie, false);

        MC.press(GLFW.GLFW_KEY_N);
        tick(1);
        // The click lands at x = widget x + at × width, so on a slider the fraction sets the
        // value.
        MC.click("Distancia", .5);
        MC.click("Tamaño ficha", .8);
        screen("settings-ficha");
        MC.click("Marcadores", .5);
        MC.click("Animación", .5);
        MC.click("Altura", .3);
        screen("settings-marcadores");
        MC.click("Colores", .5);
        MC.click("Estilo pergamino", .5);
        screen("settings-colores");
        MC.click("Hostil", .5);
        MC.click("Tono", .1);
        screen("color");
        MC.click("Listo", .5);
        // Saving is what writes config/nel.json, which the next line prints.
        MC.click("Guardar y cerrar", .5);
        System.out.println("nel.json: " + Files.readString(game.resolve("config/nel.json")));

        // A 100-point hit from Brais kills Alex. That writes the reputation file with one kill for
        // Brais and marks Brais red.
        alex.hurt(new DamageSource(brais), 100);
        alex.setHealth(alex.getMaxHealth());
        System.out.println("reputation: " + Files.readString(server.getWorldPath(LevelResource.ROOT).resolve("data/nel-reputation-v1.json")));
        GuiGraphicsExtractor hud = inspect(brais, false);
        // Masking with 0xFFFFFF drops the alpha byte, so only the RGB part is printed.
        System.out.println("HUD name colour " + Integer.toHexString(hud.texts.get(0).color() & 0xFFFFFF) + ", name tags " + MC.collector.nameTags.stream().map(t -> t.getString() + " " + t.getColor()).toList());
        hud.save(game.resolve("hud-marked.png"));
        server.getPlayerList().remove(brais);
        server.stop();
        System.out.println("PNGs in " + game);
    }

    /**
     * The mob spawns at height 0 in the level it was built with. Its own type T is returned, so
     * callers keep Monster.
     */
    static <T extends LivingEntity> T spawn(T mob, double x, double z, String name) {
        mob.setPos(x, 0, z);
        mob.setCustomName(Component.literal(name));
        mob.level().addFreshEntity(mob);
        return mob;
    }

    static void tick(int n) { for (int i = 0; i < n; i++) MC.tick(); }

    /** Looks at the mob for a few ticks, then draws frames until the card has faded in (also past the server's throttle) and prints the target, the card and the facts. */
    static GuiGraphicsExtractor inspect(LivingEntity mob, boolean expand) throws InterruptedException {
        // inspect ticks and draws only after looking, because the target is picked along the view
        // ray.
        MC.player.lookAt(mob.getEyePosition());
        MC.hold(GLFW.GLFW_KEY_LEFT_ALT, expand);
        // Six ticks let the target be picked and the server's facts come back. ServerTest does the
        // same with five.
        tick(6);
        MC.frame();
        Thread.sleep(200);
        // The first frame is thrown away. The 200 ms pause outlasts the request throttle, which
        // ServerTest shows is passed after 160 ms, so this frame has the card fully faded in.
        GuiGraphicsExtractor g = MC.frame();
        LivingEntity target = NelClient.target;
        // Facts are only asked for when there is a target, so they stay null when the view ray
        // hits nothing.
        LensFacts facts = target == null ? null : NelClient.facts(target);
        System.out.println("target " + (target == null ? "none" : target.getDisplayName().getString()) + (expand ? " (expanded)" : ""));
        System.out.println("  HUD: " + String.join(" | ", g.texts.stream().map(GuiGraphicsExtractor.Text::value).toList()));
        if (facts != null) System.out.println("  facts: " + facts.kind() + " " + facts.health() + "/" + facts.maxHealth() + " " + facts.attributes() + " " + facts.effects());
        return g;
    }

    static void screen(String name) throws Exception {
        GuiGraphicsExtractor g = MC.frame();
        // screen reads the title of the open screen, so it must only be called while a screen is
        // open.
        System.out.println(MC.gui.screen().title.getString() + ": " + String.join(" | ", g.texts.stream().map(GuiGraphicsExtractor.Text::value).toList()));
        g.save(game.resolve(name + ".png"));
    }
}
