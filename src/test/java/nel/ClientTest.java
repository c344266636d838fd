/*
 * Tests the client side: loading and clamping the settings file, picking the target along the view
 * ray, and the text of the HUD card. Each test starts from Host.world(), which gives a new server,
 * default settings and no open screen. drawn() renders one frame and returns its strings in draw
 * order.
 */
package nel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Monster;

import org.junit.jupiter.api.Test;

class ClientTest {
    @Test
    void settingsFileIsMigratedClampedAndSavedBack() throws IOException {
        Host.world();
        Files.createDirectories(NelClient.FILE.getParent());
        // Each value here is out of range. Loading clamps them to 1.2, 48 and 20, which shows
        // those are the bounds on the far side.
        Files.writeString(NelClient.FILE, "{\"scale\": 3.0, \"range\": 100, \"opacity\": 5}");
        NelClient.load();
        assertEquals(1.2F, NelClient.config.scale);
        assertEquals(48, NelClient.config.range);
        assertEquals(20, NelClient.config.opacity);
        NelClient.config.top = 40;
        NelClient.save();
        // The saved JSON puts a space after each colon, so the test looks for the exact text
        // "top": 40.
        assertTrue(Files.readString(NelClient.FILE).contains("\"top\": 40"));
        NelClient.Config c = new NelClient.Config();
        c.markerScale = Float.NaN;
        c.portraitScale = Float.POSITIVE_INFINITY;
        c.markerHeight = 5;
        // validate turns NaN and infinite scales into 1 and lowers markerHeight from 5 to 2.
        c.validate();
        assertEquals(List.of(1F, 1F, 2F), List.of(c.markerScale, c.portraitScale, c.markerHeight));
    }

    @Test
    void viewRayPicksTheMobUnlessABlockIsInFrontAndDropsItOutOfRange() {
        ServerPlayer me = Host.world();
        Monster zombie = Host.spawn(new Monster(Host.ZOMBIE, me.level()), 0.5, 6);
        Host.look(zombie);
        // The target is only worked out again on a tick, so each change to the world needs one.
        Host.ticks(1);
        assertSame(zombie, NelClient.target);
        // z=30 is past the range, which is 24 by default after Host.world().
        zombie.setPos(0.5, 0, 30);
        Host.ticks(1);
        assertNull(NelClient.target);
        zombie.setPos(0.5, 0, 6);
        Host.ticks(1);
        assertSame(zombie, NelClient.target);
        // This block at (0,1,3) lies on the line to the zombie at z=6.
        me.level().setBlock(0, 1, 3);
        Host.ticks(1);
        assertNull(NelClient.target);
    }

    @Test
    void hudCardShowsTheTargetUnlessAScreenIsOpenAndFormatsItsValues() {
        ServerPlayer me = Host.world();
        Monster zombie = Host.spawn(new Monster(Host.ZOMBIE, me.level()), 0, 5);
        zombie.setCustomName(Component.literal("Zombi"));
        zombie.setHealth(15);
        Host.look(zombie);
        Host.ticks(1);
        // The zombie is 5 blocks out along z, which gives "5.0 m". With health 15 of 20 the card
        // reads "15 / 20 HP".
        assertEquals(List.of("Zombi", "HOSTIL / 5.0 m", "15 / 20 HP", "ARM 0", "[V] detalles"), drawn());
        // Any open screen hides the card.
        Host.MC.gui.setScreen(new NelSettings());
        assertFalse(drawn().contains("Zombi"));
        // effectText splits "id|level|ticks". 130 ticks at 20 per second is 6.5 s, shown as "6s".
        // -1 is shown as ∞, and text with no separators is returned unchanged.
        assertEquals(List.of("effect.minecraft.speed 2 (6s)", "effect.minecraft.luck 1 (∞)", "raw"), List.of("effect.minecraft.speed|2|130", "effect.minecraft.luck|1|-1", "raw").stream().map(NelClient::effectText).toList());
        // Whole values are printed with no decimals. Other values get one decimal, so 7.25 becomes
        // 7.3.
        assertEquals(List.of("20", "7.3"), List.of(LensHud.formatHP(20), LensHud.formatHP(7.25F)));
    }

    static List<String> drawn() { return Host.MC.frame().texts.stream().map(GuiGraphicsExtractor.Text::value).toList(); }
}
