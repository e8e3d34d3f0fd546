/*
 * Checks a player's requested replacement for an item stack and builds the stack that would
 * result, along with warnings, a level cost or a failure reason. validate takes one of two paths.
 * With the raw cap, a raw change copies the request whole. Otherwise it starts from the current
 * stack and merges, per Category, only the parts that sanitize accepts. sanitize and its helpers
 * (enchantments, attributes, explosion, patterns, book) rebuild each tag key by key from bounded
 * values, and they append to one shared warning list. The merged stack is then checked against the
 * nbt byte cap, compared with the current stack and priced with Cost.of.
 */
package de.peldedor.manipulator.server;

import de.peldedor.manipulator.Config;
import de.peldedor.manipulator.data.Caps;
import de.peldedor.manipulator.data.Category;
import de.peldedor.manipulator.data.Cost;
import de.peldedor.manipulator.data.Keys;
import de.peldedor.manipulator.data.TextLine;
import de.peldedor.manipulator.data.Trims;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.DyeableArmorItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Turns a player-submitted item into the new itemstack, enforcing caps and
 * per-category permissions.
 */
public final class ItemEditing {

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private ItemEditing() {
    }

    /** Player names accepted as a plain head owner. */
    private static final Pattern PLAYER_NAME = Pattern.compile("[A-Za-z0-9_]{1,16}");

    /** Allowed armor look names (well-formed ids only). */
    private static final Pattern ARMOR_NAME = Pattern.compile("[a-z0-9_.\\-/:]{1,64}");

    /** Item classes within which a material swap is allowed. */
    private static final List<Class<?>> SWAP_FAMILIES = List.of(SwordItem.class, PickaxeItem.class,
            AxeItem.class, ShovelItem.class, HoeItem.class, HorseArmorItem.class);

    /** Result of validating an edit: the final stack, its exact cost and notes. */
    public record Outcome(boolean ok, ItemStack result, int cost, List<Component> warnings,
                          @Nullable Component error) {

        /**
         * Fails with the placeholder stack, zero cost and an empty warning list; isNoChange
         * depends on the warnings being empty here.
         */
        static Outcome fail(Component error) {
            return new Outcome(false, ItemStack.f_41583_, 0, List.of(), error);
        }
    }

    /** True when a submission asked for no change after filtering (not an error). */
    public static boolean isNoChange(Outcome o) {
        // This matches only the exact failure built in validate: not ok, no warnings, and the
        // "message.manipulator.no_changes" key. Renaming that key there, or adding warnings to
        // that path, stops this from recognising it.
        return !o.ok() && o.warnings().isEmpty() && o.error() != null
                && o.error().m_214077_() instanceof TranslatableContents t
                && t.m_237508_().equals("message.manipulator.no_changes");
    }

