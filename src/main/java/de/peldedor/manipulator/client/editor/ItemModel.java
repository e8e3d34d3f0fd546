package de.peldedor.manipulator.client.editor;

import de.peldedor.manipulator.data.Keys;
import de.peldedor.manipulator.data.Paths;
import de.peldedor.manipulator.data.TextLine;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Item-specific tag schema on top of the raw {@link Keys} paths: name, lore, enchantments,
 * attributes, potion effects, firework bursts, banner layers and book pages.
 */
public final class ItemModel {

	/**
	 * Static helpers only; all state lives in the stack's tag.
	 */
	private ItemModel() {}

	/**
	 * The setters below pass null for empty values, so a null value here is how a key gets
	 * removed.
	 */
	public static void put(ItemStack s, String path, @Nullable Tag value) {
		Keys.set(s, path, value);
	}

	@Nullable
	public static Tag get(ItemStack s, String path) {
		return Paths.get(s.m_41783_(), path);
	}

	/**
	 * Only numeric tags count; a missing key or any other tag type yields def.
	 */
	public static int getInt(ItemStack s, String path, int def) {
		Tag t = get(s, path);
		return t instanceof NumericTag n ? n.m_7047_() : def;
	}

	// ---------------------------------------------------------------------------------------
	// display name + lore
	// ---------------------------------------------------------------------------------------

	public static TextLine name(ItemStack s) {
		// A missing name reads as an empty line, and setName stores an empty line as null, so the
		// two round-trip.
		Tag t = get(s, "display.Name");
		return t == null ? new TextLine() : TextLine.fromJson(t.m_7916_());
	}

	public static void setName(ItemStack s, TextLine l) {
		put(s, "display.Name", l.isEmpty() ? null : StringTag.m_129297_(l.toJson()));
	}

	public static List<TextLine> lore(ItemStack s) {
		List<TextLine> out = new ArrayList<>();
		// If the key holds anything other than a list, the result is an empty list.
		if (get(s, "display.Lore") instanceof ListTag list)
			for (Tag t : list)
				out.add(TextLine.fromJson(t.m_7916_()));
		return out;
	}

	public static void setLore(ItemStack s, List<TextLine> lines) {
		ListTag list = new ListTag();
		for (TextLine l : lines)
			list.add(StringTag.m_129297_(l.toJson()));
		// Empty lore removes the key rather than storing an empty list.
		put(s, "display.Lore", list.isEmpty() ? null : list);
	}

	// ---------------------------------------------------------------------------------------
	// enchantments
	// ---------------------------------------------------------------------------------------

	/** One enchantment entry: registry id + level. */
	public static final class Ench {
		public ResourceLocation id;
		public int level;

		public Ench(ResourceLocation id, int level) {
			this.id = id;
			this.level = level;
		}
	}

	/** Storage tag for the item list: enchanted books keep them in StoredEnchantments. */
	public static String enchantPath(ItemStack s) {
		return s.m_150930_(Items.f_42690_) ? "StoredEnchantments" : "Enchantments";
	}

	/** Enchantments currently on the item; entries without a valid id are skipped. */
	public static List<Ench> enchants(ItemStack s) {
		List<Ench> out = new ArrayList<>();
		if (get(s, enchantPath(s)) instanceof ListTag list) {
			for (Tag t : list) {
				// Entries that aren't compounds are skipped along with those the id lookup
				// rejects.
				if (t instanceof CompoundTag c && EnchantmentHelper.m_182446_(c) != null)
					out.add(new Ench(EnchantmentHelper.m_182446_(c), EnchantmentHelper.m_182438_(c)));
			}
		}
		return out;
	}

	/** Writes the enchantments; an empty list removes the tag. */
	public static void setEnchants(ItemStack s, List<Ench> list) {
		ListTag tag = new ListTag();
		for (Ench e : list)
			tag.add(EnchantmentHelper.m_182443_(e.id, e.level));
		// The path depends on the item, so a read and a later write always target the same key.
		put(s, enchantPath(s), tag.isEmpty() ? null : tag);
	}

	// ---------------------------------------------------------------------------------------
	// attributes
	// ---------------------------------------------------------------------------------------

	/** One attribute modifier: registry id, amount, operation and slot. */
	public static final class Attr {
		public ResourceLocation attribute;
		public double amount;
		public int operation;
		public String slot;
		public UUID uuid;
		public String name;

		public Attr(ResourceLocation attribute, double amount, int operation, String slot) {
			this.attribute = attribute;
			this.amount = amount;
			this.operation = operation;
			this.slot = slot;
			// The random UUID and default name are placeholders; attributes() overwrites them with
			// stored values. An entry read without a UUID gets a new one on every read until it is
			// saved.
			this.uuid = UUID.randomUUID();
			this.name = "manipulator";
		}
	}

