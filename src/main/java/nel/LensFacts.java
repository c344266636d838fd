/*
 * Immutable bundle of one entity's health, kills, attributes, effects and disposition label.
 */
package nel;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public record LensFacts(UUID uuid, float health, float maxHealth, float absorption, int kills, Map<String, Double> attributes, List<String> effects, String kind) {}
