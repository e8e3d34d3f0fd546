/*
 * Builds the editor's block sections into a Form from the EditorScreen's workState and workBe. The
 * is* predicates decide which parts of the Data section appear, judged either by the state's block
 * class or by keys present in the block-entity tag. Widget callbacks store an edit by putting a
 * modified tag into s.workBe or a new state into s.workState, usually followed by s.changed() or
 * s.rebuild(). Text that must survive rebuilds, such as sign lines, a container name or raw NBT
 * text, is cached in s.state and removed when it has to be read again.
 */
package de.peldedor.manipulator.client.editor;

import de.peldedor.manipulator.data.TextLine;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Nameable;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.AbstractBannerBlock;
import net.minecraft.world.level.block.BeaconBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The block sections: block id and state properties, and - for the block's
 * block-entity kind - sign text, banner layers, container name, skull owner,
 * spawner and beacon fields, plus the raw block-entity NBT.
 */
final class BlockTabs {
    private BlockTabs() {}

    // --- tab gating -------------------------------------------------------------------------

    static boolean isSign(@Nullable CompoundTag be) {
        // A tag counts as a sign when it has a front_text entry of that tag type, so the back side
        // alone isn't enough.
        return be != null && be.m_128425_("front_text", 10);
    }

    static boolean isSpawner(@Nullable CompoundTag be) {
        // Any one of the three spawner keys is enough, so a tag holding only MinSpawnDelay still
        // gets the spawner fields.
        return be != null && (be.m_128441_("SpawnData")
                || be.m_128441_("SpawnPotentials") || be.m_128441_("MinSpawnDelay"));
    }

    static boolean isBeacon(@Nullable BlockState state) {
        return state != null && state.m_60734_() instanceof BeaconBlock;
    }

    static boolean isBanner(@Nullable BlockState state) {
        return state != null && state.m_60734_() instanceof AbstractBannerBlock;
    }

    static boolean isSkull(@Nullable BlockState state) {
        return state != null && (state.m_60713_(Blocks.f_50316_) || state.m_60713_(Blocks.f_50317_));
    }

    /** Decided by the block entity type, not by the tag's contents. */
    static boolean isNameable(@Nullable BlockState state) {
        // Blocks that have no block entity are never nameable.
        if (state == null || !(state.m_60734_() instanceof EntityBlock eb)) {
            return false;
        }
        try {
            // Creates a block entity at the origin only to test its class. Nothing is placed in a
            // level.
            BlockEntity be = eb.m_142194_(BlockPos.f_121853_, state);
            return be instanceof Nameable;
        } catch (RuntimeException e) {
            // A block entity that cannot be created here counts as not nameable.
            return false;
        }
    }

    static boolean hasData(@Nullable BlockState state, @Nullable CompoundTag be) {
        // With no block-entity tag the answer is always false, even for a beacon, banner or skull
        // state.
        return be != null && (isSign(be) || isSpawner(be) || isBeacon(state)
                || isBanner(state) || isSkull(state) || isNameable(state));
    }

    // --- section: state ---------------------------------------------------------------------

    static void state(EditorScreen s, Form f) {
        // Without a block state the section stays empty.
        BlockState st = s.workState;
        if (st == null) {
            return;
        }
        f.caption("editor.manipulator.section.block");
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(st.m_60734_());
        f.label(() -> Component.m_237113_(String.valueOf(id)), Theme.FAINT);

        f.caption(ItemTabs.tr("section.properties", st.m_61147_().size()));
        if (st.m_61147_().isEmpty()) {
            f.hint(ItemTabs.tr("block.no_properties"));
        }
        // When block states aren't allowed, the property cycles are still shown but disabled with
        // a tooltip.
        boolean allowed = s.caps().blockStates();
        for (Property prop : st.m_61147_()) {
            // Copies the property's allowed values into a list, so the cycle steps through exactly
            // the values the property accepts.
            List<Comparable> values = new ArrayList<>(prop.m_6908_());
            Widgets.Cycle<Comparable> c = f.add(new Widgets.Cycle<>(f.x, f.y, f.w, 16,
                    Component.m_237113_(prop.m_61708_()), values,
                    v -> Component.m_237113_(prop.m_6940_(v)),
                    () -> s.workState.m_61143_(prop),
                    v -> {
                        // Each pick sets workState to a new state built from the current one, so
                        // earlier picks on other properties are kept.
                        s.workState = s.workState.m_61124_(prop, v);
                        s.changed();
                    }));
            if (!allowed) {
                c.f_93623_ = false;
                c.m_257544_(Tooltip.m_257550_(EditorScreen.notAllowed()));
            }
            // Advances f.y once per property, so the form grows by one ROW for each property.
            f.y += ItemTabs.ROW;
        }
        f.gap(4);
        f.hint(ItemTabs.tr("block.state_hint"));
    }

