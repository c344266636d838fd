/*
 * Draws the inspection panel for one living entity: a scaled, screen-clamped frame with name,
 * disposition, animated health bar and HP text, an optional portrait, and an expanded section with
 * attributes, equipment and effects. Health and effects come from NelClient facts when present,
 * else from the client entity. Static fields carry animation state between calls and reset when
 * the entity's UUID changes, so draw is meant to run every frame for the inspected entity.
 */
package nel;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class LensHud {

    /**
     * UUID the animation state belongs to; a different UUID resets the fields below.
     */
    static UUID animated;
    /**
     * Nanosecond times of first draw for this entity, the previous frame, and the last health
     * drop.
     */
    static long entered, last, damaged;
    /**
     * Eased bar fraction, lagging damage-trail fraction, and previous frame's health fraction.
     */
    static float shown, trail, lastRatio;

    /**
     * Scales only the alpha byte, factor clamped to 0..1; alpha 255 at factor .5 becomes 127.
     */
    static int alpha(int color, float factor) {
        int a = (int) (((color >>> 24) & 255) * Math.clamp(factor, 0, 1));
        return (a << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Blends each RGB channel from c at t=0 to d at t=1; the result is always opaque.
     */
    static int mix(int c, int d, float t) {
        int r = 0xFF000000;
        for (int sh : new int[]{16, 8, 0}) {
            int ca = (c >> sh) & 255, da = (d >> sh) & 255;
            r |= (int) (ca * (1 - t) + da * t) << sh;
        }
        return r;
    }

    /**
     * Fills a rectangle with chamfered corners: a middle block plus cut rows top and bottom, the
     * outermost row inset by cut.
     */
    static void panel(GuiGraphicsExtractor g, int x, int y, int w, int h, int cut, int color) {
        g.fill(x, y + cut, x + w, y + h - cut, color);
        for (int i = 0; i < cut; i++) {
            int step = cut - i;
            g.fill(x + step, y + i, x + w - step, y + i + 1, color);
            g.fill(x + step, y + h - i - 1, x + w - step, y + h - i, color);
        }
    }

    static void text(GuiGraphicsExtractor g, String value, float x, float y, float scale, int color) {
        g.pose().pushMatrix();
        g.pose().translate(x, y);
        g.pose().scale(scale, scale);
        g.text(Minecraft.getInstance().font, value, 0, 0, color);
        g.pose().popMatrix();
    }

    /**
     * Keeps value if its scaled width fits, else trims to the unscaled budget minus the ellipsis
     * width and appends the ellipsis.
     */
    static String fit(String value, int width, float scale) {
        Font f = Minecraft.getInstance().font;
        if (f.width(value) * scale <= width) return value;
        String ellipsis = "…";
        return f.plainSubstrByWidth(value, (int) (width / scale) - f.width(ellipsis)) + ellipsis;
    }

    public static void draw(GuiGraphicsExtractor g, LivingEntity e) {
        var mc = Minecraft.getInstance();
        var c = NelClient.config;
        LensFacts data = NelClient.facts(e);
        int w = 314, h = NelClient.expanded ? 154 : 80;
        float scale = Math.min(c.scale, (g.guiWidth() - 12) / (float) w);
        // Centres in scaled units plus the offset with a 2-unit margin; Math.max keeps the upper
        // bound at least 2, since Math.clamp throws when min exceeds max.
        int x = Math.clamp((int) ((g.guiWidth() / scale - w) / 2f + c.offsetX / scale), 2, Math.max(2, (int) (g.guiWidth() / scale - w - 2f)));
        int y = Math.clamp((int) (c.top / scale), 2, Math.max(2, (int) (g.guiHeight() / scale - h - 2f)));
        // Other players without facts are unknown, so they get a placeholder instead of a bar.
        boolean known = !(e instanceof Player) || e == mc.player || data != null;
        // At least 1, so the fill division never divides by zero.
        float max = Math.max(1, data != null ? data.maxHealth() : e.getMaxHealth());
        float hp = Math.clamp(data != null ? data.health() : e.getHealth(), 0, max);
        float fill = hp / max;

        long now = System.nanoTime();
        // Frame delta in seconds, zero on the first frame, capped at .1 so a stall cannot make the
        // easing jump.
        float dt = last == 0 ? 0 : Math.min(.1f, (now - last) / 1_000_000_000f);
        last = now;
        // A new entity snaps bar and trail to its current fraction and restarts the entry
        // animation.
        if (!e.getUUID().equals(animated)) {
            animated = e.getUUID();
            entered = now;
            shown = trail = lastRatio = fill;
            damaged = 0;
        }
        // A drop beyond a small tolerance restarts the 300 ms hold before the trail catches up.
        if (fill < lastRatio - .0001f) damaged = now;
        lastRatio = fill;
        if (c.hudAnimation) {
            // Frame-rate independent easing: at dt .016 about 20 percent of the gap closes each
            // frame.
            shown += (fill - shown) * (1 - (float) Math.exp(-dt * 14f));
            // Healing lifts the trail at once; after damage it waits 300 ms, then eases down
            // slower than the bar.
            if (fill > trail) trail = fill;
            else if (now - damaged > 300_000_000L) trail += (fill - trail) * (1 - (float) Math.exp(-dt * 5f));
        } else shown = trail = fill;
        // Entry progress over 180 ms, eased out on the next line; half time gives .75.
        float enter = c.hudAnimation ? Math.clamp((now - entered) / 180_000_000f, 0, 1) : 1;
        enter = 1 - (1 - enter) * (1 - enter);
        y -= (int) ((1 - enter) * 7);
        float op = .35f + .65f * enter;

        int accent = NelClient.color(e);
        // Glass alpha comes from the opacity percent; 50 gives 127 in the top byte.
        int ink = alpha(0xFFEAF2FF, op), dim = alpha(0xFFA9BED8, op),
            edge = alpha(mix(accent, 0xFF101622, .65f), op),
            glass = alpha((c.opacity * 255 / 100 << 24) | (c.background & 0xFFFFFF), op);
        g.pose().pushMatrix();
        g.pose().scale(scale, scale);
        // With the portrait shown, the right section starts 57 units in.
        int rx = x + (c.portraitVisible ? 57 : 0), rw = x + w - rx;
        panel(g, rx + 2, y + 5, rw, 73, 9, alpha(0x55000000, op));
        panel(g, rx, y + 3, rw, 73, 9, edge);
        panel(g, rx + 1, y + 4, rw - 2, 71, 8, glass);
        g.fill(rx + 10, y + 3, x + w - 14, y + 5, alpha(accent, op));
        // Three slanted corner stripes, each .2 fainter; j/2 shifts every second row one unit
        // right.
        for (int i = 0; i < 3; i++) for (int j = 0; j < 7; j++)
            g.fill(x + w - 18 - i * 6 + j / 2, y + 9 + j, x + w - 16 - i * 6 + j / 2, y + 10 + j, alpha(accent, op * (.9f - i * .2f)));

        if (c.portraitVisible) {
            panel(g, x, y, 65, 76, 10, edge);
            panel(g, x + 2, y + 2, 61, 72, 9, alpha(mix(c.background, 0xFF28384E, .45f) & 0xFFFFFF | (c.opacity * 255 / 100 << 24), op));
            g.fill(x + 11, y, x + 51, y + 2, alpha(accent, op));
            g.fill(x + 11, y + 74, x + 51, y + 76, alpha(accent, .6f * op));
        }
        if (NelClient.expanded) {
            panel(g, x + 4, y + 79, w - 4, 75, 8, edge);
            panel(g, x + 5, y + 80, w - 6, 73, 7, glass);
        }

        int tx = x + (c.portraitVisible ? 74 : 14), tw = x + w - 14 - tx;
        text(g, fit(e.getDisplayName().getString(), tw - 27, 1.25f), tx, y + 10, 1.25f, NelClient.marked(e) ? alpha(0xFFFF6275, op) : ink);
        String disposition = NelClient.kind(e) + (c.distance ? " / " + String.format(Locale.ROOT, "%.1f m", e.distanceTo(mc.player)) : "");
        text(g, disposition, tx, y + 26, .95f, alpha(accent, op));

        int by = y + 40, bh = 10;
        panel(g, tx - 1, by - 1, tw + 2, bh + 2, 3, alpha(0xFF101621, op));
        panel(g, tx, by, tw, bh, 3, alpha(0xFF344256, op));
        if (known) {
            int filled = Math.round(tw * Math.clamp(shown, 0, 1));
            int trailing = Math.round(tw * Math.clamp(trail, 0, 1));
            // Only the part of the trail beyond the fill is drawn, showing recently lost health.
            if (trailing > filled) g.fill(tx + filled, by + 1, tx + trailing, by + bh - 1, alpha(0xFFFFDF9C, op));
            for (int i = 0; i < bh; i++) {
                // Rounds the bar ends: insets 3,2,1 for the top rows, 1,2,3 for the bottom rows, 0
                // between.
                int inset = i < 3 ? 3 - i : i >= bh - 3 ? i - (bh - 3) + 1 : 0;
                // Stops at the fill but not past the rounded right end; skipped when the fill lies
                // inside the inset.
                int end = Math.min(filled, tw - inset);
                if (end > inset) g.fill(tx + inset, by + i, tx + end, by + i + 1, alpha(i < 3 ? mix(accent, 0xFFFFFFFF, .25f) : accent, op));
            }
            for (int i = 1; i < 10; i++) g.fill(tx + tw * i / 10, by + 1, tx + tw * i / 10 + 1, by + bh - 1, alpha(0x66101926, op));
        }
        String vital = known ? String.format(Locale.ROOT, "%s / %s HP", formatHP(hp), formatHP(max)) : NelClient.supported() ? "Consultando…" : "Vida no disponible";
        text(g, vital, tx, y + 55, 1.1f, ink);
        if (c.armor) { String a = "ARM " + e.getArmorValue(); text(g, a, x + w - 14 - mc.font.width(a) * 1.05f, y + 55, 1.05f, dim); }
        float absorbed = data != null ? data.absorption() : e.getAbsorptionAmount();
        if (absorbed > 0) {
            String shield = "+" + formatHP(absorbed);
            text(g, shield, tx + mc.font.width(vital) * 1.1f + 8, y + 55, 1.05f, alpha(0xFFFFD574, op));
        }
        text(g, "[" + NelClient.detailsKey.getTranslatedKeyMessage().getString() + "] detalles", tx, y + 69, .85f, alpha(0xFF8299B8, op));

        if (NelClient.expanded) {
            g.fill(x + 12, y + 83, x + w - 13, y + 84, alpha(accent, .4f * op));
            int x1 = x + 12, x2 = x + 163;
            text(g, "ATQ* " + NelClient.number(NelClient.attribute(e, Attributes.ATTACK_DAMAGE)), x1, y + 91, 1.05f, ink);
            text(g, "VEL* " + NelClient.number(NelClient.attribute(e, Attributes.MOVEMENT_SPEED)), x2, y + 91, 1.05f, ink);
            text(g, "DUREZA " + NelClient.number(NelClient.attribute(e, Attributes.ARMOR_TOUGHNESS)), x1, y + 105, 1.0f, dim);
            text(g, "RES. EMP. " + NelClient.number(NelClient.attribute(e, Attributes.KNOCKBACK_RESISTANCE)), x2, y + 105, 1.0f, dim);
            int sx = x + 12;
            for (EquipmentSlot slot : EquipmentSlot.VALUES) {
                ItemStack item = e.getItemBySlot(slot);
                if (item.isEmpty()) continue;
                g.item(item, sx, y + 119);
                sx += 20;
            }
            if (c.effects) {
                // Joins effect texts with dots; no effects, or no facts, falls back to texts
                // matching the HP line.
                String effects = data != null ? data.effects().stream().map(NelClient::effectText).reduce((a, b) -> a + " · " + b).orElse("Sin efectos") : NelClient.supported() ? "Consultando efectos…" : "Efectos no disponibles";
                text(g, fit(effects, w - 25, .95f), x + 12, y + 140, .95f, alpha(0xFFBADFC8, op));
            }
        }
        g.pose().popMatrix();

        if (c.portraitVisible) {
            int x0 = (int) ((x + 4) * scale), y0 = (int) ((y + 3) * scale),
                    x1 = (int) ((x + 61) * scale), y1 = (int) ((y + 72) * scale);
            // Flag stays set only while the portrait renders; finally clears it even if rendering
            // throws.
            NelClient.portrait = true;
            try {
                // Fits the bounding box into about 50 by 59 units, treating sizes under .7 as .7,
                // then applies scale and portraitScale.
                int size = (int) (Math.min(50 / Math.max(.7f, e.getBbWidth()), 59 / Math.max(.7f, e.getBbHeight())) * scale * c.portraitScale);
                InventoryScreen.extractEntityInInventoryFollowsMouse(g, x0, y0, x1, y1, Math.max(1, size), 0, x0 + 10, y0 + 29, e);
            } catch (RuntimeException ex) {
                // Logs only when the failing type differs from the last one logged.
                if (!NelClient.renderFailure.equals(e.getType().toString())) {
                    NelClient.renderFailure = e.getType().toString();
                    System.err.println("NEL portrait unavailable: " + ex);
                }
            } finally {
                NelClient.portrait = false;
            }
        }
    }

    /**
     * Whole values print with no decimals, others with one: 20.0 gives 20, 7.5 gives 7.5.
     */
    static String formatHP(float value) {
        return value == Math.rint(value) ? Integer.toString((int) value) : String.format(Locale.ROOT, "%.1f", value);
    }
}
