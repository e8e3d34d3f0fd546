/*
 * Tests BlockEditing.validate and apply on one block placed at POS in a fresh TestWorld. validate
 * takes the state the caller expects, the requested state, and the block entity data before and
 * after. It returns an Outcome with warnings, an error, sanitised data and a cost. apply then
 * writes that Outcome to the world and charges the player. Tests check keys, apply, and read the
 * world back. Config is reset after each test.
 */
package de.peldedor.manipulator.server;

import static de.peldedor.manipulator.TestWorld.keys;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.manipulator.TestWorld;
import de.peldedor.manipulator.server.BlockEditing.Outcome;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Rules of BlockEditing: same block only, state lock, survival block data, spawner/beacon/sign sanitising (no click commands on signs), cost. */
class BlockRulesTest {
    static final BlockPos POS = new BlockPos(1, 64, 1);

    @AfterEach
    void defaults() {
        TestWorld.config(null);
    }

    /**
     * A fresh world per call, with the given block placed at POS in its default state.
     */
    static TestWorld world(GameType mode, Supplier<Block> block) {
        TestWorld w = new TestWorld(mode);
        w.level.m_7731_(POS, block.get().defaultBlockState(), 3);
        return w;
    }

    /** Validates a draft of the block entity data: its current data merged with {@code snbt}. */
    static Outcome data(TestWorld w, String snbt) throws Exception {
        // draft keeps every current key that snbt does not override, so each test states only the
        // fields it changes.
        CompoundTag be = BlockEditing.beData(w.level, POS), draft = be.m_6426_().m_128391_(TagParser.m_129359_(snbt));
        // The old and new states are the same here, so only the block entity data differs.
        CompoundTag state = NbtUtils.m_129202_(w.level.m_8055_(POS));
        return BlockEditing.validate(w.player, POS, state, state, be, draft);
    }

    static String error(Outcome o) {
        return keys(List.of(o.error())).get(0);
    }

    @Test
    void stateEditsKeepTheBlockAndTheLock() {
        TestWorld w = world(GameType.CREATIVE, () -> Blocks.FURNACE);
        BlockState off = Blocks.FURNACE.defaultBlockState(), on = off.m_61124_(Blocks.LIT, true);
        CompoundTag offTag = NbtUtils.m_129202_(off), onTag = NbtUtils.m_129202_(on);
        // Asking for stone in place of a furnace gives a block_type warning. Since nothing else
        // changed, the whole edit ends in nothing_allowed.
        Outcome o = BlockEditing.validate(w.player, POS, offTag, NbtUtils.m_129202_(Blocks.STONE.defaultBlockState()), null, null);
        assertEquals(List.of("validate.manipulator.block_type"), keys(o.warnings()));
        assertEquals("message.manipulator.nothing_allowed", error(o));
        o = BlockEditing.validate(w.player, POS, offTag, onTag, null, null);
        BlockEditing.apply(w.player, POS, o);
        // assertSame holds because block states are shared instances, so the world holds exactly
        // the lit furnace state.
        assertSame(on, w.level.m_8055_(POS));
        // The world is now lit, so the old offTag no longer matches it. The lock reports changed
        // instead of overwriting.
        assertEquals("message.manipulator.changed", error(BlockEditing.validate(w.player, POS, offTag, offTag, null, null)));
        TestWorld.config("[permissions]\nblocks = \"ALL\"\n");
        TestWorld s = world(GameType.SURVIVAL, () -> Blocks.FURNACE);
        o = BlockEditing.validate(s.player, POS, offTag, onTag, null, null);
        // Even with blocks open to all, a survival player may not change states by default.
        assertEquals(List.of("validate.manipulator.survival_states"), keys(o.warnings()));
    }