    // --- section: data ----------------------------------------------------------------------

    static void data(EditorScreen s, Form f) {
        CompoundTag be = s.workBe;
        BlockState st = s.workState;
        // A block without a block-entity tag gets no Data section at all.
        if (be == null) {
            return;
        }
        if (isSign(be)) {
            sign(s, f);
        }
        if (isBanner(st)) {
            List<ItemModel.Layer> layers =
                    ItemModel.layers(be.m_128423_("Patterns"));
            // An empty layer list removes Patterns instead of writing an empty list.
            SpecialTabs.layerEditor(s, f, layers, l -> {
                CompoundTag n = s.workBe.m_6426_();
                if (l.isEmpty()) {
                    n.m_128473_("Patterns");
                } else {
                    n.m_128365_("Patterns", ItemModel.layersTag(l));
                }
                s.workBe = n;
            });
        }
        // Container names, seeded from the block entity's CustomName.
        if (isNameable(st) && !isSign(be)) {
            // Read from CustomName only on the first build, then kept in s.state so that edits
            // survive rebuilds until raw NBT replaces the tag.
            TextLine name = (TextLine) s.state.computeIfAbsent("block.name",
                    k -> be.m_128425_("CustomName", 8)
                            ? TextLine.fromJson(be.m_128461_("CustomName")) : new TextLine());
            f.caption("editor.manipulator.section.block_name");
            ItemTabs.lineEditor(s, f, name, ItemTabs.tr("block.name_hint"), () -> {
                CompoundTag n = s.workBe.m_6426_();
                if (name.isEmpty()) {
                    n.m_128473_("CustomName");
                } else {
                    n.m_128359_("CustomName", name.toJson());
                }
                s.workBe = n;
            }, null);
        }
        if (isSkull(st)) {
            f.caption("editor.manipulator.section.head");
            Widgets.Field owner = f.add(new Widgets.Field(s.font(), f.x, f.y, f.w, 16,
                    ItemTabs.tr("head.owner")));
            // Caps the owner at 16 characters, and the filter below lets through only letters,
            // digits and underscores.
            owner.m_94199_(16);
            // Shows a bare name string (a pending edit) or the Name of a SkullOwner profile compound.
            owner.m_94144_(be.m_128425_("SkullOwner", 8) ? be.m_128461_("SkullOwner")
                    : be.m_128469_("SkullOwner").m_128461_("Name"));
            owner.m_94153_(v -> v.matches("[A-Za-z0-9_]*"));
            owner.m_94151_(v -> {
                CompoundTag n = s.workBe.m_6426_();
                // Clearing the field removes SkullOwner.
                if (v.isEmpty()) {
                    n.m_128473_("SkullOwner");
                } else {
                    // Stored as a bare name string.
                    n.m_128365_("SkullOwner", StringTag.m_129297_(v));
                }
                s.workBe = n;
                s.changed();
            });
            f.y += 20;
            f.hint(ItemTabs.tr("head.hint"));
        }
        if (isSpawner(be)) {
            spawner(s, f);
        }
        if (isBeacon(st)) {
            beacon(s, f);
        }
    }

