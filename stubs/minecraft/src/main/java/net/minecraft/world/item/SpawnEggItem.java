/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> BY_TYPE = new HashMap<>();
    final EntityType<?> type;
    public SpawnEggItem(EntityType<?> type, Item.Properties p) { super(p); this.type = type; BY_TYPE.put(type, this); }
    public static SpawnEggItem m_43213_(@Nullable EntityType<?> type) { return BY_TYPE.get(type); }
}