    /**
     * True when the requested item may replace the current one: a material
     * swap within the same family. Neither item may be air. Armor requires the
     * same slot as well as the same material class.
     */
    public static boolean swapCompatible(Item current, Item requested) {
        // An item never swaps with itself, so an unchanged item is not treated as a swap; air on
        // either side also refuses.
        if (current == requested || current == Items.f_41852_ || requested == Items.f_41852_) {
            return false;
        }
        // Two armor pieces must share the compared slot value and armorFamily; an armor piece
        // paired with a non-armor item falls through to the family loop below.
        if (current instanceof ArmorItem a && requested instanceof ArmorItem b) {
            return a.m_266204_() == b.m_266204_() && armorFamily(a) == armorFamily(b);
        }
        // isInstance also accepts subclasses, so any two items that are both instances of one
        // listed class can swap, for example two SwordItem subclasses.
        for (Class<?> family : SWAP_FAMILIES) {
            if (family.isInstance(current) && family.isInstance(requested)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain and dyeable armor fall into one family, so a dyeable piece can swap with a plain one
     * of the same slot; any other ArmorItem subclass forms a family of its own.
     */
    private static Class<?> armorFamily(ArmorItem item) {
        Class<?> c = item.getClass();
        return c != ArmorItem.class && c != DyeableArmorItem.class ? c : ArmorItem.class;
    }

    /**
     * Runs its checks in order: item permission, a non-empty current stack, then the deny list for
     * the current item. Only after these does it look at the request.
     */
    public static Outcome validate(Player player, ItemStack current, ItemStack requested) {
        Caps caps = Permissions.caps(player);
        if (!caps.items()) {
            return Outcome.fail(Component.m_237115_("message.manipulator.no_permission"));
        }
        if (current.m_41619_()) {
            return Outcome.fail(Component.m_237115_("message.manipulator.item_gone"));
        }
        if (Permissions.itemDenied(player, current.m_41720_())) {
            return Outcome.fail(Component.m_237110_("message.manipulator.item_denied", current.m_41786_()));
        }

        // This list is passed into sanitize and its helpers, which append to it; it ends up in
        // both ok and not-ok outcomes.
        List<Component> warn = new ArrayList<>();
        // A raw change is either a difference outside every category (Category.rest), or an item
        // change that swapCompatible rejects; for example, sword to pickaxe counts as raw, but
        // wooden to iron sword does not.
        boolean itemChanged = requested.m_41720_() != current.m_41720_();
        boolean rawChange = !Category.rest(requested).equals(Category.rest(current))
                || (itemChanged && !swapCompatible(current.m_41720_(), requested.m_41720_()));

        ItemStack out;
        // With the raw cap the request is copied as-is, with no per-category sanitising. Only its
        // item is checked against the deny list, and its count is held to 1..127, regardless of
        // the item's own stack limit.
        if (rawChange && caps.raw()) {
            if (requested.m_41619_() || Permissions.itemDenied(player, requested.m_41720_())) {
                return Outcome.fail(Component.m_237110_("message.manipulator.item_denied",
                        requested.m_41786_()));
            }
            out = requested.m_41777_();
            out.m_41764_(Mth.m_14045_(requested.m_41613_(), 1, 127));
        } else {
            // Without the raw cap, raw differences are dropped with one warning. Building from a
            // copy of current means anything refused below simply stays as it was.
            if (rawChange) {
                warn.add(Component.m_237115_("validate.manipulator.raw_ignored"));
            }
            out = current.m_41777_();
            // A swap refused for the missing material cap or a denied item keeps the old item and
            // only warns; the category merge below still runs.
            if (itemChanged && swapCompatible(current.m_41720_(), requested.m_41720_())) {
                // A material swap rebuilds the stack for the new item while
                // keeping the same nbt.
                if (!caps.material()) {
                    warn.add(Component.m_237115_("validate.manipulator.survival_material"));
                } else if (Permissions.itemDenied(player, requested.m_41720_())) {
                    warn.add(Component.m_237110_("message.manipulator.item_denied", requested.m_41786_()));
                } else {
                    // The new stack keeps out's count and gets the old tag, or no tag when there
                    // was none.
                    ItemStack swapped = new ItemStack(requested.m_41720_(), out.m_41613_());
                    swapped.m_41751_(out.m_41783_() == null ? null : out.m_41783_().m_6426_());
                    out = swapped;
                }
            }
            // Categories whose snapshot matches current are skipped, so caps never apply to values
            // the item already carries. A null from sanitize leaves that category in out
            // untouched.
            for (Category cat : Category.values()) {
                CompoundTag want = cat.snapshot(requested);
                if (want.equals(cat.snapshot(current))) {
                    continue;
                }
                CompoundTag clean = sanitize(cat, want, current, out, player, caps, warn);
                if (clean != null) {
                    cat.write(out, clean);
                }
            }
            // A count change needs the count cap. The upper bound comes from out, so after a swap
            // it is the new item's limit.
            if (requested.m_41613_() != current.m_41613_()) {
                if (!caps.count()) {
                    warn.add(Component.m_237115_("validate.manipulator.survival_count"));
                } else {
                    out.m_41764_(Mth.m_14045_(requested.m_41613_(), 1, out.m_41741_()));
                }
            }
        }

        // Size cap: oversized results are rejected, not truncated.
        if (out.m_41783_() != null && !caps.bypass()
                && bytes(out.m_41783_()) > caps.maxNbtBytes()) {
            return Outcome.fail(Component.m_237110_("message.manipulator.too_big", caps.maxNbtBytes()));
        }

        // If nothing survived, the result is the same as current. Warnings then mean something was
        // asked for but everything was refused; with no warnings this is the plain no_changes
        // failure that isNoChange recognises.
        if (ItemStack.m_41728_(out, current)) {
            if (!warn.isEmpty()) {
                return new Outcome(false, ItemStack.f_41583_, 0, warn,
                        Component.m_237115_("message.manipulator.nothing_allowed"));
            }
            return Outcome.fail(Component.m_237115_("message.manipulator.no_changes"));
        }

        // The cost is computed from the final stack, not from the request, so refused parts are
        // never priced.
        int cost = Cost.of(current, out, caps);
        // Cost is only checked here, not deducted. A zero cost, or the instabuild ability, skips the
        // level check.
        if (cost > 0 && player.f_36078_ < cost && !player.m_150110_().f_35937_) {
            return Outcome.fail(Component.m_237110_("message.manipulator.need_levels", cost));
        }
        // A successful outcome still carries its warnings, so a partly applied edit reports what
        // was dropped.
        return new Outcome(true, out, cost, warn, null);
    }

    /** Serialised nbt size in bytes. */
    public static int bytes(Tag tag) {
        // Compound tags are written with NbtIo, any other tag with its own write method; the size
        // is the number of bytes produced.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bos);
            if (tag instanceof CompoundTag c) {
                NbtIo.m_128941_(c, out);
            } else {
                tag.m_6434_(out);
            }
            return bos.size();
        } catch (IOException e) {
            // A write failure reports Integer.MAX_VALUE, so any byte cap comparison in validate
            // then rejects the stack.
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Sanitises one category's replacement tag. The shape of what comes back
     * must be exactly what {@link Category#write} accepts for that category.
     * Returns null when the change is refused; the category then keeps what
     * it had before.
     */
    @Nullable
    private static CompoundTag sanitize(Category cat, CompoundTag want, ItemStack current,
                                        ItemStack out, Player player, Caps caps, List<Component> warn) {
        // res starts empty and each case adds only the keys that pass, so a wanted key that fails
        // its check is simply absent from what is written.
        CompoundTag res = new CompoundTag();
        // The current snapshot is used by ENCHANTS, POTION and BOOK to tell new values from ones
        // the item already has.
        CompoundTag before = cat.snapshot(current);
        switch (cat) {
            case NAME -> {
                // The name is kept only when it parses through TextLine.parseJson, and it is
                // stored re-serialised from the parsed component; an unparseable name leaves res
                // empty.
                if (want.m_128423_("display.Name") instanceof StringTag s && TextLine.parseJson(s.m_7916_()) != null) {
                    res.m_128365_("display.Name", StringTag.m_129297_(
                            Component.Serializer.m_130703_(TextLine.parseJson(s.m_7916_()))));
                }
            }
            case LORE -> {
                // Lines past maxLoreLines are cut with a single warning; for example, a cap of 3
                // with 5 lines keeps 3. A non-string or unparseable line becomes an empty
                // component, so later lines keep their positions.
                if (want.m_128423_("display.Lore") instanceof ListTag list) {
                    ListTag clean = new ListTag();
                    for (Tag t : list) {
                        if (clean.size() >= caps.maxLoreLines()) {
                            warn.add(Component.m_237110_("validate.manipulator.lore_lines", caps.maxLoreLines()));
                            break;
                        }
                        Component c = t instanceof StringTag s ? TextLine.parseJson(s.m_7916_()) : null;
                        clean.add(StringTag.m_129297_(Component.Serializer.m_130703_(
                                c == null ? Component.m_237119_() : c)));
                    }
                    // An empty lore list writes no Lore key at all.
                    if (!clean.isEmpty()) {
                        res.m_128365_("display.Lore", clean);
                    }
                }
            }
            case DYE -> {
                // Both colours are bounded to 24-bit RGB; a missing or non-numeric key is not
                // written.
                copyInt(want, res, "display.color", 0, 0xFFFFFF);
                copyInt(want, res, "display.MapColor", 0, 0xFFFFFF);
            }
            case DAMAGE -> {
                // Damage is bounded to 0..out's max value, with a negative max treated as 0; a
                // missing or non-numeric value counts as 0. Lowering damage without the repair cap
                // refuses the whole category. For example, current 50 and wanted 10 returns null.
                int max = out.m_41776_();
                int dmg = want.m_128423_("Damage") instanceof NumericTag n
                        ? Mth.m_14045_(n.m_7047_(), 0, Math.max(0, max)) : 0;
                if (!caps.repair() && dmg < current.m_41773_()) { // lowering damage needs the repair cap
                    warn.add(Component.m_237115_("validate.manipulator.survival_repair"));
                    return null;
                }
                res.m_128365_("Damage", IntTag.m_128679_(dmg));
            }
            case UNBREAKABLE -> {
                // Turning the flag on needs the repair cap; turning it off is always allowed and
                // just leaves the key out.
                boolean on = want.m_128423_("Unbreakable") instanceof NumericTag n && n.m_7063_() != 0;
                if (on && !caps.repair()) {
                    warn.add(Component.m_237115_("validate.manipulator.survival_repair"));
                    return null;
                }
                if (on) {
                    res.m_128365_("Unbreakable", ByteTag.f_128257_); // off = no tag at all
                }
            }
            // Hide flags are bounded to 0..255, while model data accepts the full int range, so
            // only a non-numeric value is dropped.
            case HIDE_FLAGS -> copyInt(want, res, "HideFlags", 0, 255);
            case MODEL_DATA -> copyInt(want, res, "CustomModelData", Integer.MIN_VALUE, Integer.MAX_VALUE);
            case GLINT -> {
                // Any numeric glint value is normalised to a byte of 0 or 1.
                if (want.m_128423_(Keys.GLINT) instanceof NumericTag n) {
                    res.m_128365_(Keys.GLINT, ByteTag.m_128273_(n.m_7063_() != 0));
                }
            }
            case GLOW -> copyInt(want, res, Keys.GLOW, 0, 0xFFFFFF);
            case LOOK -> {
                // The look id must parse, name a registered item other than air, and not be
                // denied; any failure refuses the category with a warning. The id is stored in its
                // toString form.
                if (want.m_128423_(Keys.LOOK) instanceof StringTag s) {
                    ResourceLocation id = ResourceLocation.m_135820_(s.m_7916_());
                    Item item = id == null ? null
                            : ForgeRegistries.ITEMS.getValue(id);
                    if (item == null || item == Items.f_41852_) {
                        warn.add(Component.m_237110_("validate.manipulator.unknown", s.m_7916_()));
                        return null;
                    }
                    if (Permissions.itemDenied(player, item)) {
                        warn.add(Component.m_237110_("message.manipulator.item_denied", item.m_41466_()));
                        return null;
                    }
                    res.m_128365_(Keys.LOOK, StringTag.m_129297_(id.toString()));
                }
            }
            case ARMOR_LOOK -> {
                // The armor look is checked only against ARMOR_NAME, with no registry lookup; a
                // bad value is dropped without a warning.
                if (want.m_128423_(Keys.ARMOR) instanceof StringTag s
                        && ARMOR_NAME.matcher(s.m_7916_()).matches()) {
                    res.m_128365_(Keys.ARMOR, s.m_6426_());
                }
            }
            case ENCHANTS -> {
                // Enchant changes need the enchants cap as a whole. Each path in cat.paths is
                // filtered separately against the matching list from current.
                if (!caps.enchants()) {
                    warn.add(Component.m_237115_("validate.manipulator.survival_enchants"));
                    return null;
                }
                for (String path : cat.paths) {
                    if (want.m_128423_(path) instanceof ListTag list) {
                        ListTag clean = enchantments(list, before.m_128423_(path) instanceof ListTag l ? l : new ListTag(),
                                out, player, caps, warn);
                        // An enchant list that filters down to empty writes no key for that path.
                        if (!clean.isEmpty()) {
                            res.m_128365_(path, clean);
                        }
                    }
                }
            }
            case ATTRIBUTES -> {
                // Attribute changes need the attributes cap as a whole; surviving modifiers are
                // rebuilt by attributes.
                if (!caps.attributes()) {
                    warn.add(Component.m_237115_("validate.manipulator.survival_attributes"));
                    return null;
                }
                if (want.m_128423_("AttributeModifiers") instanceof ListTag list) {
                    ListTag clean = attributes(list, player, caps, warn);
                    if (!clean.isEmpty()) {
                        res.m_128365_("AttributeModifiers", clean);
                    }
                }
            }
            case TRIM -> {
                // A trim on an item that Trims.trimmable rejects (checked on out, so after any
                // swap) is refused without a warning.
                if (!Trims.trimmable(out.m_41720_())) {
                    return null;
                }
                if (want.m_128423_("Trim") instanceof CompoundTag trim) {
                    // The pattern and material must both parse and exist in the registries of the
                    // player's level. They are stored as normalised strings, and the trim colour
                    // is copied only when a trim compound is present.
                    RegistryAccess ra = player.m_9236_().m_9598_();
                    ResourceLocation pat = ResourceLocation.m_135820_(trim.m_128461_("pattern"));
                    ResourceLocation mat = ResourceLocation.m_135820_(trim.m_128461_("material"));
                    if (pat == null || mat == null || ra.m_175515_(Registries.f_266063_)
                            .m_203636_(ResourceKey.m_135785_(Registries.f_266063_, pat)).isEmpty()
                            || ra.m_175515_(Registries.f_266076_)
                            .m_203636_(ResourceKey.m_135785_(Registries.f_266076_, mat)).isEmpty()) {
                        warn.add(Component.m_237110_("validate.manipulator.unknown",
                                trim.m_128461_("pattern") + " / " + trim.m_128461_("material")));
                        return null;
                    }
                    CompoundTag t = new CompoundTag();
                    t.m_128359_("pattern", pat.toString());
                    t.m_128359_("material", mat.toString());
                    res.m_128365_("Trim", t);
                    copyInt(want, res, Keys.TRIM_COLOR, 0, 0xFFFFFF);
                }
            }
            case POTION -> {
                // Without the potions cap, a change is allowed only when it differs from current
                // in CustomPotionColor alone.
                if (!caps.potions() && !potionsOnlyColour(want, before)) {
                    warn.add(Component.m_237115_("validate.manipulator.survival_potions"));
                    return null;
                }
                if (want.m_128423_("Potion") instanceof StringTag s) {
                    ResourceLocation id = ResourceLocation.m_135820_(s.m_7916_());
                    // An unregistered or unparseable potion id is dropped without a warning.
                    if (id != null && ForgeRegistries.POTIONS.containsKey(id)) {
                        res.m_128365_("Potion", StringTag.m_129297_(id.toString()));
                    }
                }
                if (want.m_128423_("CustomPotionEffects") instanceof ListTag list) {
                    ListTag clean = new ListTag();
                    // The amplifier is capped one below the enchant level cap.
                    int maxAmp = Math.min(255, caps.maxEnchantLevel()) - 1;
                    for (Tag t : list) {
                        // Stops at 32 entries or at the first non-compound entry, so entries after
                        // a bad one are lost too.
                        if (clean.size() >= 32 || !(t instanceof CompoundTag c)) {
                            break;
                        }
                        // Entries that fail to load are skipped without a warning.
                        MobEffectInstance inst = MobEffectInstance.m_19560_(c);
                        if (inst == null) {
                            continue;
                        }
                        // Infinite effects keep the duration -1.
                        int amp = Mth.m_14045_(inst.m_19564_(), 0, Math.max(0, maxAmp));
                        // A finite duration is bounded to 1..1,728,000 ticks (20 * 60 * 60 * 24).
                        int dur = inst.m_267577_() ? -1
                                : Mth.m_14045_(inst.m_19557_(), 1, 20 * 60 * 60 * 24);
                        // Each effect is rebuilt from the parsed instance, so only the values
                        // passed to the constructor are kept.
                        clean.add(new MobEffectInstance(inst.m_19544_(), dur, amp,
                                inst.m_19571_(), inst.m_19572_(), inst.m_19575_()).m_19555_(new CompoundTag()));
                    }
                    if (!clean.isEmpty()) {
                        res.m_128365_("CustomPotionEffects", clean);
                    }
                }
                copyInt(want, res, "CustomPotionColor", 0, 0xFFFFFF);
            }
            case FIREWORK -> {
                if (want.m_128423_("Fireworks") instanceof CompoundTag fw) {
                    CompoundTag c = new CompoundTag();
                    // Flight is held to 0..3 unless the bypass cap raises the limit to 127. The
                    // Fireworks tag is written even when no explosions survive.
                    int maxFlight = caps.bypass() ? 127 : 3;
                    c.m_128344_("Flight", (byte) Mth.m_14045_(fw.m_128445_("Flight"), 0, maxFlight));
                    ListTag ex = new ListTag();
                    // Type 10 is the NBT compound type, so only compound entries are returned and
                    // the cast holds; at most 16 are kept.
                    for (Tag t : fw.m_128437_("Explosions", 10)) {
                        if (ex.size() >= 16) {
                            break;
                        }
                        ex.add(explosion((CompoundTag) t));
                    }
                    if (!ex.isEmpty()) {
                        c.m_128365_("Explosions", ex);
                    }
                    res.m_128365_("Fireworks", c);
                }
                if (want.m_128423_("Explosion") instanceof CompoundTag e) {
                    res.m_128365_("Explosion", explosion(e));
                }
            }
            case BANNER -> {
                // Patterns are filtered by patterns, and the base colour is bounded to 0..15.
                if (want.m_128423_("BlockEntityTag.Patterns") instanceof ListTag list) {
                    ListTag clean = patterns(list);
                    if (!clean.isEmpty()) {
                        res.m_128365_("BlockEntityTag.Patterns", clean);
                    }
                }
                copyInt(want, res, "BlockEntityTag.Base", 0, 15);
            }
            case HEAD -> {
                Tag t = want.m_128423_("SkullOwner");
                // A plain owner name must match PLAYER_NAME. A full profile compound needs the raw
                // cap or a non-survival player. Any other present value refuses the category with
                // a warning, while an absent value leaves res empty.
                if (t instanceof StringTag s && PLAYER_NAME.matcher(s.m_7916_()).matches()) {
                    res.m_128365_("SkullOwner", s.m_6426_());
                } else if (t instanceof CompoundTag c && (caps.raw() || !caps.survival())) {
                    res.m_128365_("SkullOwner", c.m_6426_()); // full profile tag, raw or non-survival only
                } else if (t != null) {
                    warn.add(Component.m_237115_("validate.manipulator.bad_head"));
                    return null;
                }
            }
            // book writes straight into res, so whatever it adds is returned below.
            case BOOK -> book(want, before, res, out, caps, warn);
        }
        return res;
    }

    /** True when the wanted potion tag differs from the current one only in its colour. */
    private static boolean potionsOnlyColour(CompoundTag want, CompoundTag before) {
        // Copies are edited so that removing the colour does not change the caller's tags.
        CompoundTag a = want.m_6426_();
        CompoundTag b = before.m_6426_();
        a.m_128473_("CustomPotionColor");
        b.m_128473_("CustomPotionColor");
        return a.equals(b);
    }

    /**
     * Only numeric tags are copied, bounded to min..max; for example, 0x1FFFFFF becomes 0xFFFFFF
     * and -5 becomes 0 for a 24-bit colour.
     */
    private static void copyInt(CompoundTag from, CompoundTag to, String key, int min, int max) {
        if (from.m_128423_(key) instanceof NumericTag n) {
            to.m_128405_(key, (int) Math.max(min, Math.min(max, n.m_7046_())));
        }
    }

    /**
     * Filters an enchantment list: unknown ids are dropped, levels clamped,
     * and when {@code vanillaRules} is set the vanilla fitness and max-level
     * rules are enforced. Mutually exclusive enchantments are refused unless
     * incompatible ones are allowed. Deny entries and the caps only apply to
     * enchantments the item does not already carry at the same level.
     */
    static ListTag enchantments(ListTag list, ListTag before, ItemStack stack, Player player,
                                Caps caps, List<Component> warn) {
        // Maps each known enchantment on the current item to its level; this drives the unchanged
        // test below.
        Map<Enchantment, Integer> old = new LinkedHashMap<>();
        for (Tag t : before) {
            if (t instanceof CompoundTag c) {
                Enchantment e = ForgeRegistries.ENCHANTMENTS
                        .getValue(EnchantmentHelper.m_182446_(c));
                if (e != null) {
                    old.put(e, EnchantmentHelper.m_182438_(c));
                }
            }
        }
        // For the two items checked here, the vanilla fitness test is skipped.
        boolean book = stack.m_150930_(Items.f_42690_) || stack.m_150930_(Items.f_42517_);
        Map<Enchantment, Integer> accepted = new LinkedHashMap<>();
        for (Tag t : list) {
            if (!(t instanceof CompoundTag c)) {
                continue;
            }
            ResourceLocation id = EnchantmentHelper.m_182446_(c);
            Enchantment e = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (e == null) {
                warn.add(Component.m_237110_("validate.manipulator.unknown", c.m_128461_("id")));
                continue;
            }
            // A repeated enchantment keeps its first accepted entry; later copies are skipped
            // without a warning.
            if (accepted.containsKey(e)) {
                continue;
            }
            // The level is bounded to 1..255 before the comparison. An entry with the same
            // enchantment at the same level as before skips the deny list, the caps, the vanilla
            // rules and the clash check.
            int lvl = Mth.m_14045_(c.m_128451_("lvl"), 1, 255);
            boolean unchanged = old.containsKey(e) && old.get(e) == lvl;
            if (!unchanged && Permissions.denied(player, Config.ENCHANT_DENY.get(), id)) {
                warn.add(Component.m_237110_("validate.manipulator.enchant_denied",
                        Component.m_237115_(e.m_44704_())));
                continue;
            }
            // An over-cap level is lowered to the cap rather than dropped; for example, a cap of
            // 10 and a request of 20 gives 10.
            if (lvl > caps.maxEnchantLevel() && !unchanged) {
                warn.add(Component.m_237110_("validate.manipulator.enchant_level",
                        Component.m_237115_(e.m_44704_()), caps.maxEnchantLevel()));
                lvl = caps.maxEnchantLevel();
            }
            if (caps.vanillaRules() && !unchanged) {
                // Under vanilla rules, an enchantment that does not fit the item is dropped, and a
                // level above its maximum is lowered with a warning.
                if (!book && !e.m_6081_(stack)) {
                    warn.add(Component.m_237110_("validate.manipulator.enchant_unfit",
                            Component.m_237115_(e.m_44704_())));
                    continue;
                }
                if (lvl > e.m_6586_()) {
                    lvl = e.m_6586_();
                    warn.add(Component.m_237110_("validate.manipulator.enchant_level",
                            Component.m_237115_(e.m_44704_()), lvl));
                }
            }
            // Clashes are checked only against entries accepted earlier in the list, so list order
            // decides which of two exclusive enchantments survives.
            if ((caps.vanillaRules() || !caps.allowIncompatible()) && !unchanged) {
                Enchantment clash = null;
                for (Enchantment other : accepted.keySet()) {
                    if (!other.m_44695_(e)) {
                        clash = other;
                        break;
                    }
                }
                if (clash != null) {
                    warn.add(Component.m_237110_("validate.manipulator.enchant_incompatible",
                            Component.m_237115_(e.m_44704_()), Component.m_237115_(clash.m_44704_())));
                    continue;
                }
            }
            accepted.put(e, lvl);
        }
        // Entries are rebuilt from the accepted map in insertion order, using each enchantment's
        // registry key and its final level.
        ListTag out = new ListTag();
        accepted.forEach((e, lvl) -> out.add(
                EnchantmentHelper.m_182443_(ForgeRegistries.ENCHANTMENTS.getKey(e), lvl)));
        return out;
    }

    /**
     * Rebuilds up to maxAttributeModifiers entries. The limit counts only entries already added,
     * and its warning fires only when a further compound entry turns up.
     */
    static ListTag attributes(ListTag list, Player player, Caps caps, List<Component> warn) {
        ListTag out = new ListTag();
        Set<UUID> seen = new HashSet<>();
        for (Tag t : list) {
            if (!(t instanceof CompoundTag c)) {
                continue;
            }
            if (out.size() >= caps.maxAttributeModifiers()) {
                warn.add(Component.m_237110_("validate.manipulator.attribute_count",
                        caps.maxAttributeModifiers()));
                break;
            }
            // The attribute name must parse, be registered and not be on the attribute deny list.
            ResourceLocation id = ResourceLocation.m_135820_(c.m_128461_("AttributeName"));
            Attribute attr = id == null ? null : ForgeRegistries.ATTRIBUTES.getValue(id);
            if (attr == null) {
                warn.add(Component.m_237110_("validate.manipulator.unknown", c.m_128461_("AttributeName")));
                continue;
            }
            if (Permissions.denied(player, Config.ATTRIBUTE_DENY.get(), id)) {
                warn.add(Component.m_237110_("validate.manipulator.attribute_denied",
                        Component.m_237115_(attr.m_22087_())));
                continue;
            }
            // Non-finite amounts are dropped without a warning. A larger amount keeps its sign but
            // is cut to the cap; for example, a cap of 100 turns -250 into -100.
            double amount = c.m_128459_("Amount");
            if (!Double.isFinite(amount)) {
                continue;
            }
            if (Math.abs(amount) > caps.maxAttributeAmount()) {
                warn.add(Component.m_237110_("validate.manipulator.attribute_amount",
                        caps.maxAttributeAmount()));
                amount = Math.copySign(caps.maxAttributeAmount(), amount);
            }
            // The operation is bounded to 0..2 before it is turned into an Operation.
            int op = Mth.m_14045_(c.m_128451_("Operation"), 0, 2);
            // An existing UUID is kept, and a missing one gets a random one; a UUID already used
            // in this list is replaced until it is unique.
            UUID uuid = c.m_128403_("UUID") ? c.m_128342_("UUID") : UUID.randomUUID();
            while (!seen.add(uuid)) {
                uuid = UUID.randomUUID(); // duplicate ids get fresh ones
            }
            // An empty name becomes "manipulator", and longer names are cut to 64 characters.
            String name = c.m_128461_("Name");
            AttributeModifier mod = new AttributeModifier(uuid,
                    name.isEmpty() ? "manipulator" : name.substring(0, Math.min(64, name.length())),
                    amount, AttributeModifier.Operation.m_22236_(op));
            // The modifier's own save is used as the entry, then the normalised attribute id is
            // added. The slot is kept only when EquipmentSlot recognises it, and it is rewritten
            // in its canonical name.
            CompoundTag save = mod.m_22219_();
            save.m_128359_("AttributeName", id.toString());
            String slot = c.m_128461_("Slot");
            if (!slot.isEmpty()) {
                try {
                    save.m_128359_("Slot", EquipmentSlot.m_20747_(slot).m_20751_());
                } catch (IllegalArgumentException ignored) {
                    // invalid slot name: drop the slot key, keep the modifier
                }
            }
            out.add(save);
        }
        return out;
    }

    /**
     * The type is bounded to 0..4, and Flicker and Trail are written only when true. Colors is
     * always written, even when empty, but FadeColors only when non-empty.
     */
    static CompoundTag explosion(CompoundTag e) {
        CompoundTag c = new CompoundTag();
        c.m_128344_("Type", (byte) Mth.m_14045_(e.m_128445_("Type"), 0, 4));
        if (e.m_128471_("Flicker")) {
            c.m_128379_("Flicker", true);
        }
        if (e.m_128471_("Trail")) {
            c.m_128379_("Trail", true);
        }
        c.m_128365_("Colors", colours(e.m_128465_("Colors")));
        int[] fade = e.m_128465_("FadeColors");
        if (fade.length > 0) {
            c.m_128365_("FadeColors", colours(fade));
        }
        return c;
    }

    /**
     * Keeps at most 16 colours, each masked to its low 24 bits; for example, 0xFF123456 becomes
     * 0x123456.
     */
    private static IntArrayTag colours(int[] in) {
        int n = Math.min(16, in.length);
        int[] out = new int[n];
        for (int i = 0; i < n; i++) {
            out[i] = in[i] & 0xFFFFFF;
        }
        return new IntArrayTag(out);
    }

    /**
     * Keeps up to 16 patterns and stops at the first non-compound entry. Unknown pattern names are
     * skipped, and the colour is bounded to 0..15.
     */
    static ListTag patterns(ListTag list) {
        ListTag out = new ListTag();
        for (Tag t : list) {
            if (out.size() >= 16 || !(t instanceof CompoundTag c)) {
                break;
            }
            Holder<BannerPattern> p = BannerPattern.m_222700_(c.m_128461_("Pattern"));
            if (p == null) {
                continue; // unknown pattern
            }
            CompoundTag e = new CompoundTag();
            e.m_128359_("Pattern", c.m_128461_("Pattern"));
            e.m_128405_("Color", Mth.m_14045_(c.m_128451_("Color"), 0, 15));
            out.add(e);
        }
        return out;
    }

    private static void book(CompoundTag want, CompoundTag before, CompoundTag res, ItemStack out,
                             Caps caps, List<Component> warn) {
        // The pages key is always written when pages are given, even if empty; at most 100 pages
        // are kept.
        boolean written = out.m_150930_(Items.f_42615_);
        if (want.m_128423_("pages") instanceof ListTag pages) {
            ListTag clean = new ListTag();
            for (Tag t : pages) {
                if (clean.size() >= 100) {
                    break;
                }
                String s = t.m_7916_();
                // Pages of the item checked here are parsed as JSON, falling back to the raw
                // string as literal text, and a result over 32767 characters is replaced by empty
                // text. Other books are simply cut to 1024 characters.
                if (written) {
                    Component c = TextLine.parseJson(s);
                    s = Component.Serializer.m_130703_(c == null ? Component.m_237113_(s) : c);
                    if (s.length() > 32767) {
                        s = Component.Serializer.m_130703_(Component.m_237113_(""));
                    }
                } else if (s.length() > 1024) {
                    s = s.substring(0, 1024);
                }
                clean.add(StringTag.m_129297_(s));
            }
            res.m_128365_("pages", clean);
        }
        if (!written) {
            return; // only written books carry title and author
        }
        // The title is cut to 32 characters.
        String title = want.m_128461_("title");
        res.m_128359_("title", title.substring(0, Math.min(32, title.length())));
        // An author or generation change by a survival player is refused with a warning and the
        // previous values are copied back; otherwise the author is cut to 32 characters and the
        // generation is bounded to 0..3.
        boolean authorChange = !want.m_128461_("author").equals(before.m_128461_("author"))
                || want.m_128451_("generation") != before.m_128451_("generation");
        if (authorChange && caps.survival()) {
            warn.add(Component.m_237115_("validate.manipulator.survival_author"));
            if (before.m_128441_("author")) {
                res.m_128365_("author", before.m_128423_("author").m_6426_());
            }
            if (before.m_128441_("generation")) {
                res.m_128365_("generation", before.m_128423_("generation").m_6426_());
            }
        } else {
            String author = want.m_128461_("author");
            res.m_128359_("author", author.substring(0, Math.min(32, author.length())));
            res.m_128405_("generation", Mth.m_14045_(want.m_128451_("generation"), 0, 3));
        }
        // Every written book leaves here marked as resolved.
        res.m_128379_("resolved", true);
    }
}