    private static void sign(EditorScreen s, Form f) {
        // Chooses which side's tag (front_text or back_text) every widget below reads and writes.
        boolean back = (boolean) s.state.getOrDefault("sign.back", false);
        String sideKey = back ? "back_text" : "front_text";
        f.caption("editor.manipulator.section.sign");
        // Splits the row into two buttons with a 4-pixel gap. For example, f.w = 200 gives half =
        // 98, and the second button starts at x + 102 with width 98.
        int half = (f.w - 4) / 2;
        f.add(ItemTabs.button(f.x, f.y, half, ItemTabs.tr("sign.front"), () -> {
            s.state.put("sign.back", false);
            // Dropping the cached lines makes the rebuild load them from the newly chosen side.
            s.state.remove("sign.lines");
            s.rebuild();
        }).style(Widgets.Style.GHOST).selected(!back));
        f.add(ItemTabs.button(f.x + half + 4, f.y, f.w - half - 4, ItemTabs.tr("sign.back"), () -> {
            s.state.put("sign.back", true);
            s.state.remove("sign.lines");
            s.rebuild();
        }).style(Widgets.Style.GHOST).selected(back));
        f.y += 20;

        // The four lines are edited as TextLines, so they may carry formatting.
        List<TextLine> lines = (List<TextLine>) s.state.computeIfAbsent("sign.lines", k -> {
            List<TextLine> out = new ArrayList<>();
            ListTag msgs = s.workBe.m_128469_(sideKey).m_128437_("messages", 8);
            for (int i = 0; i < 4; i++) {
                out.add(i < msgs.size() ? TextLine.fromJson(msgs.m_128778_(i)) : new TextLine());
            }
            return out;
        });

        Runnable commit = () -> {
            CompoundTag n = s.workBe.m_6426_();
            CompoundTag side = n.m_128469_(sideKey).m_6426_();
            ListTag msgs = new ListTag();
            for (TextLine l : lines) {
                // Empty lines are written as an empty JSON string, so the list always holds four
                // messages.
                msgs.add(StringTag.m_129297_(l.isEmpty() ? "\"\"" : l.toJson()));
            }
            side.m_128365_("messages", msgs);
            // Editing the lines drops the old filtered lines.
            side.m_128473_("filtered_messages");
            n.m_128365_(sideKey, side);
            s.workBe = n;
        };
        for (int i = 0; i < 4; i++) {
            ItemTabs.lineEditor(s, f, lines.get(i), ItemTabs.tr("sign.line", i + 1), commit, null);
        }

        // Text colour, cycled through the dye colours.
        List<String> colors = new ArrayList<>();
        for (DyeColor d : DyeColor.values()) {
            colors.add(d.m_41065_());
        }
        f.add(new Widgets.Cycle<>(f.x, f.y, f.w, 16, ItemTabs.tr("sign.color"),
                colors, v -> Component.m_237115_("color.minecraft." + v),
                () -> {
                    // A side with no color shows as black.
                    String c = s.workBe.m_128469_(sideKey).m_128461_("color");
                    return c.isEmpty() ? "black" : c;
                },
                v -> {
                    CompoundTag n = s.workBe.m_6426_();
                    CompoundTag side = n.m_128469_(sideKey).m_6426_();
                    side.m_128359_("color", v);
                    n.m_128365_(sideKey, side);
                    s.workBe = n;
                    s.changed();
                })).m_257544_(Tooltip.m_257550_(ItemTabs.tr("sign.color_tip")));
        f.y += ItemTabs.ROW;

        f.add(new Widgets.Toggle(f.x, f.y, half, 16, ItemTabs.tr("sign.glow"),
                () -> s.workBe.m_128469_(sideKey).m_128471_("has_glowing_text"),
                v -> {
                    CompoundTag n = s.workBe.m_6426_();
                    CompoundTag side = n.m_128469_(sideKey).m_6426_();
                    side.m_128379_("has_glowing_text", v);
                    n.m_128365_(sideKey, side);
                    s.workBe = n;
                    s.changed();
                }));
        f.add(new Widgets.Toggle(f.x + half + 4, f.y, f.w - half - 4, 16, ItemTabs.tr("sign.waxed"),
                () -> s.workBe.m_128471_("is_waxed"), v -> {
                    CompoundTag n = s.workBe.m_6426_();
                    n.m_128379_("is_waxed", v);
                    s.workBe = n;
                    s.changed();
                }));
        f.y += 20;
    }