	public static List<Attr> attributes(ItemStack s) {
		List<Attr> out = new ArrayList<>();
		if (get(s, "AttributeModifiers") instanceof ListTag list) {
			for (Tag t : list) {
				if (t instanceof CompoundTag c) {
					ResourceLocation id = ResourceLocation.m_135820_(c.m_128461_("AttributeName"));
					// Entries whose attribute name doesn't parse are dropped, not kept with a
					// dummy id.
					if (id == null) continue;
					Attr a = new Attr(id, c.m_128459_("Amount"), c.m_128451_("Operation"), c.m_128461_("Slot"));
					if (c.m_128403_("UUID")) a.uuid = c.m_128342_("UUID");
					a.name = c.m_128461_("Name");
					out.add(a);
				}
			}
		}
		return out;
	}

	public static void setAttributes(ItemStack s, List<Attr> list) {
		ListTag tag = new ListTag();
		for (Attr a : list) {
			// An empty name falls back to the same default the constructor uses.
			CompoundTag c = new AttributeModifier(a.uuid, a.name.isEmpty() ? "manipulator" : a.name, a.amount,
					AttributeModifier.Operation.m_22236_(Math.max(0, Math.min(2, a.operation)))).m_22219_();
			c.m_128359_("AttributeName", a.attribute.toString());
			// An empty slot leaves the Slot key out entirely.
			if (!a.slot.isEmpty()) c.m_128359_("Slot", a.slot);
			tag.add(c);
		}
		put(s, "AttributeModifiers", tag.isEmpty() ? null : tag);
	}

	// ---------------------------------------------------------------------------------------
	// status effects
	// ---------------------------------------------------------------------------------------

	/** One custom potion effect; a duration of -1 means infinite. */
	public static final class Eff {
		public MobEffect effect;
		public int amplifier;
		public int duration;
		/** Particle visibility and the ambient (beacon-style) flag of the effect instance. */
		public boolean particles = true;
		public boolean ambient = false;

		public Eff(MobEffect effect, int amplifier, int duration) {
			this.effect = effect;
			this.amplifier = amplifier;
			this.duration = duration;
		}
	}

	/** Custom potion effects of the item, in stored order; unreadable entries are skipped. */
	public static List<Eff> effects(ItemStack s) {
		List<Eff> out = new ArrayList<>();
		if (get(s, "CustomPotionEffects") instanceof ListTag list) {
			for (Tag t : list) {
				MobEffectInstance inst = t instanceof CompoundTag c ? MobEffectInstance.m_19560_(c) : null;
				if (inst != null) {
					Eff e = new Eff(inst.m_19544_(), inst.m_19564_(),
							inst.m_267577_() ? -1 : inst.m_19557_());
					e.particles = inst.m_19572_();
					e.ambient = inst.m_19571_();
					out.add(e);
				}
			}
		}
		return out;
	}

	public static void setEffects(ItemStack s, List<Eff> list) {
		ListTag tag = new ListTag();
		for (Eff e : list)
			tag.add(new MobEffectInstance(e.effect, e.duration, e.amplifier,
					e.ambient, e.particles, true).m_19555_(new CompoundTag()));
		put(s, "CustomPotionEffects", tag.isEmpty() ? null : tag);
	}

	// ---------------------------------------------------------------------------------------
	// firework star (single Explosion) / firework rocket bursts (Explosions list)
	// ---------------------------------------------------------------------------------------

	/** One firework burst: shape (vanilla burst-type id), colors, fade colors
	 * and the two effect flags. */
	public static final class Burst {
		public int type;
		public List<Integer> colors = new ArrayList<>();
		public List<Integer> fades = new ArrayList<>();
		public boolean flicker;
		public boolean trail;

		static Burst of(CompoundTag c) {
			Burst b = new Burst();
			b.type = c.m_128445_("Type");
			for (int v : c.m_128465_("Colors")) b.colors.add(v);
			for (int v : c.m_128465_("FadeColors")) b.fades.add(v);
			b.flicker = c.m_128471_("Flicker");
			b.trail = c.m_128471_("Trail");
			return b;
		}

		CompoundTag save() {
			CompoundTag c = new CompoundTag();
			// The type is narrowed to a byte, so values above 127 wrap; 200 is stored as -56.
			c.m_128344_("Type", (byte) type);
			// Colors are always written, even when empty; the fade colors and both flags only when
			// set.
			c.m_128365_("Colors", new IntArrayTag(colors.stream().mapToInt(Integer::intValue).toArray()));
			if (!fades.isEmpty())
				c.m_128365_("FadeColors", new IntArrayTag(fades.stream().mapToInt(Integer::intValue).toArray()));
			if (flicker) c.m_128379_("Flicker", true);
			if (trail) c.m_128379_("Trail", true);
			return c;
		}
	}

