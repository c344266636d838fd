/*
 * Drives the mod's screens the way a player would: by key presses routed through the client, and
 * by clicks placed at a fraction of a widget's width. It checks that each change lands in
 * NelClient.config and is written to the settings file right away. It also checks how the details
 * screen shows the server's facts, or the line shown when there are none.
 */
package nel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ScreensTest {
    @Test
    void settingsKeyOpensTabsWhoseChangesAreSaved() throws IOException {
        Host.world();
        Host.MC.press(GLFW.GLFW_KEY_N);
        Host.ticks(1);
        // After one tick, pressing N has opened the settings screen.
        assertInstanceOf(NelSettings.class, Host.MC.gui.screen());
        Host.MC.click("Siempre ampliado", .5);
        assertTrue(NelClient.config.alwaysExpanded);
        Host.MC.click("Marcadores", .5);
        Host.MC.click("Alcance", .5);
        assertEquals(26, NelClient.config.range);
        // The file already holds the new range before the screen is closed, so every change is
        // saved as it is made.
        assertTrue(Files.readString(NelClient.FILE).contains("\"range\": 26"));
        Host.MC.click("Restaurar todo", .5);
        assertEquals(24, NelClient.config.range);
        assertFalse(NelClient.config.alwaysExpanded);
        // A key press goes to the open screen when there is one, and Escape closes it.
        Host.MC.press(GLFW.GLFW_KEY_ESCAPE);
        assertNull(Host.MC.gui.screen());
    }

    @Test
    void colourPickerSavesAnOpaqueColourAndReturns() throws IOException {
        Host.world();
        Host.MC.gui.setScreen(new NelSettings());
        Host.MC.click("Colores", .5);
        Host.MC.click("Hostil", .5);
        Host.MC.click("Tono", .5);
        int hostile = NelClient.config.hostile;
        // The top byte must be 0xFF, so a picked colour is always fully opaque.
        assertEquals(0xFF, hostile >>> 24);
        assertNotEquals(new NelClient.Config().hostile, hostile);
        assertTrue(Files.readString(NelClient.FILE).contains("\"hostile\": " + hostile));
        Host.MC.click("Listo", .5);
        // "Listo" goes back to the settings screen and does not close everything.
        assertInstanceOf(NelSettings.class, Host.MC.gui.screen());
    }

    @Test
    void detailsKeyShowsTheServersFactsOrTheNoDataLines() {
        ServerPlayer me = Host.world();
        Monster zombie = Host.spawn(new Monster(Host.ZOMBIE, me.level()), 0, 5);
        // 200 ticks with amplifier 0 is shown as "speed 1 (10s)", since 200 / 20 = 10.
        zombie.addEffect(new MobEffectInstance(Holder.direct(new MobEffect("effect.minecraft.speed")), 200, 0));
        Host.look(zombie);
        // Five ticks let the target be picked and the facts arrive before V is pressed.
        Host.ticks(5);
        Host.MC.press(GLFW.GLFW_KEY_V);
        Host.ticks(1);
        assertInstanceOf(NelDetails.class, Host.MC.gui.screen());
        assertTrue(ClientTest.drawn().containsAll(java.util.List.of("attribute.name.attack_damage: 2.00", "effect.minecraft.speed 1 (10s)")));
        // Clearing the received facts turns the page into the no-data line.
        NelClient.received = null;
        assertTrue(ClientTest.drawn().contains("Sin datos del servidor: no se inventan valores."));
    }

    @Test
    void detailPagesStayInRangeOnASmallScreen() {
        ServerPlayer me = Host.world();
        Monster zombie = Host.spawn(new Monster(Host.ZOMBIE, me.level()), 0, 5);
        zombie.setItemSlot(EquipmentSlot.HEAD, new ItemStack("Casco", 100));
        Host.MC.gui.setScreen(new NelDetails(zombie));
        // A height of 120 leaves room for fewer lines per page, which forces three pages.
        Host.MC.gui.screen().init(Host.MC, 480, 120);
        // Five clicks past the last page still show page 3, so the index is held in range.
        for (int i = 0; i < 5; i++) Host.MC.click("Siguiente", .5);
        assertTrue(ClientTest.drawn().containsAll(java.util.List.of("Página 3 / 3", "* Velocidad es el atributo interno, no bloques por segundo.")));
    }
}
