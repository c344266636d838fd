/*
 * Keeps a count of kills per killer UUID and persists it as JSON holding a schema version and a
 * kills map. Loading fails with an error on bad data rather than starting empty, and each recorded
 * kill is saved immediately.
 */
package nel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class ReputationStore
{
  private final Path file;
  private final Map<UUID, Integer> kills = new HashMap<>();

  /**
   * A missing file means no kills yet; any parse, schema, count or UUID error is rethrown as
   * IOException without touching the file.
   */
  public ReputationStore(Path file) throws IOException
  {
    this.file = file;
    if (!Files.exists(file)) return;
    try
    {
      JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
      if (root.get("schema").getAsInt() != 1) throw new IllegalArgumentException("schema");
      for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("kills").entrySet())
      {
        int n = e.getValue().getAsInt();
        if (n < 1) throw new IllegalArgumentException("count");
        kills.put(UUID.fromString(e.getKey()), n);
      }
    }
    catch (RuntimeException e) { throw new IOException("NEL reputation data invalid; preserved", e); }
  }

  public int count(UUID id) { return kills.getOrDefault(id, 0); }

  public int record(UUID killer, UUID victim) throws IOException
  {
    if (killer.equals(victim)) return count(killer);
    int old = count(killer);
    // addExact throws ArithmeticException at Integer.MAX_VALUE before the map changes; on a failed
    // save the rollback removes a first kill instead of storing 0, since loading rejects counts
    // below 1.
    kills.put(killer, Math.addExact(old, 1));
    // roll the in-memory count back if it could not be persisted
    try { save(); } catch (IOException e) { if (old == 0) kills.remove(killer); else kills.put(killer, old); throw e; }
    return old + 1;
  }

  public void save() throws IOException
  {
    Files.createDirectories(file.getParent());
    JsonObject root = new JsonObject();
    root.addProperty("schema", 1);
    JsonObject map = new JsonObject();
    kills.forEach((k, v) -> map.addProperty(k.toString(), v));
    root.add("kills", map);
    // write to a temporary file first, then move it over the real one
    Path temp = file.resolveSibling(file.getFileName() + ".tmp");
    Files.writeString(temp, new Gson().toJson(root));
    // If the file system cannot move atomically, a plain replacing move is used instead.
    try { Files.move(temp, file, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING); }
    catch (AtomicMoveNotSupportedException e) { Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING); }
  }
}
