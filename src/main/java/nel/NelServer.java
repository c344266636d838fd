/*
 * Server side of the lens. It keeps a reputation store for each running server, counts kills of
 * one player by another, and after each recorded kill sends every online player's count to all
 * players who can receive it. It also answers inspection requests after a per-player throttle and
 * a visibility check, building LensFacts from the target's attributes, effects, health and kill
 * count. start must run before kills can be recorded or read.
 */
package nel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.LoggerFactory;

public final class NelServer {
    public static final Gson JSON = new Gson();
    /**
     * Keyed by the server object's identity.
     */
    private static final Map<MinecraftServer, ReputationStore> stores = new IdentityHashMap<>();
    /**
     * The System.nanoTime of each player's last accepted request. It is cleared on stop and the
     * player's entry is removed on disconnect.
     */
    private static final Map<UUID, Long> requests = new HashMap<>();

    public static int kills(MinecraftServer s, UUID id) { ReputationStore st = stores.get(s); return st == null ? 0 : st.count(id); }

    public static void start(MinecraftServer s) {
        // If the store cannot be created, no entry exists, so kills() returns 0 and deaths are not
        // recorded.
        try { stores.put(s, new ReputationStore(s.getWorldPath(LevelResource.ROOT).resolve("data/nel-reputation-v1.json"))); }
        catch (Exception e) { LoggerFactory.getLogger("NEL").error("Reputation unavailable; original data preserved", e); }
    }
    public static void stop(MinecraftServer s) { stores.remove(s); requests.clear(); }
    public static void disconnect(ServerPlayer p) { requests.remove(p.getUUID()); }

    public static void death(LivingEntity entity, DamageSource source) {
        // Credit goes to the direct source entity if it is a player, otherwise to the victim's
        // kill credit.
        Entity credited = source.getEntity() instanceof ServerPlayer ? source.getEntity() : entity.getKillCredit();
        // Only one player killing another counts, and self-kills do not.
        if (entity instanceof ServerPlayer victim && credited instanceof ServerPlayer killer && killer != victim) {
            MinecraftServer s = killer.level().getServer();
            ReputationStore store = stores.get(s);
            if (store != null) try { store.record(killer.getUUID(), victim.getUUID()); broadcast(s); }
            catch (Exception e) { LoggerFactory.getLogger("NEL").error("Cannot persist player kill", e); }
        }
    }

    public static void request(LensPayload p, ServerPlayer actor) {
        long now = System.nanoTime(), last = requests.getOrDefault(actor.getUUID(), 0L);
        // Requests within 150 ms of the last accepted one are dropped. The time is stored before
        // the checks, so a refused inspection still counts: at 0, 100 and 200 ms, the second is
        // dropped and the third is processed.
        if (now - last < 150_000_000L) return;
        requests.put(actor.getUUID(), now);
        Entity e = actor.level().getEntity(p.entityId());
        if (!(e instanceof LivingEntity living) || !canInspect(actor, living)) return;
        if (Platform.canSend(actor)) Platform.reply(actor, new LensPayload.Reply(JSON.toJson(facts(living, kills(actor.level().getServer(), e.getUUID())))));
    }
    /**
     * 2304 is 48 squared, the largest range the client config allows.
     */
    public static boolean canInspect(ServerPlayer actor, LivingEntity e) { return e != actor && e.isAlive() && e.level() == actor.level() && actor.distanceToSqr(e) <= 2304D && !e.isInvisibleTo(actor) && actor.hasLineOfSight(e); }

    public static LensFacts facts(LivingEntity e, int kills) {
        TreeMap<String,Double> attrs = new TreeMap<>();
        // The TreeMap sorts by attribute id, and collection stops at 128 entries.
        for (var entry : BuiltInRegistries.ATTRIBUTE.entrySet()) { Holder<Attribute> h = BuiltInRegistries.ATTRIBUTE.wrapAsHolder(entry.getValue()); if (e.getAttributes().hasAttribute(h)) attrs.put(entry.getKey().identifier().toString(), e.getAttributeValue(h)); if (attrs.size() >= 128) break; }
        // At most 24 effects. The amplifier is shifted by one, so amplifier 0 is sent as level 1.
        List<String> effects = e.getActiveEffects().stream().limit(24).map(x -> x.getEffect().value().getDescriptionId() + "|" + (x.getAmplifier()+1) + "|" + x.getDuration()).toList();
        return new LensFacts(e.getUUID(), e.getHealth(), e.getMaxHealth(), e.getAbsorptionAmount(), kills, attrs, effects, Disposition.kind(e));
    }

    public static void broadcast(MinecraftServer s) {
        JsonObject data = new JsonObject(), marks = new JsonObject();
        // Only online players appear in the broadcast.
        for (ServerPlayer player : s.getPlayerList().getPlayers()) marks.addProperty(player.getUUID().toString(), kills(s, player.getUUID()));
        data.add("reputation", marks);
        LensPayload.Reply payload = new LensPayload.Reply(data.toString());
        for (ServerPlayer player : s.getPlayerList().getPlayers()) if (Platform.canSend(player)) Platform.reply(player, payload);
    }
}
