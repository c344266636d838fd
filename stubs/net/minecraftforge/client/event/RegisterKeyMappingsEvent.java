// Stand-in of Forge: posted while the client starts, to add key bindings to the game's list.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) {
    public static final EventBus<RegisterKeyMappingsEvent> BUS = EventBus.create(RegisterKeyMappingsEvent.class);

    public void register(KeyMapping key) { keyMappings.add(key); }
}