    private static void spawner(EditorScreen s, Form f) {
        // Survival players see the spawner fields disabled, with a hint saying why.
        boolean allowed = !s.caps().survival();
        f.caption("editor.manipulator.section.spawner");
        if (!allowed) {
            f.hint(EditorScreen.notAllowed());
        }
        // The entity to spawn.
        String id = s.workBe.m_128469_("SpawnData").m_128469_("entity").m_128461_("id");
        // An empty or unknown id gives null, which shows the spawner.none label.
        EntityType<?> type = EntityType.m_20632_(id).orElse(null);
        Widgets.FlatButton pick = f.add(ItemTabs.button(f.x, f.y, f.w,
                type == null ? ItemTabs.tr("spawner.none") : type.m_20676_(), () -> {
            List<ListPicker.Entry<ResourceLocation>> entries = new ArrayList<>();
            for (EntityType<?> t : ForgeRegistries.ENTITY_TYPES) {
                // Skip MISC entities that have no spawn egg.
                if (t.m_20674_() == MobCategory.MISC && SpawnEggItem.m_43213_(t) == null) {
                    continue;
                }
                ResourceLocation rl = ForgeRegistries.ENTITY_TYPES.getKey(t);
                SpawnEggItem egg = SpawnEggItem.m_43213_(t);
                entries.add(ListPicker.Entry.of(rl, t.m_20676_(),
                        egg == null ? ItemStack.f_41583_ : new ItemStack(egg), rl.toString()));
            }
            // Sorted by display name, not by registry id.
            entries.sort(Comparator.comparing(e -> e.name().getString()));
            s.openList(ItemTabs.tr("spawner.pick"), entries,
                    type == null ? null : EntityType.m_20613_(type), picked -> {
                CompoundTag n = s.workBe.m_6426_();
                CompoundTag entity = new CompoundTag();
                entity.m_128359_("id", picked.toString());
                CompoundTag data = new CompoundTag();
                data.m_128365_("entity", entity);
                n.m_128365_("SpawnData", data);
                // A pinned SpawnData replaces the potential pool entirely.
                n.m_128473_("SpawnPotentials");
                s.workBe = n;
                // Rebuilds so that the button label shows the new entity.
                s.rebuild();
            });
        }));
        ItemTabs.disable(pick, allowed);
        f.y += 20;

        // The spawner's numeric fields, two per row.
        String[] keys = {"Delay", "MinSpawnDelay", "MaxSpawnDelay", "SpawnCount",
                "MaxNearbyEntities", "RequiredPlayerRange", "SpawnRange"};
        int colW = (f.w - 4) / 2;
        for (int i = 0; i < keys.length; i++) {
            String k = keys[i];
            // Lays the seven keys out two per row. For example, i = 3 goes to column 1, row 1, and
            // i = 6 to column 0, row 3.
            int x = f.x + (i % 2) * (colW + 4);
            int y = f.y + (i / 2) * ItemTabs.ROW;
            // Leaves 46 pixels for the 44-wide field plus a 2-pixel gap, and gives the rest to the
            // label.
            int lw = colW - 46;
            f.add(new Widgets.Label(x, y, lw, 16,
                    () -> ItemTabs.tr("spawner." + k), Theme.MUTED));
            Widgets.Field fld = f.add(ItemTabs.intField(s, x + lw + 2, y, 44,
                    s.workBe.m_128448_(k), k.equals("Delay") ? -1 : 0, 32767, v -> {
                        CompoundTag n = s.workBe.m_6426_();
                        n.m_128365_(k, ShortTag.m_129258_((short) v));
                        s.workBe = n;
                    }));
            ItemTabs.disable(fld, allowed);
        }
        // Rounds the row count up: seven keys give (7 + 1) / 2 = 4 rows.
        f.y += ((keys.length + 1) / 2) * ItemTabs.ROW + 4;
        f.hint(ItemTabs.tr("spawner.hint"));
    }

