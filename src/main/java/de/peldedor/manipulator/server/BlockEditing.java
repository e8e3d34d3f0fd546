package de.peldedor.manipulator.server;

import de.peldedor.manipulator.Config;
import de.peldedor.manipulator.data.BlockCategory;
import de.peldedor.manipulator.data.Caps;
import de.peldedor.manipulator.data.Paths;
import de.peldedor.manipulator.data.TextLine;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** Server-side validation and application of block edits. */
public final class BlockEditing {

    private BlockEditing() {}

    /** The finalized change to write into the world. {@code ok=false} means reject and report {@code error}. */
    public record Outcome(boolean ok, BlockState state, @Nullable CompoundTag be, int cost,
                          List<Component> warnings, @Nullable Component error) {
        /**
         * A failed outcome carries no state, no block entity data, zero cost and no warnings, so
         * callers must check ok before reading them.
         */
        static Outcome fail(Component error) {
            return new Outcome(false, null, null, 0, List.of(), error);
        }
    }

    /** Parses a block state from NBT. */
    public static BlockState readState(Level level, CompoundTag stateTag) {
        return NbtUtils.m_247651_(level.m_246945_(Registries.f_256747_), stateTag);
    }

    /** Block entity data, or {@code null} when there is no block entity. */
    public static @Nullable CompoundTag beData(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.m_7702_(pos);
        return blockEntity == null ? null : blockEntity.m_187482_();
    }

    /**
     * Validates the player's edit against the authoritative block.
     *
     * @param initialState state the client edited from (change detection + optimistic concurrency)
     * @param newStateTag  the draft
     * @param initialBe    block entity data the client edited from, or {@code null}
     * @param newBeTag     the draft, or {@code null}
     */
    public static Outcome validate(ServerPlayer player, BlockPos pos,
                                   CompoundTag initialState, CompoundTag newStateTag,
                                   @Nullable CompoundTag initialBe, @Nullable CompoundTag newBeTag) {
        Caps caps = Permissions.caps(player);
        Level level = player.m_9236_();
        if (!caps.blocks()) return Outcome.fail(Component.m_237115_("message.manipulator.no_permission"));
        if (!level.m_46749_(pos) || !Targets.near(player, pos)) {
            return Outcome.fail(Component.m_237115_("message.manipulator.block_protected"));
        }
        if (!level.m_7966_(player, pos)
                || player.m_36187_(level, pos, player.f_8941_.m_9290_())) {
            return Outcome.fail(Component.m_237115_("message.manipulator.block_protected"));
        }

        // The client's initial state doubles as a lock: if anyone changed the block since the
        // snapshot, the whole edit is refused rather than merged over the newer state.
        BlockState currentState = level.m_8055_(pos);
        BlockState initialBlockState = readState(level, initialState);
        if (currentState != initialBlockState) { //block states are interned, so identity comparison suffices
            return Outcome.fail(Component.m_237115_("message.manipulator.changed"));
        }

        Block currentBlock = currentState.m_60734_();
        // Denial is judged on the block's item form, and blocks whose item is air are never
        // denied here.
        if (Permissions.itemDenied(player, currentBlock.m_5456_()) && currentBlock.m_5456_() != Items.f_41852_) {
            return Outcome.fail(Component.m_237110_("message.manipulator.item_denied", currentBlock.m_49954_()));
        }

        List<Component> warnings = new ArrayList<>();

        //block state: only the same block, and only with the block state capability
        BlockState newState = readState(level, newStateTag);
        // The state changes only when the draft keeps the same block and the player has the block
        // state capability. Otherwise the draft state is dropped with a warning and the edit goes
        // on.
        BlockState resultState = currentState;
        if (newState != currentState) {
            if (newState.m_60734_() != currentBlock) {
                warnings.add(Component.m_237115_("validate.manipulator.block_type"));
            } else if (!caps.blockStates()) {
                warnings.add(Component.m_237115_("validate.manipulator.survival_states"));
            } else {
                resultState = newState;
            }
        }

        //block entity: category-wise diff against the state we showed the player
        CompoundTag currentBe = beData(level, pos);
        CompoundTag resultBe = null;
        // Block entity data is considered only when a block entity exists now, the client sent
        // both the initial data and a draft, and the draft differs from the initial data.
        // Otherwise resultBe stays null.
        if (currentBe != null && initialBe != null && newBeTag != null && !newBeTag.equals(initialBe)) {
            // Starting from the live data keeps the current values of every field the player did
            // not change.
            CompoundTag merged = currentBe.m_6426_();
            // A difference outside the categories counts as a raw edit. With the raw capability
            // the whole draft replaces merged and no category is sanitized.
            boolean rawChanged = !BlockCategory.rest(newBeTag).equals(BlockCategory.rest(initialBe));
            if (rawChanged) {
                if (caps.raw()) merged = newBeTag.m_6426_();
                else warnings.add(Component.m_237115_("validate.manipulator.raw_ignored"));
            }
            // Without an accepted raw edit, each category is diffed against the initial data, and
            // only changed categories are sanitized and written.
            if (!rawChanged || !caps.raw()) {
                for (BlockCategory category : BlockCategory.values()) {
                    CompoundTag wanted = category.snapshot(newBeTag);
                    if (wanted.equals(category.snapshot(initialBe))) continue;
                    // Privileged categories are skipped for survival players with a warning; the
                    // other categories still go through.
                    if (category.privileged && caps.survival()) {
                        warnings.add(Component.m_237115_("validate.manipulator.survival_block_data"));
                        continue;
                    }
                    CompoundTag cleaned = sanitize(category, wanted, player, warnings);
                    // A null result leaves that category's fields as they are in the world.
                    if (cleaned != null) Paths.write(merged, cleaned, category.paths);
                }
            }
            // If the merge ends up equal to the live data, resultBe stays null and the edit counts
            // as no change.
            if (!merged.equals(currentBe)) {
                // The size limit applies to the merged result, not the draft, and bypass skips it.
                if (!caps.bypass() && ItemEditing.bytes(merged) > caps.maxNbtBytes()) {
                    return Outcome.fail(Component.m_237110_("message.manipulator.too_big", caps.maxNbtBytes()));
                }
                resultBe = merged;
            }
        }

        // With no effective change, the reply is plain no_changes if nothing was dropped.
        // Otherwise it is nothing_allowed with the warnings that explain what was dropped.
        if (resultState == currentState && resultBe == null) {
            return warnings.isEmpty() ? Outcome.fail(Component.m_237115_("message.manipulator.no_changes"))
                    : new Outcome(false, null, null, 0, warnings,
                    Component.m_237115_("message.manipulator.nothing_allowed"));
        }

        // The cost is flat per edit, however many fields changed, and only survival players pay
        // it.
        int cost = caps.survival() ? caps.costChange() : 0;
        // Rejected before anything is written when the experience level is below the cost.
        if (cost > 0 && player.f_36078_ < cost) {
            return Outcome.fail(Component.m_237110_("message.manipulator.need_levels", cost));
        }
        return new Outcome(true, resultState, resultBe, cost, warnings, null);
    }