    @Test
    void spawnerAndBeaconDataAreSanitisedAndPrivileged() throws Exception {
        TestWorld w = world(GameType.CREATIVE, () -> Blocks.SPAWNER);
        // The extra Health key is removed, leaving id as the only entity key. Delay 40000 is held
        // to Short.MAX_VALUE. MinSpawnDelay 300 is above MaxSpawnDelay 100, so the maximum is
        // raised to 300.
        Outcome o = data(w, "{SpawnData:{entity:{id:\"minecraft:zombie\",Health:5f}},Delay:40000,MinSpawnDelay:300s,MaxSpawnDelay:100s}");
        assertEquals(1, o.be().m_128469_("SpawnData").m_128469_("entity").m_128440_());
        BlockEditing.apply(w.player, POS, o);
        CompoundTag be = BlockEditing.beData(w.level, POS);
        assertEquals("minecraft:zombie", be.m_128469_("SpawnData").m_128469_("entity").m_128461_("id"));
        assertEquals(Short.MAX_VALUE, be.m_128448_("Delay"));
        assertEquals(300, be.m_128448_("MaxSpawnDelay"));
        // An unknown entity id is warned about. It was the only change, so the edit fails with
        // nothing_allowed.
        o = data(w, "{SpawnData:{entity:{id:\"minecraft:nope\"}}}");
        assertEquals(List.of("validate.manipulator.unknown"), keys(o.warnings()));
        assertEquals("message.manipulator.nothing_allowed", error(o));
        TestWorld.config("[limits]\nentityDeny = [\"minecraft:creeper\"]\n");
        assertEquals(List.of("validate.manipulator.entity_denied"),
                keys(data(w, "{SpawnData:{entity:{id:\"minecraft:creeper\"}}}").warnings()));
        TestWorld b = world(GameType.CREATIVE, () -> Blocks.BEACON);
        int speed = MobEffect.m_19459_(MobEffects.MOVEMENT_SPEED);
        // 999 is not a valid effect, so Primary becomes -1, while a valid id such as speed's is
        // kept.
        o = data(b, "{Primary:999,Secondary:" + speed + "}");
        assertEquals(-1, o.be().m_128451_("Primary"));
        assertEquals(speed, o.be().m_128451_("Secondary"));
        TestWorld.config("[permissions]\nblocks = \"ALL\"\n");
        // Survival players get block entity data refused by default, even with blocks open to all.
        o = data(world(GameType.SURVIVAL, () -> Blocks.SPAWNER), "{Delay:5s}");
        assertEquals(List.of("validate.manipulator.survival_block_data"), keys(o.warnings()));
    }

    @Test
    void signTextGoesThroughItsCodecAndSurvivalPays() throws Exception {
        TestWorld w = world(GameType.CREATIVE, () -> Blocks.OAK_SIGN);
        // 'plain' is not JSON text, so it comes back wrapped as {"text":"plain"}. back_text and
        // the unknown extra key are both absent from the result, is_waxed 5b reads as true, and a
        // raw_ignored warning is given.
        Outcome o = data(w, "{front_text:{messages:['\"Hi\"','plain','\"\"','\"\"']},back_text:{messages:['\"x\"']},is_waxed:5b,extra:1}");
        assertEquals(List.of("validate.manipulator.raw_ignored"), keys(o.warnings()));
        assertEquals("{\"text\":\"plain\"}", o.be().m_128469_("front_text").m_128437_("messages", 8).m_128778_(1));
        assertFalse(o.be().m_128441_("back_text") || o.be().m_128441_("extra"));
        assertTrue(o.be().m_128471_("is_waxed"));
        o = data(w, "{front_text:{messages:['{\"text\":\"Hi\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/say hi\"}}','\"\"','\"\"','\"\"']}}");
        assertEquals("{\"text\":\"Hi\"}", o.be().m_128469_("front_text").m_128437_("messages", 8).m_128778_(0));
        TestWorld.config("[permissions]\nblocks = \"ALL\"\n");
        TestWorld s = world(GameType.SURVIVAL, () -> Blocks.OAK_SIGN);
        String name = "{CustomName:'\"Box\"'}";
        // A CustomName change costs a survival player a level, so at 0 levels it is refused.
        assertEquals("message.manipulator.need_levels", error(data(s, name)));
        s.player.f_36078_ = 3;
        o = data(s, name);
        // At 3 levels the cost is 1. validate only reports the cost, and apply charges it, leaving
        // 2 levels.
        assertEquals(1, o.cost());
        BlockEditing.apply(s.player, POS, o);
        assertEquals(2, s.player.f_36078_);
    }
}