	/** Burst list of the item: firework stars use their single Explosion field,
	 * everything else Fireworks.Explosions. */
	public static List<Burst> bursts(ItemStack s) {
		List<Burst> out = new ArrayList<>();
		if (s.m_150930_(Items.f_42689_)) {
			if (get(s, "Explosion") instanceof CompoundTag c) out.add(Burst.of(c));
			return out;
		}
		if (get(s, "Fireworks") instanceof CompoundTag fw)
			for (Tag t : fw.m_128437_("Explosions", 10))
				out.add(Burst.of((CompoundTag) t));
		return out;
	}

	public static void setBursts(ItemStack s, List<Burst> list) {
		if (s.m_150930_(Items.f_42689_)) {
			// Only the first burst is kept in the single Explosion field; any others are
			// discarded.
			put(s, "Explosion", list.isEmpty() ? null : list.get(0).save());
			return;
		}
		// Starts from the existing Fireworks compound so keys other than Explosions, such as
		// Flight, are kept.
		CompoundTag fw = get(s, "Fireworks") instanceof CompoundTag c ? c.m_6426_() : new CompoundTag();
		ListTag ex = new ListTag();
		list.forEach(b -> ex.add(b.save()));
		// An empty burst list removes Explosions instead of storing an empty list.
		if (ex.isEmpty()) fw.m_128473_("Explosions");
		else fw.m_128365_("Explosions", ex);
		// Flight is added only when absent, using the same default of 1 that flight() reports.
		if (!fw.m_128441_("Flight")) fw.m_128344_("Flight", (byte) 1);
		put(s, "Fireworks", fw);
	}

	/** Flight duration of the rocket, defaulting to 1. */
	public static int flight(ItemStack s) {
		return get(s, "Fireworks") instanceof CompoundTag c && c.m_128441_("Flight")
				? c.m_128445_("Flight") : 1;
	}

	public static void setFlight(ItemStack s, int flight) {
		CompoundTag fw = get(s, "Fireworks") instanceof CompoundTag c ? c.m_6426_() : new CompoundTag();
		// Narrowed to a byte, so 128 is stored as -128.
		fw.m_128344_("Flight", (byte) flight);
		put(s, "Fireworks", fw);
	}

	// ---------------------------------------------------------------------------------------
	// banner / shield patterns (pattern + color per layer)
	// ---------------------------------------------------------------------------------------

	/**
	 * A banner layer: pattern hash + color.
	 * The order (bottom to top) is carried by the list position.
	 */
	public static final class Layer {
		public String hash;
		public int color;

		public Layer(String hash, int color) {
			this.hash = hash;
			this.color = color;
		}
	}

	/** Reads the layers from a pattern list tag; anything else yields an empty list. */
	public static List<Layer> layers(@Nullable Tag patterns) {
		List<Layer> out = new ArrayList<>();
		if (patterns instanceof ListTag list) {
			// Non-compound entries are skipped; the remaining layers keep their list order.
			for (Tag t : list) {
				if (t instanceof CompoundTag c)
					out.add(new Layer(c.m_128461_("Pattern"), c.m_128451_("Color")));
			}
		}
		return out;
	}

	public static ListTag layersTag(List<Layer> layers) {
		ListTag list = new ListTag();
		for (Layer l : layers) {
			CompoundTag c = new CompoundTag();
			c.m_128359_("Pattern", l.hash);
			c.m_128405_("Color", l.color);
			list.add(c);
		}
		return list;
	}

	// ---------------------------------------------------------------------------------------
	// book pages
	// ---------------------------------------------------------------------------------------

	/**
	 * Page texts. Written-book pages are JSON components and are returned as plain text;
	 * pages that don't parse are returned as the raw string.
	 */
	public static List<String> pages(ItemStack s) {
		List<String> out = new ArrayList<>();
		boolean written = s.m_150930_(Items.f_42615_);
		if (get(s, "pages") instanceof ListTag list) {
			for (Tag t : list) {
				String v = t.m_7916_();
				if (written) {
					Component c = TextLine.parseJson(v);
					// Parsed pages lose their styling here, so a read followed by setPages stores
					// plain text.
					v = c == null ? v : c.getString();
				}
				out.add(v);
			}
		}
		return out;
	}

	/** Applies the pages; written books get plain text packed into the JSON format
	 * (and lose their filtered pages), other items the lines as-is. */
	public static void setPages(ItemStack s, List<String> pages) {
		ListTag list = new ListTag();
		boolean written = s.m_150930_(Items.f_42615_);
		for (String p : pages)
			list.add(StringTag.m_129297_(written
					? Component.Serializer.m_130703_(Component.m_237113_(p))
					: p));
		// Unlike the other setters, an empty page list is still written rather than removed.
		put(s, "pages", list);
		// The filtered pages would no longer match the rewritten pages, so they are dropped.
		if (written) put(s, "filtered_pages", null);
	}
}
