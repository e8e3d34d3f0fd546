/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EntityType<T extends Entity> {
    /**
     * Only these eleven types are registered in this stub, so looking up any other id gives an
     * empty result, unlike the host.
     */
    public static final EntityType<?> PIG = reg("pig", MobCategory.CREATURE), COW = reg("cow", MobCategory.CREATURE), SHEEP = reg("sheep", MobCategory.CREATURE),
        ZOMBIE = reg("zombie", MobCategory.MONSTER), SKELETON = reg("skeleton", MobCategory.MONSTER), CREEPER = reg("creeper", MobCategory.MONSTER),
        SPIDER = reg("spider", MobCategory.MONSTER), ARMOR_STAND = reg("armor_stand", MobCategory.MISC), ITEM = reg("item", MobCategory.MISC),
        ITEM_FRAME = reg("item_frame", MobCategory.MISC), PLAYER = reg("player", MobCategory.MISC);
    final MobCategory category;
    public EntityType(MobCategory category) { this.category = category; }
    static EntityType<?> reg(String id, MobCategory c) { return BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType<>(c)); }
    public static ResourceLocation m_20613_(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.m_7981_(type); }
    public static Optional<EntityType<?>> m_20632_(String key) {
        ResourceLocation id = ResourceLocation.m_135820_(key);
        return id != null && BuiltInRegistries.ENTITY_TYPE.containsKey(id) ? Optional.of(BuiltInRegistries.ENTITY_TYPE.m_7745_(id)) : Optional.empty();
    }
    public MobCategory m_20674_() { return category; }
    public String getDescriptionId() { ResourceLocation k = m_20613_(this); return "entity." + k.m_135827_() + "." + k.m_135815_(); }
    public Component m_20676_() { return Component.m_237115_(getDescriptionId()); }
    public String toString() { return String.valueOf(m_20613_(this)); }
}
