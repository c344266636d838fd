/*
 * Checks what loading the mod sets up: three key bindings in one category, a working request for
 * facts, and the mod's resource files on the classpath.
 */
package nel;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Monster;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void loadingRegistersThePayloadsTheKeysAndShipsItsResources() throws IOException {
        // 78, 86 and 342 are GLFW's codes for N, V and left Alt, and the bindings are registered
        // in that order.
        assertEquals(List.of("key.nel.settings 78", "key.nel.details 86", "key.nel.expand 342"), Host.MC.keyMappings.stream().map(k -> k.getName() + " " + k.key()).toList());
        assertEquals("nel:controls", Host.MC.keyMappings.get(0).category().id().toString());
        ServerPlayer me = Host.world();
        NelClient.target = Host.spawn(new Monster(Host.ZOMBIE, me.level()), 0, 5);
        // The request is answered at once, so facts for the target are ready on the next line.
        Platform.request(new LensPayload(NelClient.target.getId()));
        assertEquals("HOSTIL", NelClient.facts(NelClient.target).kind());
        assertTrue(resource("META-INF/mods.toml").contains("modId = \"nel\""));
        // The language file must have exactly these four keys, no more and no fewer.
        assertEquals(Set.of("key.nel.settings", "key.nel.details", "key.nel.expand", "key.category.nel.controls"), JsonParser.parseString(resource("assets/nel/lang/en_us.json")).getAsJsonObject().keySet());
    }

    static String resource(String name) throws IOException { return new String(ClassLoader.getSystemResourceAsStream(name).readAllBytes()); }
}
