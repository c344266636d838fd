/*
 * Tests the server side: the facts sent for a target and the throttle on requests for them, how
 * long those facts last, and which entities may be looked into. It also tests how player kills are
 * counted in the world's reputation file, which is only changed by a player killing another
 * player, and how bad files and failed saves are handled.
 */
package nel;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerTest {
    @Test
    void targetGetsTheServersFactsAndRequestsAreThrottled() throws InterruptedException {
        ServerPlayer me = Host.world();
        Monster zombie = Host.spawn(new Monster(Host.ZOMBIE, me.level()), 0, 5);
        zombie.setAbsorptionAmount(4);
        zombie.addEffect(new MobEffectInstance(Holder.direct(new MobEffect("effect.minecraft.speed")), 200, 1));
        Host.look(zombie);
        Host.ticks(5);
        LensFacts facts = NelClient.facts(zombie);
        assertEquals(2.0, facts.attributes().get("minecraft:attack_damage"));
        // Each effect is sent as "id|level|ticks", where level is the amplifier + 1.
        assertEquals(List.of("effect.minecraft.speed|2|200"), facts.effects());
        assertEquals(4F, facts.absorption());
        NelClient.received = null;
        // This second request comes straight after the one made during the ticks, so it is dropped
        // and no reply arrives.
        Platform.request(new LensPayload(zombie.getId()));
        assertNull(NelClient.received);
        // After 160 ms the throttle has passed and the request is answered.
        Thread.sleep(160);
        Platform.request(new LensPayload(zombie.getId()));
        assertNotNull(NelClient.facts(zombie));
    }

    @Test
    void factsExpireAndLateRepliesForAnOldTargetAreDropped() {
        ServerPlayer me = Host.world();
        Monster zombie = Host.spawn(new Monster(Host.ZOMBIE, me.level()), 0, 5), old = new Monster(Host.ZOMBIE, me.level());
        Host.look(zombie);
        Host.ticks(5);
        // The reply is about an entity that was never spawned, so it is not the current target and
        // is thrown away.
        NelClient.receive(new LensPayload.Reply(NelServer.JSON.toJson(NelServer.facts(old, 0))));
        assertEquals(zombie.getUUID(), NelClient.facts(zombie).uuid());
        // The facts are moved back 1.6 s (in nanoseconds), which makes them stale, so facts() now
        // gives null.
        NelClient.receivedAt -= 1_600_000_000L;
        assertNull(NelClient.facts(zombie));
    }

    @Test
    void onlyLiveVisibleEntitiesInReachOnTheSameLevelCanBeInspected() {
        ServerPlayer me = Host.world();
        Monster seen = Host.spawn(new Monster(Host.ZOMBIE, me.level()), 0.5, 5), far = Host.spawn(new Monster(Host.ZOMBIE, me.level()), 0, 49),
            hidden = Host.spawn(new Monster(Host.ZOMBIE, me.level()), 3, 3), elsewhere = Host.spawn(new Monster(Host.ZOMBIE, new Level(Host.server)), 0, 5);
        hidden.setInvisible(true);
        assertTrue(NelServer.canInspect(me, seen));
        // An entity can't be inspected if it is the player itself, 49 blocks away, invisible, or
        // in another Level.
        for (var e : List.of(me, far, hidden, elsewhere)) assertFalse(NelServer.canInspect(me, e));
        // A block at (0,1,2) cuts the line of sight to the zombie at z=5.
        me.level().setBlock(0, 1, 2);
        assertFalse(NelServer.canInspect(me, seen));
    }

    @Test
    void playerKillsAreCountedSavedAndBroadcast() throws IOException {
        ServerPlayer me = Host.world(), other = Host.join("Brais", false);
        Path file = Host.server.getWorldPath(LevelResource.ROOT).resolve("data/nel-reputation-v1.json");
        // Brais's 100-point hit kills the local player. The file then holds schema 1 and a kills
        // map from killer UUID to count.
        me.hurt(new DamageSource(other), 100);
        String saved = Files.readString(file);
        var root = JsonParser.parseString(saved).getAsJsonObject();
        assertEquals(1, root.get("schema").getAsInt());
        assertEquals(1, root.getAsJsonObject("kills").get(other.getUUID().toString()).getAsInt());
        assertTrue(NelClient.marked(other));
        Host.look(other);
        Host.MC.frame();
        // A marked player's name tag is drawn in RED.
        assertEquals(ChatFormatting.RED, Host.MC.collector.nameTags.get(0).getColor());
        // A player killing themself and a kill by a mob must both leave the file unchanged byte
        // for byte.
        other.hurt(new DamageSource(other), 100);
        // Health is restored first, so the mob's hit is a fresh kill.
        me.setHealth(20);
        me.hurt(new DamageSource(Host.spawn(new Monster(Host.ZOMBIE, me.level()), 0, 2)), 100);
        assertEquals(saved, Files.readString(file));
    }

    @Test
    void badReputationFilesAreKeptAndFailedSavesRolledBack(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("nel-reputation-v1.json");
        // The three bad files are an unknown schema, a count of 0 and cut-off JSON. Each one makes
        // the constructor throw and is left exactly as it was.
        for (String bad : List.of("{\"schema\":2,\"kills\":{}}", "{\"schema\":1,\"kills\":{\"" + UUID.randomUUID() + "\":0}}", "{")) {
            Files.writeString(file, bad);
            assertThrows(IOException.class, () -> new ReputationStore(file));
            assertEquals(bad, Files.readString(file));
        }
        UUID a = UUID.randomUUID(), b = UUID.randomUUID();
        ReputationStore store = new ReputationStore(dir.resolve("blocked"));
        // A self kill counts 0 and writes nothing. If it did, "blocked" would be a file and the
        // next line could not make a folder inside it.
        assertEquals(0, store.record(a, a));
        Files.createDirectories(dir.resolve("blocked/inside"));
        // With a directory at the store's path the save fails, and the count is rolled back to 0.
        assertThrows(IOException.class, () -> store.record(a, b));
        assertEquals(0, store.count(a));
    }
}
