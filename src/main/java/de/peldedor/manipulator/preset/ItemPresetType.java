/*
 * Defines item presets. fromStack captures an item design as a registry id plus tag, and toStack
 * rebuilds it. In survival, create consumes one base item chosen by findBase, validates the design
 * through ItemEditing and charges the returned cost. In creative, create validates against a fresh
 * stack and hands out the requested count. clientInfo supplies the survival, items and
 * createSurvival keys that describe later reads.
 */
package de.peldedor.manipulator.preset;

import de.peldedor.core.preset.Preset;
import de.peldedor.core.preset.PresetResult;
import de.peldedor.core.preset.PresetType;
import de.peldedor.manipulator.Config;
import de.peldedor.manipulator.Manipulator;
import de.peldedor.manipulator.data.Caps;
import de.peldedor.manipulator.data.Cost;
import de.peldedor.manipulator.data.Presets;
import de.peldedor.manipulator.data.Target;
import de.peldedor.manipulator.item.ManipulatorItem;
import de.peldedor.manipulator.server.Editing;
import de.peldedor.manipulator.server.ItemEditing;
import de.peldedor.manipulator.server.Permissions;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/** Item presets. Payload: {@code item} (registry name) plus an optional full {@code tag}. Creating one
 *  runs {@link ItemEditing#validate} against a base stack of the item; count is dropped at capture. */
public final class ItemPresetType extends PresetType {

    /**
     * This key identifies this type and every preset it captures.
     */
    public static final ResourceLocation ID = new ResourceLocation(Manipulator.MOD_ID, "item");
    public static final ItemPresetType INSTANCE = new ItemPresetType();

    private ItemPresetType() { super(ID); }

    /** Capture from (the top of) a stack — count is dropped: stack size is not part of a preset. */
    public static Preset fromStack(ItemStack stack, String name) {
        Preset p = new Preset(ID);
        p.name = name;
        ItemStack design = stack.m_255036_(1);
        // Damage is not part of the design.
        if (design.m_41783_() != null) {
            // Removing Damage makes a worn copy and an unworn copy of the same item capture
            // identical presets.
            design.m_41783_().m_128473_("Damage");
            if (design.m_41783_().m_128456_()) design.m_41751_(null);   // tag now empty — was damage-only
        }
        p.payload.m_128359_("item", String.valueOf(ForgeRegistries.ITEMS.getKey(design.m_41720_())));
        if (design.m_41783_() != null) p.payload.m_128365_("tag", design.m_41783_().m_6426_());
        p.icon = design;
        // Dependencies: manipulator plus the item's own mod, unless it is vanilla.
        ModList.get().getModContainerById(Manipulator.MOD_ID).ifPresent(m -> p.requires.put(Manipulator.MOD_ID, m.getModInfo().getVersion().toString()));
        // Example: an item registered under namespace foo adds foo with its installed version next
        // to the manipulator entry, while a minecraft item adds nothing here.
        String ns = ForgeRegistries.ITEMS.getKey(design.m_41720_()).m_135827_();
        if (!ns.equals("minecraft")) ModList.get().getModContainerById(ns).ifPresent(m -> p.requires.put(ns, m.getModInfo().getVersion().toString()));
        return p;
    }

    /** The design stack this preset recreates; EMPTY when the item id is unknown. */
    public static ItemStack toStack(Preset p) {
        // An id string that cannot be parsed gives null and ends in EMPTY, as does an id that
        // resolves to the item compared against below.
        ResourceLocation id = ResourceLocation.m_135820_(p.payload.m_128461_("item"));
        Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        if (item == null || item == Items.f_41852_) return ItemStack.f_41583_;
        ItemStack s = new ItemStack(item);
        if (p.payload.m_128441_("tag")) {
            CompoundTag tag = p.payload.m_128469_("tag").m_6426_();
            if (s.m_41783_() != null) {    // default tag entries merge under the preset tag
                // Example: default entries {A:1,B:2} merged with preset {B:5} give {A:1,B:5}.
                // Working on copies leaves both the preset payload and the stack's default tag
                // unchanged.
                CompoundTag merged = s.m_41783_().m_6426_();
                merged.m_128391_(tag);
                tag = merged;
            }
            s.m_41751_(tag);
        }
        return s;
    }

    @Override
    public ItemStack icon(Preset preset) {
        // Falls back to the icon stored at capture when the item id no longer resolves, so a
        // preset for a missing item still shows something.
        ItemStack s = toStack(preset);
        return s.m_41619_() ? preset.icon : s;
    }

    @Override public boolean canCreate() { return true; }

    @Override public boolean canApply() { return true; }

