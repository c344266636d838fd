/*
 * Client side of the lens. It loads and saves a JSON config. Each tick it picks the living entity
 * under the crosshair and keeps it as the target. While a target is held it asks the server for
 * that entity's facts, and it accepts replies that are either reputation counts or facts for the
 * current target. Static fields hold the state shared by tick, receive, the screens and the HUD:
 * target, received, receivedAt and reputation.
 */
package nel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;

public class NelClient {
    public static boolean portrait, expanded;
    /**
     * load() replaces this object, so callers should read NelClient.config each time instead of
     * keeping a reference.
     */
    public static Config config = new Config();
    public static LivingEntity target;
    public static KeyMapping settingsKey, detailsKey, expandKey;
    /**
     * Player-kill counts keyed by player UUID. Both reputation broadcasts and facts replies fill
     * it, marked() reads it, and reset() empties it.
     */
    public static final Map<UUID, Integer> reputation = new HashMap<>();
    /**
     * The last facts accepted for the target. facts() treats them as stale 1.5 s after receivedAt,
     * which holds the System.nanoTime stamp.
     */
    static LensFacts received;
    static long receivedAt;
    static String renderFailure = "";



    public static class Config {
        public int layoutVersion = 2;
        public boolean hudAnimation = true;
        public float scale = 0.5F, portraitScale = 1F, markerScale = 1F, markerHeight = .45F;
        public int top = 16, offsetX = 0, range = 24, opacity = 88;
        public boolean markers = true, animation = true, portraitVisible = true, armor = true, distance = true, effects = true, alwaysExpanded = false, redNames = true;
        public int passive = 0xFF72DFAA, neutral = 0xFFFFB34F, hostile = 0xFFFF6275, player = 0xFFB68AFF, background = 0xFF151B29;
        /**
         * Clamps every field into its allowed range, and non-finite floats fall back to their
         * defaults. For example, scale NaN becomes .5, scale 2 becomes 1.2, and range 100 becomes
         * 48.
         */
        public void validate() {
            scale=finite(scale,.35f,1.2f,.5f); portraitScale=finite(portraitScale,.5f,1.5f,1f); markerScale=finite(markerScale,.4f,2f,1f); markerHeight=finite(markerHeight,.1f,2f,.45f);
            range=Math.clamp(range,4,48); top=Math.clamp(top,0,300); offsetX=Math.clamp(offsetX,-500,500); opacity=Math.clamp(opacity,20,100);
        }
        private float finite(float v,float lo,float hi,float fallback){return Float.isFinite(v)?Math.clamp(v,lo,hi):fallback;}
    }
    static final Path FILE = Platform.configDir().resolve("nel.json");
    /**
     * Validates first, then writes a sibling temp file and moves it over nel.json, so the real
     * file is replaced in one step instead of rewritten in place. Failures are only printed.
     */
    public static void save() { try { config.validate(); Files.createDirectories(FILE.getParent()); Path tmp=FILE.resolveSibling("nel.json.tmp"); Files.writeString(tmp,new GsonBuilder().setPrettyPrinting().create().toJson(config)); Files.move(tmp,FILE,StandardCopyOption.REPLACE_EXISTING);} catch(Exception e){System.err.println("NEL config: "+e);} }
    /**
     * If the file is missing, the current config stays. A file without layoutVersion is treated as
     * the old layout: its scale is halved, so 0.8 becomes 0.4. On any failure, or a null result,
     * the previous config or a new default is used, and validate always runs at the end.
     */
    public static void load() { try { if(Files.exists(FILE)){ JsonObject data=JsonParser.parseString(Files.readString(FILE)).getAsJsonObject(); config=new Gson().fromJson(data,Config.class); if(config!=null && !data.has("layoutVersion")){ float oldScale=config.scale; config.scale*=.5f; config.layoutVersion=2; System.out.println("NEL_LAYOUT_MIGRATION "+oldScale+" -> "+config.scale);} } } catch(Exception e){System.err.println("NEL config reset: "+e);} if(config==null)config=new Config(); config.validate(); }
    /**
     * The config is loaded before the keys are registered. Platform.client then wires tick, draw
     * and receive.
     */
    public void onInitializeClient() {
        load();
        KeyMapping.Category category=KeyMapping.Category.register(Identifier.fromNamespaceAndPath("nel","controls"));
        settingsKey=Platform.key(new KeyMapping("key.nel.settings", GLFW.GLFW_KEY_N, category)); detailsKey=Platform.key(new KeyMapping("key.nel.details", GLFW.GLFW_KEY_V, category)); expandKey=Platform.key(new KeyMapping("key.nel.expand", GLFW.GLFW_KEY_LEFT_ALT, category));
        Platform.client(this::tick, NelClient::draw, NelClient::receive);
    }
    /**
     * Parsing runs on the client thread through execute. A "reputation" object is merged entry by
     * entry, so players it omits keep their old counts. Any other payload is read as LensFacts and
     * kept only if its UUID matches the current target, which also stamps the time and copies the
     * kills into reputation. Malformed JSON is logged and dropped.
     */
    public static void receive(LensPayload.Reply payload) { Minecraft.getInstance().execute(() -> { try { JsonObject root=JsonParser.parseString(payload.json()).getAsJsonObject(); if(root.has("reputation")) for(var e:root.getAsJsonObject("reputation").entrySet()) reputation.put(UUID.fromString(e.getKey()), e.getValue().getAsInt()); else { LensFacts facts=NelServer.JSON.fromJson(root,LensFacts.class); if(target!=null && target.getUUID().equals(facts.uuid())){ received=facts; receivedAt=System.nanoTime(); reputation.put(facts.uuid(), facts.kills()); } } } catch(RuntimeException e){ System.err.println("NEL invalid response: "+e); } }); }
    /**
     * grace counts the ticks the target survives after the ray stops hitting it. ticks paces the
     * server requests.
     */
    private int grace, ticks; private boolean held, detailsHeld;
    public void tick(Minecraft mc) {
        // Without a player or level the target is dropped at once. Settings open only when no
        // screen is shown, and details also need a target.
        if(mc.player==null || mc.level==null){target=null;return;} ticks++; boolean down=settingsKey.consumeClick(); if(down&&mc.gui.screen()==null) mc.gui.setScreen(new NelSettings()); held=down; boolean details=detailsKey.consumeClick(); if(details&&mc.gui.screen()==null&&target!=null) mc.gui.setScreen(new NelDetails(target)); detailsHeld=details;
        expanded=config.alwaysExpanded||expandKey.isDown();
        // A hit resets grace to 5, and each miss decrements it, so a lost target stays for up to 5
        // ticks. It is dropped sooner if it dies, changes level, leaves range (squared, so range
        // 24 compares against 576) or loses line of sight.
        LivingEntity next=pick(mc); if(next!=null){target=next; grace=5;} else if(--grace<=0 || (target!=null&&(!target.isAlive()||target.level()!=mc.level||target.distanceToSqr(mc.player)>config.range*config.range||!mc.player.hasLineOfSight(target)))) target=null;
        // A request goes out on every fifth tick. The server also drops requests that come within
        // 150 ms of the previous one.
        if(target!=null&&ticks%5==0&&supported()) Platform.request(new LensPayload(target.getId()));
    }
    public static void reset(){target=null;received=null;reputation.clear();receivedAt=0;}
    static boolean key(Minecraft mc,int code){return GLFW.glfwGetKey(mc.getWindow().handle(),code)==GLFW.GLFW_PRESS;}
    public static boolean supported(){return Minecraft.getInstance().getConnection()!=null&&Platform.supported();}
    /**
     * best starts as the squared distance to where the ray first meets a block collider, so
     * entities behind blocks lose. Candidates come from the player's box swept along the ray and
     * inflated by 1. Each candidate's box, inflated by .1, is clipped against the ray, and the
     * nearest hit wins.
     */
    public static LivingEntity pick(Minecraft mc){ Vec3 eye=mc.player.getEyePosition(), end=eye.add(mc.player.getViewVector(1).scale(config.range)); double best=mc.level.clip(new ClipContext(eye,end,ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,mc.player)).getLocation().distanceToSqr(eye); LivingEntity next=null; for(Entity e:mc.level.getEntities(mc.player,mc.player.getBoundingBox().expandTowards(end.subtract(eye)).inflate(1),candidate->candidate instanceof LivingEntity living&&living.isAlive()&&!candidate.isInvisibleTo(mc.player))){Optional<Vec3> hit=e.getBoundingBox().inflate(.1).clip(eye,end); if(hit.isPresent()&&hit.get().distanceToSqr(eye)<best){best=hit.get().distanceToSqr(eye);next=(LivingEntity)e;}} return next; }
    public static String kind(LivingEntity e){return Disposition.kind(e);}
    /**
     * Maps the disposition label to its configured color. An unknown label gets a fixed grey.
     */
    public static int color(LivingEntity e){return switch(kind(e)){case "PACÍFICO"->config.passive;case "NEUTRAL"->config.neutral;case "HOSTIL"->config.hostile;case "JUGADOR"->config.player;default->0xFFA8B8C8;};}
    /**
     * True only for players with a positive kill count, and only while redNames is on.
     */
    public static boolean marked(LivingEntity e){return config.redNames&&e instanceof Player&&reputation.getOrDefault(e.getUUID(),0)>0;}
    /**
     * Returns the stored facts only when they belong to this entity and are under 1.5e9 ns old,
     * otherwise null.
     */
    public static LensFacts facts(LivingEntity e){return received!=null&&received.uuid().equals(e.getUUID())&&System.nanoTime()-receivedAt<1_500_000_000L?received:null;}
    /**
     * With fresh facts the server value is used, and it is null if the server sent no such id.
     * Otherwise the local value is used only for client-syncable attributes the entity has, and
     * null otherwise, which number() shows as a dash.
     */
    public static Double attribute(LivingEntity e,Holder<Attribute> attr){LensFacts f=facts(e); String id=BuiltInRegistries.ATTRIBUTE.getKey(attr.value()).toString(); if(f!=null)return f.attributes().get(id); return attr.value().isClientSyncable()&&e.getAttributes().hasAttribute(attr)?e.getAttributeValue(attr):null;}
    /**
     * Locale.ROOT keeps a dot as the decimal separator, so 1.5 prints as 1.50.
     */
    public static String number(Double n){return n==null?"—":String.format(Locale.ROOT,"%.2f",n);}
    /**
     * Nothing draws when the HUD is hidden. The nel.demo and nel.showcase system properties add
     * version and FPS text, and the card is drawn only when no screen is open.
     */
    public static void draw(GuiGraphicsExtractor g){Minecraft mc=Minecraft.getInstance(); if(mc.player==null||mc.gui.hud.isHidden())return; if(Boolean.getBoolean("nel.demo")||Boolean.getBoolean("nel.showcase")){g.text(mc.font,"NEL · 0.1.0",8,g.guiHeight()-29,0xFFA8B8C8);g.text(mc.font,"FPS "+mc.getFps(),8,g.guiHeight()-17,-1);} LivingEntity e=target; if(e!=null&&mc.gui.screen()==null)drawCard(g,e); }
    public static void drawCard(GuiGraphicsExtractor g, LivingEntity e){LensHud.draw(g,e);}
    /**
     * Parses "descriptionId|level|ticks" as built by NelServer.facts. The duration is integer
     * ticks/20, so "x|2|610" gives "<name> 2 (30s)". A negative duration shows as ∞, and any other
     * shape is returned unchanged.
     */
    public static String effectText(String raw){String[] parts=raw.split("\\|"); return parts.length!=3?raw:Component.translatable(parts[0]).getString()+" "+parts[1]+" ("+(Integer.parseInt(parts[2])<0?"∞":(Integer.parseInt(parts[2])/20)+"s")+")";}
}
