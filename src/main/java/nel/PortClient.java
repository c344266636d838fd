/*
 * Keeps client state for the Forge port: key mappings gathered through Platform.key and the last
 * seen level.
 */
package nel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;

public class PortClient
{
  static final List<KeyMapping> keys = new ArrayList<>();
  static Object level;
  // clear client state whenever the level changes
  static void reset(Object next) { if (level != next) { level = next; NelClient.reset(); } }
  public static void receive(LensPayload.Reply p) { NelClient.receive(p); }

  public static void init()
  {
    new NelClient().onInitializeClient();
    // The list is read when the event fires, so any key added before then gets registered.
    RegisterKeyMappingsEvent.BUS.addListener(e -> keys.forEach(e::register));
  }
}