    @Override
    public int maxCreateCount(Preset preset, CompoundTag info) {
        // Survival creation consumes one base item per call, so it can only make one. Unknown
        // items also report 1; otherwise the design's max stack size bounds the creative count.
        if (info.m_128471_("survival")) return 1;
        ItemStack s = toStack(preset);
        return s.m_41619_() ? 1 : s.m_41741_();
    }

    @Override
    public List<Component> validate(ServerPlayer player, Preset preset) {
        // The checks run in order and stop at the first failure, so the list holds at most one
        // line.
        List<Component> out = new ArrayList<>();
        ItemStack s = toStack(preset);
        if (s.m_41619_()) {
            out.add(Component.m_237110_("message.manipulator.preset.unknown_item", preset.payload.m_128461_("item")));
        } else if (!Permissions.canEditItems(player)) {
            out.add(Component.m_237115_("message.manipulator.no_permission"));
        } else if (Permissions.itemDenied(player, s.m_41720_())) {
            out.add(Component.m_237110_("message.manipulator.item_denied", s.m_41786_()));
        }
        return out;
    }

    @Override
    public CompoundTag clientInfo(ServerPlayer player) {
        // The capability tag is used as the base so that describe can rebuild it with
        // Caps.fromTag; the three flags are added on top of it.
        Caps caps = Permissions.caps(player);
        CompoundTag t = caps.toTag();
        t.m_128379_("survival", caps.survival());
        t.m_128379_("items", caps.items());
        t.m_128379_("createSurvival", Config.SURVIVAL_PRESET_CREATE.get());
        return t;
    }

    // ---------------------------------------------------------- create / apply