    private static void beacon(EditorScreen s, Form f) {
        boolean allowed = !s.caps().survival();
        f.caption("editor.manipulator.section.beacon");
        List<Integer> ids = new ArrayList<>();
        // -1 stands for no effect and comes first in the cycle.
        ids.add(-1);
        for (MobEffect[] tier : BeaconBlockEntity.f_58646_) {
            for (MobEffect e : tier) {
                int id = MobEffect.m_19459_(e);
                // Skips ids already added, so an effect listed in more than one tier appears once.
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        for (String k : new String[] {"Primary", "Secondary"}) {
            Widgets.Cycle<Integer> c = f.add(new Widgets.Cycle<>(f.x, f.y, f.w, 16,
                    ItemTabs.tr("beacon." + k.toLowerCase(Locale.ROOT)), ids,
                    v -> v < 0 || MobEffect.m_19453_(v) == null
                            ? ItemTabs.tr("beacon.none")
                            : MobEffect.m_19453_(v).m_19482_(),
                    () -> s.workBe.m_128441_(k) ? s.workBe.m_128451_(k) : -1,
                    v -> {
                        CompoundTag n = s.workBe.m_6426_();
                        // Picking none writes -1 instead of removing the key.
                        n.m_128365_(k, IntTag.m_128679_(v));
                        s.workBe = n;
                        s.changed();
                    }));
            ItemTabs.disable(c, allowed);
            f.y += ItemTabs.ROW;
        }
        f.hint(ItemTabs.tr("beacon.hint"));
    }

    // --- section: raw block entity ----------------------------------------------------------

    static void nbt(EditorScreen s, Form f) {
        f.caption("editor.manipulator.section.nbt");
        // The edited text is kept across rebuilds until reloaded.
        String text = (String) s.state.computeIfAbsent("blocknbt.text",
                k -> ItemTabs.pretty(s.workBe == null ? new CompoundTag() : s.workBe, 0));
        // The box is at least 80 pixels tall and otherwise fills the content height minus 72.
        int h = Math.max(80, s.ch - 72);
        MultiLineEditBox box = f.add(new MultiLineEditBox(s.font(), f.x, f.y, f.w, h,
                ItemTabs.tr("nbt.placeholder"), Component.m_237119_()));
        // Allows at least 4096 characters, or twice the NBT byte limit when that is larger.
        box.m_239313_(Math.max(4096, s.caps().maxNbtBytes() * 2));
        box.m_240159_(text);
        // Every keystroke is saved to s.state, so a rebuild keeps unsaved text.
        box.m_239273_(v -> s.state.put("blocknbt.text", v));
        f.y += h + 16;

        int bw = (f.w - 4) / 2;
        f.add(ItemTabs.button(f.x, f.y, bw, ItemTabs.tr("nbt.use"), () -> {
            try {
                // Parses the last saved text. Any parse failure shows its message in the status
                // and leaves workBe as it was.
                CompoundTag tag = TagParser.m_129359_((String) s.state.get("blocknbt.text"));
                // The parsed tag replaces workBe whole, with no merge; the Data tab's cached sign
                // lines and name are dropped so they are read again from it.
                s.workBe = tag;
                s.state.remove("sign.lines");
                s.state.remove("block.name");
                s.setStatus(ItemTabs.tr("nbt.ok"), Theme.OK);
                s.rebuild();
            } catch (Exception e) {
                s.setStatus(ItemTabs.tr("nbt.error", e.getMessage()), Theme.DANGER);
            }
        }).style(Widgets.Style.ACCENT));
        f.add(ItemTabs.button(f.x + bw + 4, f.y, f.w - bw - 4, ItemTabs.tr("nbt.reload"),
                () -> {
            // Removing the cached text makes the rebuild pretty-print it again from the current
            // workBe.
            s.state.remove("blocknbt.text");
            s.rebuild();
        }));
        f.y += ItemTabs.ROW;
    }
}
