/*
 * Tests Cost, the survival experience charge for turning one stack into another. It uses a fixed
 * Caps value, SURVIVAL, and uses Caps.all() as a case that costs nothing.
 */
package de.peldedor.manipulator.data;

import static de.peldedor.manipulator.TestWorld.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.peldedor.manipulator.TestWorld;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** Rule: survival XP cost of an item edit (per change, enchant level increases, new modifiers, swaps). */
class CostTest {
    /**
     * The expected costs below are built from 1, 3, 4 and 5 in this list: 1 per change, 3 per
     * enchantment level gained, 4 per new attribute modifier and 5 for swapping the item.
     */
    static final Caps SURVIVAL = new Caps(true, true, true, false, false, true, true, true, true, false, true, true, true,
            1, 3, 4, 5, 255, true, 1024, 16, 16, 65536);

    static ItemStack sword(String snbt) {
        return stack("iron_sword", snbt);
    }

    @Test
    void costChargesChangesIncreasesAndSwapsInSurvivalOnly() {
        new TestWorld(GameType.SURVIVAL);
        ItemStack sharp2 = sword("{Enchantments:[{id:\"minecraft:sharpness\",lvl:2s}]}"),
                sharp4 = sword("{Enchantments:[{id:\"minecraft:sharpness\",lvl:4s},{id:\"minecraft:smite\",lvl:1s}]}");
        // Sharpness 2 to 4 plus a new smite 1 gains 3 levels, so the cost is 1 + 3 * 3 = 10. The
        // reverse only lowers levels and costs just the 1 for the change; an identical copy costs
        // 0.
        assertEquals(1 + (2 + 1) * 3, Cost.of(sharp2, sharp4, SURVIVAL));
        assertEquals(1, Cost.of(sharp4, sharp2, SURVIVAL));
        assertEquals(0, Cost.of(sharp2, sharp2.m_41777_(), SURVIVAL));
        assertEquals(0, Cost.of(sharp2, sharp4, Caps.all()));
        assertEquals(1 + 5, Cost.of(sword(""), stack("diamond_sword", ""), SURVIVAL));
        ItemStack before = sword("{AttributeModifiers:[{UUID:[I;1,1,1,1],Amount:1d},{AttributeName:\"x\",Amount:2d}]}"),
                after = sword("{AttributeModifiers:[{UUID:[I;1,1,1,1],Amount:9d},{AttributeName:\"x\",Amount:2d},"
                        + "{UUID:[I;2,2,2,2]},{AttributeName:\"x\",Amount:3d}]}");
        // Only the UUID-2 entry and the unnamed Amount 3 entry count as new. Changing the amount
        // of the UUID-1 entry and repeating the identical unnamed entry do not, so the cost is 1 +
        // 2 * 4 = 9.
        assertEquals(2, Cost.newModifiers(before, after));
        assertEquals(0, Cost.newModifiers(after, before));
        assertEquals(1 + 2 * 4, Cost.of(before, after, SURVIVAL));
    }
}