    /** The inventory slot suited as a base: the first plain stack of the item (no tag, or only
     *  {@code Damage}), else the first other stack of it; manipulators are skipped; -1 = none. */
    public static int findBase(Inventory inv, Item item) {
        // Holds the first non-plain match as a fallback while the loop keeps looking for a plain
        // one. Example: slot 3 holds a renamed copy and slot 7 a damage-only copy, so 7 is
        // returned; with only slot 3 present, 3 is returned.
        int any = -1;
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (!s.m_150930_(item) || s.m_41720_() instanceof ManipulatorItem) continue;
            // A tag holding only Damage still counts as plain, since damage is not part of a
            // design.
            boolean plain = s.m_41783_() == null || (s.m_41783_().m_128440_() == 1 && s.m_41783_().m_128441_("Damage"));
            if (plain) return i;                                            // prefer the plain base...
            if (any < 0) any = i;                                           // ...but manipulated is legal too
        }
        return any;
    }

    @Override
    public PresetResult create(ServerPlayer player, Preset preset, CompoundTag options) {
        ItemStack design = toStack(preset);
        Caps caps = Permissions.caps(player);
        // Survival path: everything is validated before the inventory is touched, so a failure
        // leaves the base item, XP and inventory unchanged.
        if (caps.survival()) {
            if (!Config.SURVIVAL_PRESET_CREATE.get())
                return PresetResult.fail(Component.m_237115_("message.manipulator.preset.survival_disabled"));
            Inventory inv = player.m_150109_();
            int slot = findBase(inv, design.m_41720_());
            if (slot < 0) return PresetResult.fail(Component.m_237110_(
                    "message.manipulator.preset.needs_base", design.m_41720_().m_41466_()));
            // Validation runs on a single-item stack taken from the base slot; the slot's own
            // count is reduced only after validation passes.
            ItemStack base = inv.m_8020_(slot).m_255036_(1);
            ItemEditing.Outcome o = ItemEditing.validate(player, base, design);
            int cost = 0;
            ItemStack result;
            // A valid edit yields its result and cost. A no-change outcome hands the base back at
            // cost 0. Any other outcome fails with the error followed by its warnings.
            if (o.ok()) { result = o.result(); cost = o.cost(); }
            else if (ItemEditing.isNoChange(o)) result = base;
            else {
                List<Component> lines = new ArrayList<>();
                lines.add(o.error()); lines.addAll(o.warnings());
                return PresetResult.fail(lines);
            }
            // One base item is taken before the result is given; for example, a stack of 5 becomes
            // 4.
            inv.m_8020_(slot).m_41774_(1);                                  // the base item is consumed
            inv.m_6596_();
            if (cost > 0) player.m_6749_(-cost);
            give(player, result);
            List<Component> lines = new ArrayList<>();
            lines.add(cost > 0
                    ? Component.m_237110_("message.manipulator.preset.created_cost", result.m_41786_(), cost)
                    : Component.m_237110_("message.manipulator.preset.created", 1, result.m_41786_()));
            lines.addAll(o.warnings());
            return new PresetResult(true, lines);
        }
        // Creative: validate the design against a fresh stack of the item.
        ItemStack base = new ItemStack(design.m_41720_());
        ItemEditing.Outcome o = ItemEditing.validate(player, base, design);
        if (!o.ok() && !ItemEditing.isNoChange(o)) {
            List<Component> lines = new ArrayList<>();
            lines.add(o.error()); lines.addAll(o.warnings());
            return PresetResult.fail(lines);
        }
        ItemStack result = o.ok() ? o.result() : base;
        // The requested count is clamped to between 1 and the max stack size: an absent or zero
        // count gives 1, and 100 for an item that stacks to 64 gives 64.
        int count = Mth.m_14045_(options.m_128451_("count"), 1, result.m_41741_());
        result.m_41764_(count);
        give(player, result.m_41777_());
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237110_("message.manipulator.preset.created", count, result.m_41786_()));
        lines.addAll(o.warnings());
        return new PresetResult(true, lines);
    }

    private static void give(ServerPlayer player, ItemStack stack) {
        // The stack is dropped only when adding it to the inventory fails and some of it remains.
        if (!player.m_150109_().m_36054_(stack) && !stack.m_41619_()) player.m_36176_(stack, false);
    }

    @Override
    public PresetResult apply(ServerPlayer player, Preset preset, CompoundTag options) {
        Inventory inv = player.m_150109_();
        int slot;
        // Example: holding a manipulator with an empty offhand picks slot 40, which then fails the
        // empty check below with hold_item.
        if (options.m_128441_("slot")) {
            slot = options.m_128451_("slot");                   // explicit slot given
        } else {                                                // default: the held item if manipulable, else offhand
            ItemStack main = inv.m_36056_();
            slot = !main.m_41619_() && !(main.m_41720_() instanceof ManipulatorItem) ? inv.f_35977_ : 40;
        }
        if (slot < 0 || slot >= inv.m_6643_() || inv.m_8020_(slot).m_41619_()
                || inv.m_8020_(slot).m_41720_() instanceof ManipulatorItem) {
            return PresetResult.fail(Component.m_237115_("message.manipulator.preset.hold_item"));
        }
        ItemStack current = inv.m_8020_(slot).m_41777_();
        // The copied current stack is passed as the expected stack and the preset-shaped stack as
        // the requested one, the same pair an ApplyItemMessage carries; the editor's reply becomes
        // the preset result unchanged.
        ItemStack requested = Presets.applyTo(toStack(preset), current, options.m_128471_("material"));
        Editing.Reply r = Editing.applyItem(player, Target.inventory(slot), current, requested);
        return new PresetResult(r.ok(), r.lines());
    }

    @Override
    public List<Component> describe(Player player, Preset preset, CompoundTag info) {
        List<Component> out = new ArrayList<>();
        ItemStack design = toStack(preset);
        // Only the first matching reason is shown, in this order: unknown item, items not allowed,
        // creative note, survival creation off.
        if (design.m_41619_()) {
            out.add(Component.m_237110_("message.manipulator.preset.unknown_item", preset.payload.m_128461_("item")).m_130940_(ChatFormatting.RED));
            return out;
        }
        if (info.m_128441_("items") && !info.m_128471_("items")) {
            out.add(Component.m_237115_("editor.manipulator.preset.not_allowed").m_130940_(ChatFormatting.RED));
            return out;
        }
        if (!info.m_128471_("survival")) {
            out.add(Component.m_237110_("editor.manipulator.preset.creative", design.m_41741_()).m_130940_(ChatFormatting.GRAY));
            return out;
        }
        if (!info.m_128471_("createSurvival")) {
            out.add(Component.m_237115_("editor.manipulator.preset.survival_off").m_130940_(ChatFormatting.RED));
            return out;
        }
        // Survival: a base item must be in the inventory, and the edit may cost XP.
        int have = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++)
            if (player.m_150109_().m_8020_(i).m_150930_(design.m_41720_())) have += player.m_150109_().m_8020_(i).m_41613_();
        out.add(Component.m_237110_("editor.manipulator.preset.needs", design.m_41720_().m_41466_(), have)
                .m_130940_(have > 0 ? ChatFormatting.GREEN : ChatFormatting.RED));
        // The cost line appears only when the capability tag from clientInfo can be rebuilt. The
        // cost is estimated from a fresh stack of the item to the design.
        Caps caps = Caps.fromTag(info);
        if (caps != null) {
            int cost = Cost.of(new ItemStack(design.m_41720_()), design, caps);
            // The line is red only when the player's shown amount is below the cost and the
            // checked ability flag is off.
            out.add(Component.m_237110_("editor.manipulator.preset.cost", cost, player.f_36078_)
                    .m_130940_(player.f_36078_ < cost && !player.m_150110_().f_35937_ ? ChatFormatting.RED : ChatFormatting.GREEN));
        }
        return out;
    }
}