    /** Writes a validated outcome into the world and sends the block update to clients. */
    public static void apply(ServerPlayer player, BlockPos pos, Outcome outcome) {
        Level level = player.m_9236_();
        // Read before writing so the final update call gets both the old and the new state.
        BlockState oldState = level.m_8055_(pos);
        if (outcome.state() != oldState) {
            level.m_7731_(pos, outcome.state(), 18); //2 = send to clients, 16 = skip neighbour shape updates
        }
        // If no block entity exists after the state write, the validated data is dropped without
        // notice.
        if (outcome.be() != null) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity != null) {
                blockEntity.m_142466_(outcome.be());
                blockEntity.m_6596_();
            }
        }
        BlockState newState = level.m_8055_(pos);
        level.m_7260_(pos, oldState, newState, 3);
        // apply does not recheck the cost; it relies on validate having checked it just before.
        if (outcome.cost() > 0) player.m_6749_(-outcome.cost());
    }

    /**
     * One to sixteen letters, digits or underscores.
     */
    private static final Pattern PLAYER_NAME = Pattern.compile("[A-Za-z0-9_]{1,16}");

    /**
     * A sign side with the click event of every line removed, since a sign runs its lines' click
     * commands with op rights.
     */
    private static CompoundTag withoutClicks(CompoundTag side) {
        for (String key : new String[]{"messages", "filtered_messages"}) {
            ListTag lines = side.m_128437_(key, 8);
            for (int i = 0; i < lines.size(); i++) {
                MutableComponent line = Component.Serializer.m_130701_(lines.m_128778_(i));
                lines.set(i, StringTag.m_129297_(Component.Serializer.m_130703_(line.m_130938_(style -> style.m_131142_(null)))));
            }
        }
        return side;
    }

    /**
     * Building block for block entity data: keeps a category's fields, validated.
     * {@code null} rejects the whole category (e.g. unknown entity type in a spawner).
     */
    private static @Nullable CompoundTag sanitize(BlockCategory category, CompoundTag from,
                                                   ServerPlayer player, List<Component> warnings) {
        // out starts empty, so only the keys handled for the category survive; everything else in
        // the draft is dropped.
        CompoundTag out = new CompoundTag();
        switch (category) {
            case SIGN -> {
                for (String key : new String[]{"front_text", "back_text"}) {
                    if (from.m_128423_(key) instanceof CompoundTag text) {
                        // Each side is round-tripped through the codec, and a side that fails to
                        // parse or encode is left out. Unless the player is an op, its lines lose
                        // their click events.
                        SignText.f_276558_.parse(NbtOps.f_128958_, text).result()
                                .flatMap(signText -> SignText.f_276558_.encodeStart(NbtOps.f_128958_, signText).result())
                                .ifPresent(tag -> out.m_128365_(key, Permissions.isOp(player) ? tag : withoutClicks((CompoundTag) tag)));
                    }
                }
                // Any nonzero number is stored as true.
                if (from.m_128423_("is_waxed") instanceof NumericTag waxed) out.m_128379_("is_waxed", waxed.m_7063_() != 0);
            }
            case NAME -> {
                StringTag name = from.m_128423_("CustomName") instanceof StringTag s ? s : null;
                if (name != null) {
                    Component text = TextLine.parseJson(name.m_7916_());
                    // The name is re-serialized from the parsed component, and a name that does
                    // not parse is dropped.
                    if (text != null) out.m_128359_("CustomName", Component.Serializer.m_130703_(text));
                }
            }
            case BANNER -> {
                if (from.m_128423_("Patterns") instanceof ListTag patterns) {
                    out.m_128365_("Patterns", ItemEditing.patterns(patterns));
                }
            }
            case SKULL -> {
                Tag owner = from.m_128423_("SkullOwner");
                // A string owner survives only as a compound holding Name, while a compound
                // profile is copied whole.
                if (owner instanceof StringTag name && PLAYER_NAME.matcher(name.m_7916_()).matches()) {
                    CompoundTag brief = new CompoundTag();
                    brief.m_128359_("Name", name.m_7916_()); //only a valid username survives
                    out.m_128365_("SkullOwner", brief);
                } else if (owner instanceof CompoundTag profile) {
                    out.m_128365_("SkullOwner", profile.m_6426_());
                }
                if (from.m_128423_("note_block_sound") instanceof StringTag sound
                        && ResourceLocation.m_135820_(sound.m_7916_()) != null) {
                    out.m_128365_("note_block_sound", sound.m_6426_());
                }
            }
            case SPAWNER -> {
                if (from.m_128423_("SpawnData") instanceof CompoundTag data) {
                    String entityId = data.m_128469_("entity").m_128461_("id");
                    ResourceLocation typeKey = ResourceLocation.m_135820_(entityId);
                    if (typeKey == null || !ForgeRegistries.ENTITY_TYPES.containsKey(typeKey)) {
                        warnings.add(Component.m_237110_("validate.manipulator.unknown", entityId));
                        return null; //reject the category entirely, server rules win
                    }
                    if (Permissions.denied(player, Config.ENTITY_DENY.get(), typeKey)) {
                        warnings.add(Component.m_237110_("validate.manipulator.entity_denied", entityId));
                        return null;
                    }
                    // SpawnData is rebuilt with only the entity id, so any other entity fields in
                    // the draft are dropped.
                    CompoundTag entity = new CompoundTag();
                    entity.m_128359_("id", typeKey.toString());
                    CompoundTag spawnData = new CompoundTag();
                    spawnData.m_128365_("entity", entity);
                    out.m_128365_("SpawnData", spawnData);
                }
                for (String key : new String[]{"Delay", "MinSpawnDelay", "MaxSpawnDelay", "SpawnCount",
                        "MaxNearbyEntities", "RequiredPlayerRange", "SpawnRange"}) {
                    if (from.m_128423_(key) instanceof NumericTag number) {
                        int min = key.equals("Delay") ? -1 : 0; //only Delay may be -1
                        // Clamped to [min, 32767], e.g. 40000 becomes 32767, and -5 becomes 0, or
                        // -1 for Delay.
                        out.m_128376_(key, (short) Mth.m_14045_(number.m_7047_(), min, Short.MAX_VALUE));
                    }
                }
                // A maximum below the minimum is raised to it, e.g. min 200 and max 100 gives max
                // 200.
                if (out.m_128448_("MaxSpawnDelay") < out.m_128448_("MinSpawnDelay")) {
                    out.m_128376_("MaxSpawnDelay", out.m_128448_("MinSpawnDelay"));
                }
                // MaxSpawnDelay is forced to at least 1, so it is always written for this
                // category, even when the draft lacked it.
                if (out.m_128448_("MaxSpawnDelay") <= 0) out.m_128376_("MaxSpawnDelay", (short) 1);
            }
            case BEACON -> {
                for (String key : new String[]{"Primary", "Secondary"}) {
                    if (from.m_128423_(key) instanceof NumericTag number) {
                        MobEffect effect = MobEffect.m_19453_(number.m_7047_());
                        // An id with no known effect is stored as -1.
                        out.m_128405_(key, effect == null ? -1 : number.m_7047_()); //unknown effect = none
                    }
                }
            }
        }
        return out;
    }
}
