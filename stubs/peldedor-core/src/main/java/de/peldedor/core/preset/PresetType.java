/* Small working replacement of the maker's core library (not served by any registry). */
package de.peldedor.core.preset;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A kind of preset; mods override what their kind supports. Server: validate, create, apply. Client: icon, describe. */
public abstract class PresetType {
    public final ResourceLocation id;

    protected PresetType(ResourceLocation id) { this.id = id; }

    public ItemStack icon(Preset preset) { return preset.icon; }

    public boolean canCreate() { return false; }

    public boolean canApply() { return false; }

    public int maxCreateCount(Preset preset, CompoundTag info) { return 1; }

    /** Reasons the player may not use this preset; empty = allowed. */
    public List<Component> validate(ServerPlayer player, Preset preset) { return List.of(); }

    /** What the client's library needs to know about this player (sent when it opens). */
    public CompoundTag clientInfo(ServerPlayer player) { return new CompoundTag(); }

    public PresetResult create(ServerPlayer player, Preset preset, CompoundTag options) {
        return PresetResult.fail(Component.m_237113_("Cannot create this preset"));
    }

    public PresetResult apply(ServerPlayer player, Preset preset, CompoundTag options) {
        return PresetResult.fail(Component.m_237113_("Cannot apply this preset"));
    }

    public List<Component> describe(Player player, Preset preset, CompoundTag info) { return List.of(); }
}
