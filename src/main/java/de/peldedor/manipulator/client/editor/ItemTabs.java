/*
 * Builds the item editor's property tabs by adding widgets to a Form whose x, y and w act as a
 * moving cursor. Each tab method reads the screen's working stack, adds rows, and advances form.y
 * by the height it used, so the calling order sets the vertical layout. Widget callbacks write
 * straight into that stack through ItemModel, then call screen.changed() for small edits or
 * screen.rebuild() when the set of rows changes. Values that must survive a rebuild, such as
 * parsed text lines, the preset name and the NBT text, are cached in screen.state under string
 * keys.
 */
package de.peldedor.manipulator.client.editor;

import de.peldedor.core.preset.Preset;
import de.peldedor.manipulator.ModRegistry;
import de.peldedor.manipulator.client.ClientHooks;
import de.peldedor.manipulator.data.Caps;
import de.peldedor.manipulator.data.Keys;
import de.peldedor.manipulator.data.TextLine;
import de.peldedor.manipulator.data.Trims;
import de.peldedor.manipulator.server.ItemEditing;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.nbt.CollectionTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The property tabs. Each renders into a {@link Form} at absolute coordinates.
 *
 * <p>All fields write directly into the screen's working stack copy. Call
 * {@link EditorScreen#changed()} whenever the item really changed.
 */
final class ItemTabs {

	/**
	 * Vertical step between rows: the 16 px widget height plus a 2 px gap.
	 */
	static final int ROW = 18;

	private ItemTabs() {
	}

	/**
	 * Prefixes every key with "editor.manipulator.", so tr("count", 3) looks up
	 * "editor.manipulator.count" with 3 as its argument.
	 */
	static MutableComponent tr(String key, Object... args) {
		return Component.m_237110_("editor.manipulator." + key, args);
	}

	/**
	 * All buttons made here share the 16 px height that ROW assumes.
	 */
	static Widgets.FlatButton button(int x, int y, int w, Component label, Runnable press) {
		return new Widgets.FlatButton(x, y, w, 16, label, press);
	}

	/** Disables a widget and tells why via tooltip. */
	static void disable(net.minecraft.client.gui.components.AbstractWidget widget, boolean allowed) {
		// This only ever turns a widget off; an allowed widget keeps whatever state it already
		// had.
		if (!allowed) {
			widget.f_93623_ = false;
			widget.m_257544_(net.minecraft.client.gui.components.Tooltip.m_257550_(EditorScreen.notAllowed()));
		}
	}

	// ----- field helpers -----

	static Widgets.Field intField(EditorScreen screen, int x, int y, int w, int value, int min, int max,
			java.util.function.IntConsumer set) {
		// The field writes only values that parse and fall inside [min, max]; anything else just
		// sets the invalid flag and leaves the stack alone.
		Widgets.Field field = new Widgets.Field(screen.font(), x, y, w, 16, Component.m_237119_());
		// Eleven characters fit a minus sign plus the ten digits the filter below allows.
		field.m_94199_(11);
		field.m_94144_(Integer.toString(value));
		// The empty string and a lone "-" are allowed so the user can clear the field and start a
		// negative number; both then fail to parse and only mark the field invalid.
		field.m_94153_(v -> v.isEmpty() || v.equals("-") || v.matches("-?\\d{0,10}"));
		field.m_94151_(v -> {
			try {
				// Ten digits can still exceed the int range, for example "9999999999", which
				// throws here and lands in the catch.
				int n = Integer.parseInt(v);
				// With min 1 and max 255, typing "300" parses but is flagged invalid and never
				// reaches set.
				field.invalid = n < min || n > max;
				if (!field.invalid) {
					set.accept(n);
					screen.changed();
				}
			} catch (NumberFormatException ignored) {
				field.invalid = true;
			}
		});
		return field;
	}

	static Widgets.Field doubleField(EditorScreen screen, int x, int y, int w, double value,
			java.util.function.DoubleConsumer set) {
		Widgets.Field field = new Widgets.Field(screen.font(), x, y, w, 16, Component.m_237119_());
		field.m_94199_(16);
		field.m_94144_(fmt(value));
		// Allows only plain decimals, so exponents like "1e5" cannot be typed; partial inputs such
		// as "-" or "." pass the filter but fail to parse.
		field.m_94153_(v -> v.matches("-?\\d*\\.?\\d*"));
		field.m_94151_(v -> {
			try {
				double d = Double.parseDouble(v);
				// NaN or infinity is marked invalid rather than written.
				field.invalid = !Double.isFinite(d);
				if (!field.invalid) {
					set.accept(d);
					screen.changed();
				}
			} catch (NumberFormatException ignored) {
				field.invalid = true;
			}
		});
		return field;
	}

	/**
	 * Whole numbers below one billion print without a fraction: 3.0 gives "3" and -12.0 gives
	 * "-12", while 2.5 gives "2.5"; larger or fractional values fall back to Double.toString.
	 */
	static String fmt(double d) {
		return d == Math.rint(d) && Math.abs(d) < 1e9
				? Long.toString((long) d) : Double.toString(d);
	}

	// ----- one editable text line (name and lore entries) -----

	/** Edit box, color and gradient swatches, five styling toggles, optional remove button. */
	static void lineEditor(EditorScreen screen, Form form, TextLine line, Component hint,
			Runnable commit, Runnable remove) {
		// Every swatch, toggle and the remove button are this wide, and tail reserves their
		// combined width to the right of the edit box.
		int sq = 15; // styling square
		// 7 squares plus 7 px of gaps leaves 112 px; a remove button adds 17. With form.w 300 the
		// box is 188 px wide, or 171 px with a remove button.
		int tail = sq * 7 + 7 + (remove != null ? sq + 2 : 0);
		int fw = form.w - tail;
		Widgets.Field field = form.add(new Widgets.Field(screen.font(), form.x, form.y, fw, 16, hint));
		field.m_94199_(256);
		field.m_94144_(line.text);
		field.m_94151_(v -> {
			// Skipping unchanged text avoids touching the line and marking the item changed when
			// the field is only refreshed.
			if (!v.equals(line.text)) {
				line.text = v;
				line.touch();
				commit.run();
				screen.changed();
			}
		});
		// Raw lines get a tooltip so the user knows the text is kept as stored.
		if (line.isRaw()) {
			field.m_257544_(net.minecraft.client.gui.components.Tooltip
					.m_257550_(tr("text.raw")));
		}

		int x = form.x + fw + 2;
		// The main-color callback calls commit but not screen.changed().
		form.add(new Widgets.Swatch(x, form.y, sq, 16, () -> line.color, // main color
				() -> screen.openColor(tr("text.color"), line.color, true, c -> {
					line.color = c;
					line.touch();
					commit.run();
				}))).m_257544_(net.minecraft.client.gui.components.Tooltip.m_257550_(tr("text.color")));
		x += sq + 1;
		form.add(new Widgets.Swatch(x, form.y, sq, 16, () -> line.color2, // gradient end
				() -> screen.openColor(tr("text.gradient"), line.color2, true, c -> {
					line.color2 = c;
					// A negative color means unset; choosing a gradient end while the main color
					// is unset starts the gradient from white, 0xFFFFFF.
					if (c >= 0 && line.color < 0) line.color = 0xFFFFFF;
					line.touch();
					commit.run();
				}))).m_257544_(net.minecraft.client.gui.components.Tooltip
						.m_257550_(tr("text.gradient_tip")));
		x += sq + 2;

		// The three arrays run in parallel and must keep the index order that flag and setFlag
		// use: 0 bold, 1 italic, 2 underline, 3 strikethrough, 4 the last style.
		String[] letters = {"B", "I", "U", "S", "O"};
		ChatFormatting[] fmts = {ChatFormatting.BOLD, ChatFormatting.ITALIC, ChatFormatting.UNDERLINE,
				ChatFormatting.STRIKETHROUGH, ChatFormatting.OBFUSCATED};
		String[] keys = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};
		for (int i = 0; i < 5; i++) {
			int idx = i;
			// The fifth toggle is labelled "?" in reset style instead of its own format, which
			// would draw changing random glyphs.
			Component label = Component.m_237113_(idx == 4 ? "?" : letters[i])
					.m_130940_(idx == 4 ? ChatFormatting.RESET : fmts[i]);
			form.add(new Widgets.StyleToggle(x, form.y, sq, label,
					() -> flag(line, idx), v -> {
						setFlag(line, idx, v);
						line.touch();
						commit.run();
						screen.changed();
					})).m_257544_(net.minecraft.client.gui.components.Tooltip
							.m_257550_(tr("text." + keys[i])));
			x += sq;
		}
		if (remove != null) {
			form.add(new Widgets.FlatButton(x + 2, form.y, sq, 16, Component.m_237113_("×"), remove)
					.style(Widgets.Style.DANGER)).m_257544_(
							net.minecraft.client.gui.components.Tooltip.m_257550_(tr("remove")));
		}
		// The whole editor takes one row whatever its contents.
		form.y += ROW;
	}

	private static boolean flag(TextLine line, int i) {
		return switch (i) {
			case 0 -> line.bold;
			case 1 -> line.italic;
			case 2 -> line.underlined;
			case 3 -> line.strikethrough;
			default -> line.obfuscated;
		};
	}

	private static void setFlag(TextLine line, int i, boolean v) {
		switch (i) {
			case 0 -> line.bold = v;
			case 1 -> line.italic = v;
			case 2 -> line.underlined = v;
			case 3 -> line.strikethrough = v;
			default -> line.obfuscated = v;
		}
	}

	// ----- wrapping choice grid (shared by material, model, trim pattern, trim material) -----

	/** Lays out item buttons in as many columns as fit. Calls {@code press} with the chosen entry. */
	static <T> void grid(Form form, List<T> values, Function<T, ItemStack> icon,
			Function<T, Component> tip, java.util.function.Predicate<T> selected, Consumer<T> press,
			boolean allowed) {
		int size = 18;
		// Buttons are 18 px with a 2 px gap, so each column takes 20 px, and the extra 2 covers
		// the missing trailing gap. With w 178 that gives 180 / 20 = 9 columns, and at least one
		// column on very narrow forms.
		int cols = Math.max(1, (form.w + 2) / (size + 2));
		int i = 0;
		for (T v : values) {
			int x = form.x + (i % cols) * (size + 2);
			int y = form.y + (i / cols) * (size + 2);
			// Icons are supplied lazily, while the tooltip is computed once when the button is
			// made.
			Widgets.ItemButton button = form.add(new Widgets.ItemButton(x, y, size,
					() -> icon.apply(v), tip.apply(v), () -> press.accept(v)));
			button.selected(selected.test(v));
			button.style(Widgets.Style.GHOST);
			disable(button, allowed);
			i++;
		}
		// Rounds the row count up: 10 values in 9 columns use 2 rows, so y advances by 42; an
		// empty list advances only 2.
		form.y += ((values.size() + cols - 1) / cols) * (size + 2) + 2;
	}

	// ============================= tab: general =============================

	static void general(EditorScreen screen, Form form) {
		ItemStack stack = screen.work;
		Caps caps = screen.caps();

		form.caption("editor.manipulator.section.stack");
		// Stacks that cannot hold more than one item get a hint instead of a count slider.
		int max = stack.m_41741_();
		if (max > 1) {
			// The slider runs from 1 to the max stack size in steps of 1, and its value is rounded
			// back to an int count.
			Widgets.FlatSlider count = form.add(new Widgets.FlatSlider(form.x, form.y, form.w, 16,
					1, max, 1, stack.m_41613_(), v -> tr("count", (int) v), v -> {
						screen.work.m_41764_((int) Math.round(v));
						screen.changed();
					}));
			disable(count, caps.count());
			form.y += ROW + 2;
		} else {
			form.hint(tr("count_single"));
		}

		if (stack.m_41763_()) {
			form.caption("editor.manipulator.section.durability");
			int maxDmg = stack.m_41776_();
			// The slider shows remaining durability, not damage: with maxDmg 250 and damage 50 it
			// starts at 200, and dragging it to 230 stores damage 20.
			Widgets.FlatSlider dur = form.add(new Widgets.FlatSlider(form.x, form.y, form.w, 16,
					0, maxDmg, 1, maxDmg - stack.m_41773_(),
					v -> tr("durability", (int) v, maxDmg), v -> {
						screen.work.m_41721_(maxDmg - (int) Math.round(v));
						screen.changed();
					}));
			// When repair is not allowed the slider stays usable and only gets a tooltip.
			if (!caps.repair()) {
				dur.m_257544_(net.minecraft.client.gui.components.Tooltip
						.m_257550_(tr("repair_not_allowed")));
			}
			form.y += ROW + 2;

			Widgets.Toggle unb = form.add(new Widgets.Toggle(form.x, form.y, form.w, 16,
					tr("unbreakable"), () -> screen.work.m_41783_() != null
							&& screen.work.m_41783_().m_128471_("Unbreakable"),
					v -> {
						ItemModel.put(screen.work, "Unbreakable",
								v ? net.minecraft.nbt.ByteTag.f_128257_ : null);
						screen.changed();
					}));
			// The toggle stays enabled on an item that is already unbreakable, so the flag can
			// still be switched off without repair rights.
			disable(unb, caps.repair() || ItemModel.getInt(stack, "Unbreakable", 0) != 0);
			form.y += ROW + 2;
		}

		form.caption("editor.manipulator.section.hide");
		String[] names = {"enchantments", "attributes", "unbreakable", "can_destroy", "can_place",
				"additional", "dye", "trim"};
		// Eight toggles are laid out in two columns split by a 4 px gap.
		int colW = (form.w - 4) / 2;
		for (int i = 0; i < names.length; i++) {
			// The flag bit follows the names order: hiding "enchantments" (bit 1) and "dye" (bit
			// 64) stores HideFlags 65.
			int bit = 1 << i;
			int x = form.x + (i % 2) * (colW + 4);
			int y = form.y + (i / 2) * ROW;
			form.add(new Widgets.Toggle(x, y, colW, 16, tr("hide." + names[i]),
					() -> (ItemModel.getInt(screen.work, "HideFlags", 0) & bit) != 0,
					v -> {
						int flags = ItemModel.getInt(screen.work, "HideFlags", 0);
						flags = v ? flags | bit : flags & ~bit;
						// Clearing the last bit removes the HideFlags tag instead of storing 0.
						ItemModel.put(screen.work, "HideFlags",
								flags == 0 ? null : net.minecraft.nbt.IntTag.m_128679_(flags));
						screen.changed();
					}));
		}
		// Rounds up to whole rows: 8 names take 4 rows.
		form.y += ((names.length + 1) / 2) * ROW + 2;

		if (caps.survival()) {
			form.caption("editor.manipulator.section.survival");
			form.hint(tr("survival_info", caps.costChange(), caps.costEnchant(),
					caps.costAttribute(), caps.costMaterial()));
		}
	}

	// ============================= tab: text =============================

	static void text(EditorScreen screen, Form form) {
		// The parsed lines are cached in state so that rebuilds, which happen after adds and
		// removes, keep editing the same TextLine objects instead of re-reading the stack.
		TextLine name = (TextLine) screen.state.computeIfAbsent("text.name",
				k -> ItemModel.name(screen.work));
		@SuppressWarnings("unchecked")
		List<TextLine> lore = (List<TextLine>) screen.state.computeIfAbsent("text.lore",
				k -> ItemModel.lore(screen.work));

		form.caption("editor.manipulator.section.name");
		// The item's plain name serves as the placeholder, and the name line has no remove button.
		lineEditor(screen, form, name, Component.m_237113_(screen.work.m_41720_().m_41466_().getString()),
				() -> ItemModel.setName(screen.work, name), null);
		form.hint(tr("name_hint"));

		int maxLore = screen.caps().maxLoreLines();
		form.caption(tr("section.lore", lore.size(), maxLore));
		// idx is captured per row; removing shifts later indices, which is why the remove callback
		// rebuilds the tab.
		for (int i = 0; i < lore.size(); i++) {
			TextLine line = lore.get(i);
			int idx = i;
			lineEditor(screen, form, line, tr("lore_line", i + 1),
					() -> ItemModel.setLore(screen.work, lore), () -> {
						lore.remove(idx);
						ItemModel.setLore(screen.work, lore);
						screen.rebuild();
					});
		}
		Widgets.FlatButton add = form.add(button(form.x, form.y, Math.min(form.w, 120),
				tr("add_line"), () -> {
					// New lore lines start gray, 0xAAAAAA.
					TextLine newLine = new TextLine("");
					newLine.color = 0xAAAAAA;
					lore.add(newLine);
					ItemModel.setLore(screen.work, lore);
					screen.rebuild();
				}));
		// Only deactivated, without the tooltip that disable() adds, once the caps' lore line
		// limit is reached.
		add.f_93623_ = lore.size() < maxLore;
		form.y += ROW + 4;

		form.caption("editor.manipulator.section.tooltip");
		int start = form.y;
		// The preview lists the current tooltip lines and stops after the line that pushes it past
		// 200 px.
		for (Component c : screen.tooltip()) {
			form.add(new Widgets.Label(form.x + 4, form.y, form.w - 8, 10, () -> c, Theme.TEXT));
			form.y += 10;
			if (form.y - start > 200) break;
		}
	}

	// ============================= tab: enchantments =============================

	static void enchants(EditorScreen screen, Form form) {
		Caps caps = screen.caps();
		List<ItemModel.Ench> list = ItemModel.enchants(screen.work);
		// For the two items checked here, every enchantment counts as fitting the stack.
		boolean book = screen.work.m_150930_(Items.f_42690_) || screen.work.m_150930_(Items.f_42517_);

		form.caption(tr("section.enchants", list.size()));
		if (!caps.enchants()) form.hint(EditorScreen.notAllowed());

		for (int i = 0; i < list.size(); i++) {
			ItemModel.Ench row = list.get(i);
			Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(row.id);
			int idx = i;
			int btn = 15, lvlW = 34;
			// Reserves room for three 15 px buttons, the 34 px level field and 6 px of gaps: with
			// w 200 the label gets 115 px.
			int labelW = form.w - (btn * 3 + lvlW + 6);
			boolean fits = ench != null && (book || ench.m_6081_(screen.work));
			boolean clash = false;
			// A row clashes when any other entry with a known enchantment fails the compatibility
			// check against it.
			for (ItemModel.Ench other : list) {
				Enchantment otherEnch = ForgeRegistries.ENCHANTMENTS.getValue(other.id);
				if (other != row && otherEnch != null && ench != null && !otherEnch.m_44695_(ench)) clash = true;
			}
			// Priority: an unknown id shows red, a clash gold, an applicable enchantment normal,
			// and anything else muted.
			int color = ench == null ? Theme.DANGER : clash ? Theme.GOLD : fits ? Theme.TEXT : Theme.MUTED;
			Component label = ench == null
					? Component.m_237113_(row.id.toString())
					: Component.m_237115_(ench.m_44704_());
			Widgets.Label nameLabel = form.add(new Widgets.Label(form.x + 2, form.y, labelW - 4, 16,
					() -> label, color));
			List<Component> tipLines = new ArrayList<>();
			tipLines.add(Component.m_237113_(row.id.toString()).m_130940_(ChatFormatting.GRAY));
			if (ench != null) {
				tipLines.add(tr("enchant.max", ench.m_6586_()));
				if (!fits) tipLines.add(tr("enchant.unfit").m_130940_(ChatFormatting.GRAY));
				if (clash) tipLines.add(tr("enchant.clash").m_130940_(ChatFormatting.GOLD));
			}
			nameLabel.m_257544_(net.minecraft.client.gui.components.Tooltip
					.m_257550_(Component.m_237119_().m_7220_(join(tipLines))));

			int x = form.x + labelW;
			// Levels are kept between 1 and 255; the field's responder is the one place that
			// stores the list.
			Widgets.Field lvl = intField(screen, x + btn + 1, form.y, lvlW, row.level, 1, 255, v -> {
				row.level = v;
				ItemModel.setEnchants(screen.work, list);
			});
			form.add(button(x, form.y, btn, Component.m_237113_("−"), () -> {
				// The buttons only update row.level and the field text and clamp to 1..255;
				// storing the list is left to the level field.
				row.level = Math.max(1, row.level - 1);
				lvl.m_94144_(Integer.toString(row.level));
			}));
			form.add(lvl);
			form.add(button(x + btn + lvlW + 2, form.y, btn, Component.m_237113_("+"), () -> {
				row.level = Math.min(255, row.level + 1);
				lvl.m_94144_(Integer.toString(row.level));
			}));
			form.add(new Widgets.FlatButton(x + btn * 2 + lvlW + 4, form.y, btn, 16,
					Component.m_237113_("×"), () -> {
						// Uses the captured index, so the tab is rebuilt right after to renumber
						// the rows.
						list.remove(idx);
						ItemModel.setEnchants(screen.work, list);
						screen.rebuild();
					}).style(Widgets.Style.DANGER));
			form.y += ROW;
		}
		if (list.isEmpty()) form.hint(tr("enchant.none"));

		form.gap(2);
		// One row gives each button its text width plus 14 px padding; otherwise the first two
		// split the width and the clear button gets a row of its own.
		Component[] labels = {
				tr("enchant.add"), tr("enchant.all_max"), tr("enchant.clear")};
		int[] widths = new int[3];
		// The 8 starts the sum with the two 4 px gaps between the three buttons.
		int sum = 8;
		for (int i = 0; i < 3; i++) {
			widths[i] = screen.font().m_92852_(labels[i]) + 14;
			sum += widths[i];
		}
		boolean oneRow = sum <= form.w;
		if (oneRow) {
			// Leftover width is shared evenly, and the clear button takes the rounding remainder.
			// Example: text widths 40, 60 and 35 give 54, 74 and 49, sum 185; with w 200 each
			// gains 5 and clear becomes 200 - 59 - 79 - 8 = 54.
			int extra = (form.w - sum) / 3;
			for (int i = 0; i < 3; i++) widths[i] += extra;
			widths[2] = form.w - widths[0] - widths[1] - 8;
		} else {
			// Two rows: with w 150 the first two get 73 px each and clear spans the full 150.
			widths[0] = (form.w - 4) / 2;
			widths[1] = form.w - widths[0] - 4;
			widths[2] = form.w;
		}
		Widgets.FlatButton add = form.add(button(form.x, form.y, widths[0], labels[0], () -> pickEnchant(screen, list))
				.style(Widgets.Style.ACCENT));
		disable(add, caps.enchants());
		// Adds every applicable non-curse enchantment at its max level, skipping any that is
		// incompatible with one already chosen.
		net.minecraft.client.gui.components.Tooltip tip = net.minecraft.client.gui.components.Tooltip
				.m_257550_(tr("enchant.all_max_tip"));
		Widgets.FlatButton all = form.add(button(form.x + widths[0] + 4, form.y, widths[1], labels[1], () -> {
			List<Enchantment> chosen = new ArrayList<>();
			// Existing entries seed the list; unknown ids become null and are ignored by the check
			// below.
			list.forEach(entry -> chosen.add(ForgeRegistries.ENCHANTMENTS.getValue(entry.id)));
			for (Enchantment en : ForgeRegistries.ENCHANTMENTS) {
				if (!book && !en.m_6081_(screen.work)) continue;
				if (en.m_6589_()) continue;
				// Also rejects an enchantment already present, since it must differ from every
				// chosen one.
				if (!chosen.stream().allMatch(other -> other == null || (other != en && other.m_44695_(en)))) continue;
				chosen.add(en);
				list.add(new ItemModel.Ench(ForgeRegistries.ENCHANTMENTS.getKey(en), en.m_6586_()));
			}
			// Written once after the loop; entries were appended in registry order at max level.
			ItemModel.setEnchants(screen.work, list);
			screen.rebuild();
		}));
		all.m_257544_(tip);
		disable(all, caps.enchants());
		if (!oneRow) form.y += ROW;
		form.add(button(oneRow ? form.x + widths[0] + widths[1] + 8 : form.x, form.y, widths[2], labels[2], () -> {
			list.clear();
			ItemModel.setEnchants(screen.work, list);
			screen.rebuild();
		}).style(Widgets.Style.DANGER));
		form.y += ROW + 4;

		form.hint(tr("enchant.limits", caps.maxEnchantLevel()));
		if (caps.vanillaRules()) form.hint(tr("enchant.vanilla_rules"));
		else if (!caps.allowIncompatible()) form.hint(tr("enchant.no_incompatible"));
	}

	static Component join(List<Component> lines) {
		MutableComponent out = Component.m_237119_();
		for (int i = 0; i < lines.size(); i++) {
			// Puts a newline only between lines, so the result has no trailing break.
			if (i > 0) out.m_130946_("\n");
			out.m_7220_(lines.get(i));
		}
		return out;
	}

	private static void pickEnchant(EditorScreen screen, List<ItemModel.Ench> list) {
		boolean book = screen.work.m_150930_(Items.f_42690_) || screen.work.m_150930_(Items.f_42517_);
		List<ListPicker.Entry<ResourceLocation>> entries = new ArrayList<>();
		for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS) {
			ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
			// Enchantments already on the item are left out of the picker.
			if (list.stream().anyMatch(x -> x.id.equals(id))) continue;
			boolean fits = book || enchantment.m_6081_(screen.work);
			// Every enchantment gets the same empty stack as its icon; its id string is passed
			// along with the name.
			entries.add(new ListPicker.Entry<>(id, Component.m_237115_(enchantment.m_44704_()),
					ItemStack.f_41583_, id.toString(),
					enchantment.m_6589_() ? Theme.DANGER : fits ? Theme.TEXT : Theme.FAINT));
		}
		// Sorting keys on the display color, so entries drawn in Theme.FAINT (not applicable to
		// this item) sink below the rest, then by name. Changing that color constant here or above
		// changes the order too.
		entries.sort(java.util.Comparator
				.comparing((ListPicker.Entry<ResourceLocation> en) -> en.color() == Theme.FAINT ? 1 : 0)
				.thenComparing(en -> en.name().getString()));
		screen.openList(tr("enchant.pick"), entries, null, picked -> {
			Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(picked);
			// An id missing from the registry gets level 1; otherwise the new entry starts at max
			// level.
			list.add(new ItemModel.Ench(picked, ench == null ? 1 : ench.m_6586_()));
			ItemModel.setEnchants(screen.work, list);
			screen.rebuild();
		});
	}

	// ============================= tab: attributes =============================

	private static final String[] SLOTS = {"", "mainhand", "offhand", "head", "chest", "legs", "feet"};

	static void attributes(EditorScreen screen, Form form) {
		Caps caps = screen.caps();
		// The list is read fresh from the stack on every build and written back whole after each
		// change.
		List<ItemModel.Attr> list = ItemModel.attributes(screen.work);

		form.caption(tr("section.attributes", list.size(), caps.maxAttributeModifiers()));
		if (!caps.attributes()) form.hint(EditorScreen.notAllowed());
		form.hint(tr("attr.replace_hint"));

		for (int i = 0; i < list.size(); i++) {
			ItemModel.Attr attrEntry = list.get(i);
			int idx = i;
			// Ids without a registered attribute fall back to the raw id as their label.
			Attribute attr = ForgeRegistries.ATTRIBUTES.getValue(attrEntry.attribute);
			Component name = attr == null
					? Component.m_237113_(attrEntry.attribute.toString())
					: Component.m_237115_(attr.m_22087_());
			// Click the name to exchange the attribute; amount, operation and slot stay.
			form.add(button(form.x, form.y, form.w - 17, name,
					() -> pickAttribute(screen, attrEntry.attribute, id -> {
						// Only the attribute id changes here; amount, operation and slot of the
						// entry are kept.
						attrEntry.attribute = id;
						ItemModel.setAttributes(screen.work, list);
						screen.rebuild();
					}))).m_257544_(net.minecraft.client.gui.components.Tooltip
							.m_257550_(Component.m_237113_(attrEntry.attribute.toString())));
			form.add(new Widgets.FlatButton(form.x + form.w - 15, form.y, 15, 16,
					Component.m_237113_("×"), () -> {
						list.remove(idx);
						ItemModel.setAttributes(screen.work, list);
						screen.rebuild();
					}).style(Widgets.Style.DANGER));
			form.y += ROW;

			// amount, operation, slot
			int amountW = Math.max(46, form.w / 4);
			int rest = form.w - amountW - 4;
			form.add(doubleField(screen, form.x, form.y, amountW, attrEntry.amount,
					v -> {
						attrEntry.amount = v;
						ItemModel.setAttributes(screen.work, list);
					})).m_257544_(net.minecraft.client.gui.components.Tooltip
							.m_257550_(tr("attr.amount")));
			// Operations 0, 1 and 2 are stored as plain ints and labelled through "attr.op.N".
			form.add(new Widgets.Cycle<>(form.x + amountW + 2, form.y, rest / 2, 16,
					Component.m_237119_(), List.of(0, 1, 2),
					v -> tr("attr.op." + v), () -> attrEntry.operation, v -> {
						attrEntry.operation = v;
						ItemModel.setAttributes(screen.work, list);
					})).m_257544_(net.minecraft.client.gui.components.Tooltip
							.m_257550_(tr("attr.op_tip")));
			form.add(new Widgets.Cycle<>(form.x + amountW + 4 + rest / 2, form.y, rest - rest / 2, 16,
					Component.m_237119_(), List.of(SLOTS),
					v -> tr("slot." + (v.isEmpty() ? "any" : v)), () -> attrEntry.slot, v -> {
						attrEntry.slot = v;
						ItemModel.setAttributes(screen.work, list);
					}));
			form.y += ROW + 4;
		}

		// Add and restore-defaults buttons.
		int bw = (form.w - 4) / 2;
		Widgets.FlatButton add = form.add(button(form.x, form.y, bw, tr("attr.add"), () -> pickAttribute(
				screen, null, id -> {
					// A fresh modifier defaults to the slot the held item fits, feet on boots, head on
					// a helmet, everything else is mainhand.
					Item held = screen.work.m_41720_();
					// Armor uses its own slot name; any other item gets mainhand.
					String slot = held instanceof ArmorItem ar
							? ar.m_40402_().m_20751_() : "mainhand";
					// A new modifier starts at amount 1.0 with operation 0.
					list.add(new ItemModel.Attr(id, 1.0, 0, slot));
					ItemModel.setAttributes(screen.work, list);
					screen.rebuild();
				})).style(Widgets.Style.ACCENT));
		// Adding stops at the caps' modifier limit; the defaults button below has no such count
		// check.
		disable(add, caps.attributes() && list.size() < caps.maxAttributeModifiers());
		Widgets.FlatButton defs = form.add(button(form.x + bw + 4, form.y, form.w - bw - 4, tr("attr.defaults"),
				() -> {
					// The real default modifiers of the item, gathered across all slots, each as its
					// own entry. Never duplicates an existing modifier.
					for (net.minecraft.world.entity.EquipmentSlot slot
							: net.minecraft.world.entity.EquipmentSlot.values()) {
						screen.work.m_41720_().m_7167_(slot).forEach((at, mod) -> {
							ResourceLocation id =
									ForgeRegistries.ATTRIBUTES.getKey(at);
							// Attributes with no registry key are skipped because an entry needs
							// an id.
							if (id == null) return;
							// Duplicates are detected by modifier UUID together with slot name, so
							// the same default may be listed under several slots.
							if (list.stream().anyMatch(x -> x.uuid.equals(mod.m_22209_())
									&& x.slot.equals(slot.m_20751_()))) return;
							ItemModel.Attr added = new ItemModel.Attr(id, mod.m_22218_(),
									mod.m_22217_().m_22235_(), slot.m_20751_());
							// The default's UUID and name are copied so a later defaults press
							// finds this entry again.
							added.uuid = mod.m_22209_();
							added.name = mod.m_22214_();
							list.add(added);
						});
					}
					ItemModel.setAttributes(screen.work, list);
					screen.rebuild();
				}));
		defs.m_257544_(net.minecraft.client.gui.components.Tooltip
				.m_257550_(tr("attr.defaults_tip")));
		disable(defs, caps.attributes());
		form.y += ROW + 4;
		form.hint(tr("attr.limits", caps.maxAttributeAmount()));
	}

	/** Opens the attribute picker. Calls {@code pick} with the chosen attribute. */
	private static void pickAttribute(EditorScreen screen, ResourceLocation selected,
			Consumer<ResourceLocation> pick) {
		// Every registered attribute is offered, with an empty icon.
		List<ListPicker.Entry<ResourceLocation>> entries = new ArrayList<>();
		for (Attribute attr : ForgeRegistries.ATTRIBUTES) {
			ResourceLocation id = ForgeRegistries.ATTRIBUTES.getKey(attr);
			entries.add(ListPicker.Entry.of(id, Component.m_237115_(attr.m_22087_()),
					ItemStack.f_41583_, id.toString()));
		}
		entries.sort(java.util.Comparator.comparing(e -> e.name().getString()));
		// The current id is handed to the picker as the selected entry; null when adding.
		screen.openList(tr("attr.pick"), entries, selected, pick);
	}

	// ============================= tab: armor =============================

	static void armor(EditorScreen screen, Form form) {
		if (!(screen.work.m_41720_() instanceof ArmorItem real)) {
			// Non-armor items only get the trim section.
			trims(screen, form);
			return;
		}
		Caps caps = screen.caps();

		form.caption("editor.manipulator.section.material");
		// Offers the item itself and every swap-compatible item.
		List<Item> swaps = new ArrayList<>();
		for (Item item : ForgeRegistries.ITEMS) {
			// The item itself is kept in the list so the grid can mark the current choice.
			if (item == real || ItemEditing.swapCompatible(real, item)) swaps.add(item);
		}
		// A lone entry means no alternative material exists, so a hint replaces the grid.
		if (swaps.size() > 1) {
			grid(form, swaps, ItemStack::new, Item::m_41466_,
					candidate -> candidate == screen.work.m_41720_(), candidate -> {
				// Picking the current item does nothing.
				if (candidate == screen.work.m_41720_()) return;
				// The new stack keeps the count, and the stored tag is carried across so
				// enchantments, name and the rest stay.
				ItemStack swapped = new ItemStack(candidate, screen.work.m_41613_());
				// Everything the item carries survives the material change.
				swapped.m_41751_(screen.work.m_41783_() == null
						? null : screen.work.m_41783_().m_6426_());
				screen.replaceWork(swapped);
			}, caps.material());
			form.hint(tr("material_hint"));
		} else {
			form.hint(tr("material_none"));
		}

		form.caption("editor.manipulator.section.model");
		// The currently stored model key, or null when none is set.
		String current = Keys.armor(screen.work);
		List<String> mats = new ArrayList<>();
		// The empty string is the "original model" choice and always comes first.
		mats.add("");
		for (Map.Entry<String, Item> mapEntry : ClientHooks.armorMaterials().entrySet()) {
			// A material without a piece for this slot is not a choice.
			if (ClientHooks.armorPiece(mapEntry.getKey(), real.m_266204_()) != null) mats.add(mapEntry.getKey());
		}
		grid(form, mats,
				m -> m.isEmpty() ? new ItemStack(Items.f_42127_)
						: new ItemStack(ClientHooks.armorPiece(m, real.m_266204_())),
				m -> m.isEmpty() ? tr("model.original")
						: tr("model.of", ClientHooks.armorPiece(m, real.m_266204_()).m_41466_(), m),
				m -> m.isEmpty() ? current == null : m.equals(current),
				m -> {
					// Choosing the item's own material counts like the original and removes the
					// key instead of storing a redundant value.
					boolean own = m.isEmpty() || m.equals(((ArmorItem) screen.work.m_41720_())
							.m_40401_().m_6082_());
					ItemModel.put(screen.work, Keys.ARMOR,
							own ? null : StringTag.m_129297_(m));
					screen.rebuild(); // dyeability can change with the model
				}, true); // purely cosmetic, always allowed
		form.hint(tr("model_hint"));

		trims(screen, form);

		// Dyeability counts either the real item or the piece whose model is shown, so a model
		// swap can add or remove the dye row.
		boolean dyeable = real instanceof net.minecraft.world.item.DyeableLeatherItem
				|| (current != null && ClientHooks.armorPiece(
						current, real.m_266204_()) instanceof net.minecraft.world.item.DyeableLeatherItem);
		if (dyeable) {
			form.caption("editor.manipulator.section.dye");
			dyeRow(screen, form);
		}
	}

	/** The shared color row, dyeable items and leather armor edit the same vanilla tag. */
	static void dyeRow(EditorScreen screen, Form form) {
		// -1 stands for no color in both the swatch and the label.
		form.add(new Widgets.Swatch(form.x, form.y, 30, 16,
				() -> ItemModel.getInt(screen.work, "display.color", -1),
				() -> screen.openColor(tr("section.dye"),
						ItemModel.getInt(screen.work, "display.color", -1), true, v -> {
							ItemModel.put(screen.work, "display.color",
									v < 0 ? null : net.minecraft.nbt.IntTag.m_128679_(v));
							screen.changed();
						})));
		form.add(new Widgets.Label(form.x + 36, form.y, form.w - 36, 16, () -> {
			int v = ItemModel.getInt(screen.work, "display.color", -1);
			// Formats as six hex digits: 0xA06540 shows "#A06540".
			return v < 0 ? tr("dye.none") : Component.m_237113_(String.format("#%06X", v));
		}, Theme.MUTED));
		form.y += ROW + 2;
	}

	private static void trims(EditorScreen screen, Form form) {
		// Pattern and material registries come from the client level's registry access.
		net.minecraft.core.RegistryAccess access = net.minecraft.client.Minecraft.m_91087_()
				.f_91073_.m_9598_();
		net.minecraft.core.Registry<net.minecraft.world.item.armortrim.TrimPattern> patterns =
				access.m_175515_(net.minecraft.core.registries.Registries.f_266063_);
		net.minecraft.core.Registry<net.minecraft.world.item.armortrim.TrimMaterial> materials =
				access.m_175515_(net.minecraft.core.registries.Registries.f_266076_);

		CompoundTag trim = ItemModel.get(screen.work, "Trim") instanceof CompoundTag t
				? t : null;
		// pat and mat are read once per build; every choice below rebuilds so they stay current.
		String pat = trim == null ? "" : trim.m_128461_("pattern");
		String mat = trim == null ? "" : trim.m_128461_("material");

		form.caption("editor.manipulator.section.trim");
		// Items outside the trim tag still get the editor, with a gold warning.
		if (!Trims.tagged(screen.work.m_41720_())) form.hint(tr("trim.untagged"), Theme.GOLD);
		form.label(() -> tr("trim.pattern"), Theme.MUTED);
		List<String> pats = new ArrayList<>();
		// The empty entry means no trim and leads the pattern grid.
		pats.add("");
		patterns.m_6566_().stream().map(ResourceLocation::toString).sorted().forEach(pats::add);
		grid(form, pats,
				p -> p.isEmpty() ? new ItemStack(Items.f_42127_)
						: new ItemStack(patterns.m_7745_(new ResourceLocation(p)).f_265847_().m_203334_()),
				p -> p.isEmpty() ? tr("trim.none")
						: patterns.m_7745_(new ResourceLocation(p)).f_265850_(),
				p -> p.equals(pat), p -> {
					if (p.isEmpty()) {
						// Removing the trim also drops the custom color so no orphan value is
						// left.
						ItemModel.put(screen.work, "Trim", null);
						ItemModel.put(screen.work, Keys.TRIM_COLOR, null);
					} else {
						CompoundTag newTrim = new CompoundTag();
						newTrim.m_128359_("pattern", p);
						// A new trim keeps the current material or, with none, uses the custom
						// pseudo-material and seeds the color 0x2EC4B6 unless a color is already
						// set.
						newTrim.m_128359_("material", mat.isEmpty() ? Keys.CUSTOM_TRIM.toString() : mat);
						ItemModel.put(screen.work, "Trim", newTrim);
						if (mat.isEmpty() && ItemModel.get(screen.work, Keys.TRIM_COLOR) == null) {
							ItemModel.put(screen.work, Keys.TRIM_COLOR,
									net.minecraft.nbt.IntTag.m_128679_(0x2EC4B6));
						}
					}
					screen.rebuild();
				}, true);

		// Without a trim only the pattern grid is shown.
		if (trim == null) return;

		form.label(() -> tr("trim.material"), Theme.MUTED);
		List<String> mats = new ArrayList<>();
		// The custom pseudo-material leads the grid.
		materials.m_6566_().stream().map(ResourceLocation::toString)
				.sorted(java.util.Comparator.comparing((String m) -> m.equals(Keys.CUSTOM_TRIM.toString()) ? 0 : 1)
						.thenComparing(m -> m))
				.forEach(mats::add);
		grid(form, mats,
				m -> m.equals(Keys.CUSTOM_TRIM.toString())
						? new ItemStack(ModRegistry.MANIPULATOR.get())
						: new ItemStack(materials.m_7745_(new ResourceLocation(m)).f_265970_()
								.m_203334_()),
				m -> materials.m_7745_(new ResourceLocation(m)).f_266021_(),
				m -> m.equals(mat), m -> {
					// The material is written into a new compound built from the trim, so the
					// stored pattern is kept.
					CompoundTag copy = trim.m_6426_();
					copy.m_128359_("material", m);
					ItemModel.put(screen.work, "Trim", copy);
					// Only the custom material uses the separate color key; switching to a
					// registry material removes it.
					if (m.equals(Keys.CUSTOM_TRIM.toString())) {
						if (ItemModel.get(screen.work, Keys.TRIM_COLOR) == null) {
							ItemModel.put(screen.work, Keys.TRIM_COLOR,
									net.minecraft.nbt.IntTag.m_128679_(0x2EC4B6));
						}
					} else {
						ItemModel.put(screen.work, Keys.TRIM_COLOR, null);
					}
					screen.rebuild();
				}, true);

		// The color editor appears only while the custom material is selected.
		if (mat.equals(Keys.CUSTOM_TRIM.toString())) {
			form.label(() -> tr("trim.color"), Theme.MUTED);
			form.add(new Widgets.Swatch(form.x, form.y, 30, 16,
					() -> Keys.trimColor(screen.work),
					() -> screen.openColor(tr("trim.color"), Keys.trimColor(screen.work), false,
							v -> {
								ItemModel.put(screen.work, Keys.TRIM_COLOR,
										net.minecraft.nbt.IntTag.m_128679_(v & 0xFFFFFF));
								screen.changed();
							})));
			form.add(new Widgets.Label(form.x + 36, form.y, form.w - 36, 16, () -> Component
					.m_237113_(String.format("#%06X", Math.max(0, Keys.trimColor(screen.work)))),
					Theme.MUTED));
			form.y += ROW + 2;
			form.hint(tr("trim.custom_hint"));
		}
	}

	// ============================= tab: look =============================

	static void look(EditorScreen screen, Form form) {
		// glint -----------------------------------------------------------
		form.caption("editor.manipulator.section.glint");
		// Three states: 0 leaves the glint key unset (item default), 1 stores true and 2 stores
		// false.
		form.add(new Widgets.Cycle<>(form.x, form.y, form.w, 16, tr("glint"),
				List.of(0, 1, 2), v -> tr("glint." + v),
				() -> {
					Boolean glint = Keys.glint(screen.work);
					return glint == null ? 0 : glint ? 1 : 2;
				},
				v -> {
					ItemModel.put(screen.work, Keys.GLINT,
							v == 0 ? null : net.minecraft.nbt.ByteTag.m_128273_(v == 1));
					screen.changed();
				}));
		form.y += ROW + 2;

		// glow ------------------------------------------------------------
		form.caption("editor.manipulator.section.glow");
		int sw = 30;
		form.add(new Widgets.Toggle(form.x, form.y, form.w - sw - 4, 16, tr("glow"),
				() -> Keys.glow(screen.work) >= 0,
				v -> {
					// Switching glow on starts at 0xFFD54A; switching off removes the key.
					ItemModel.put(screen.work, Keys.GLOW, v ? net.minecraft.nbt.IntTag.m_128679_(0xFFD54A) : null);
					screen.changed();
				}));
		// The toggle counts glow as on for any color of 0 or more, so choosing a negative color
		// here is the same as switching it off.
		form.add(new Widgets.Swatch(form.x + form.w - sw, form.y, sw, 16,
				() -> Keys.glow(screen.work),
				() -> screen.openColor(tr("glow"), Keys.glow(screen.work), true, v -> {
					ItemModel.put(screen.work, Keys.GLOW,
							v < 0 ? null : net.minecraft.nbt.IntTag.m_128679_(v));
					screen.changed();
				})));
		form.y += ROW + 2;
		form.hint(tr("glow_hint"));

		// constant look ---------------------------------------------------
		form.caption("editor.manipulator.section.look");
		ResourceLocation look = Keys.look(screen.work);
		// Looked up once per build; the choose and clear actions rebuild so the label and icon
		// update.
		Item lookItem = look == null ? null : ForgeRegistries.ITEMS.getValue(look);
		form.add(new Widgets.ItemButton(form.x, form.y, 18,
				() -> lookItem == null ? ItemStack.f_41583_ : new ItemStack(lookItem),
				tr("look.pick"), () -> pickLook(screen)));
		form.add(new Widgets.Label(form.x + 24, form.y + 1, form.w - 24 - 64, 16,
				() -> lookItem == null ? tr("look.original") : lookItem.m_41466_(), Theme.TEXT));
		form.add(button(form.x + form.w - 60, form.y + 1, 60, tr("look.choose"), () -> pickLook(screen)));
		form.y += ROW + 4;
		// The clear button appears only while a look is stored, and shifts the rows below by one.
		if (look != null) {
			form.add(button(form.x, form.y, Math.min(form.w, 120), tr("look.clear"), () -> {
				ItemModel.put(screen.work, Keys.LOOK, null);
				screen.rebuild();
			}).style(Widgets.Style.DANGER));
			form.y += ROW + 2;
		}
		form.hint(tr("look_hint"));

		// dye for dyeable items that are not armor ------------------------
		if (screen.work.m_41720_() instanceof net.minecraft.world.item.DyeableLeatherItem
				&& !(screen.work.m_41720_() instanceof ArmorItem)) {
			form.caption("editor.manipulator.section.dye");
			dyeRow(screen, form);
		}

		// custom model data -----------------------------------------------
		form.caption("editor.manipulator.section.model_data");
		int cmd = ItemModel.getInt(screen.work, "CustomModelData", 0);
		// Any int is accepted; 0 removes the CustomModelData tag instead of storing it.
		Widgets.Field cmdField = form.add(intField(screen, form.x, form.y, 90, cmd,
				Integer.MIN_VALUE, Integer.MAX_VALUE,
				v -> ItemModel.put(screen.work, "CustomModelData",
						v == 0 ? null : net.minecraft.nbt.IntTag.m_128679_(v))));
		cmdField.m_257544_(net.minecraft.client.gui.components.Tooltip
				.m_257550_(tr("model_data_tip")));
		form.y += ROW + 2;
		form.hint(tr("model_data_hint"));
	}

	private static void pickLook(EditorScreen screen) {
		List<ListPicker.Entry<ResourceLocation>> entries = new ArrayList<>();
		for (Item item : ForgeRegistries.ITEMS) {
			// One fixed item is skipped, along with every item that has a custom renderer.
			if (item == Items.f_41852_) continue;
			// Items with a custom renderer are left out.
			if (ClientHooks.customRenderer(item)) continue;
			ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
			entries.add(ListPicker.Entry.of(id, item.m_41466_(), new ItemStack(item), id.toString()));
		}
		screen.openList(tr("look.pick"), entries, Keys.look(screen.work), picked -> {
			// Picking the stack's own item removes the look key instead of pointing it at itself.
			ItemModel.put(screen.work, Keys.LOOK,
					picked.equals(ForgeRegistries.ITEMS.getKey(screen.work.m_41720_()))
					? null : StringTag.m_129297_(picked.toString()));
			screen.rebuild();
		});
	}

	// ============================= tab: presets =============================

	static void presets(EditorScreen screen, Form form) {
		// save -----------------------------------------------------------
		form.caption("editor.manipulator.section.save_preset");
		// The name draft lives in state so it survives rebuilds; it defaults to the stack's hover
		// name.
		String name = (String) screen.state.computeIfAbsent("preset.name",
				k -> screen.work.m_41786_().getString());
		Widgets.Field field = form.add(new Widgets.Field(screen.font(), form.x, form.y, form.w, 16,
				tr("preset.name")));
		field.m_94199_(64);
		field.m_94144_(name);
		field.m_94151_(v -> screen.state.put("preset.name", v));
		form.y += ROW;

		// The save button is at least 70 px and otherwise as wide as its label plus 14 px padding.
		int bw = Math.max(70, screen.font().m_92895_(tr("preset.save").getString()) + 14);
		Widgets.Field cat = form.add(new Widgets.Field(screen.font(), form.x, form.y,
				form.w - bw - 4, 16, tr("preset.category")));
		cat.m_94199_(32);
		cat.m_94144_((String) screen.state.getOrDefault("preset.category", ""));
		cat.m_94151_(v -> screen.state.put("preset.category", v));
		form.add(button(form.x + form.w - bw, form.y, bw, tr("preset.save"), () -> {
			// The name is trimmed; a blank name only sets an error status and saves nothing.
			String n = ((String) screen.state.getOrDefault("preset.name", "")).trim();
			if (n.isEmpty()) {
				screen.setStatus(tr("preset.name_needed"), Theme.DANGER);
				return;
			}
			Preset preset =
					de.peldedor.manipulator.preset.ItemPresetType.fromStack(screen.work, n);
			preset.category = ((String) screen.state.getOrDefault("preset.category", "")).trim();
			java.nio.file.Path root = de.peldedor.core.preset.PresetStorage.personalRoot();
			// Presets go to the personal root, ordered after the existing ones of the same type.
			preset.order = de.peldedor.core.preset.PresetStorage.nextOrder(
					root, preset.type);
			// The author is filled in only when a local player exists.
			if (net.minecraft.client.Minecraft.m_91087_().f_91074_ != null) {
				preset.author = net.minecraft.client.Minecraft.m_91087_()
						.f_91074_.m_36316_().getName();
			}
			boolean ok = de.peldedor.core.preset.PresetStorage.save(root, preset);
			screen.setStatus(ok ? tr("preset.saved", n) : tr("preset.save_failed"),
					ok ? Theme.OK : Theme.DANGER);
		}).style(Widgets.Style.ACCENT));
		form.y += ROW + 6;

		form.caption("editor.manipulator.section.library");
		form.add(button(form.x, form.y, Math.min(form.w, Math.max(140,
				screen.font().m_92895_(tr("preset.open_library").getString()) + 20)),
				tr("preset.open_library"),
				() -> de.peldedor.manipulator.client.ClientLibrary.openFromEditor(screen))
				.style(Widgets.Style.ACCENT));
		form.y += ROW + 4;
		form.hint(tr("preset.library_info"));
	}

	// ============================= tab: nbt =============================

	static void nbt(EditorScreen screen, Form form) {
		form.caption("editor.manipulator.section.nbt");

		// The text is cached so unsaved edits survive rebuilds; the first build serializes the
		// whole stack into a fresh compound and pretty-prints it.
		String text = (String) screen.state.computeIfAbsent("nbt.text",
				k -> pretty(screen.work.m_41739_(new CompoundTag()), 0));
		// The box fills the screen height minus 72 px, but is never shorter than 80.
		int h = Math.max(80, screen.ch - 72);
		MultiLineEditBox box = form.add(new MultiLineEditBox(screen.font(), form.x, form.y, form.w, h,
				tr("nbt.placeholder"), Component.m_237119_()));
		// Input limit: twice the allowed NBT size, at least 4096 characters.
		box.m_239313_(Math.max(4096, screen.caps().maxNbtBytes() * 2));
		box.m_240159_(text);
		box.m_239273_(v -> screen.state.put("nbt.text", v));
		// Moves past the box plus 16 px of space before the buttons.
		form.y += h + 16;

		int bw = (form.w - 4) / 2;
		form.add(button(form.x, form.y, bw, tr("nbt.use"), () -> {
			try {
				// The state always holds "nbt.text" here: it is seeded when the tab is built and
				// updated on every edit.
				CompoundTag tag = TagParser.m_129359_((String) screen.state.get("nbt.text"));
				ItemStack stack = ItemStack.m_41712_(tag);
				// Text that parses to an empty stack is refused and the working stack is kept.
				if (stack.m_41619_()) {
					screen.setStatus(tr("nbt.empty"), Theme.DANGER);
					return;
				}
				screen.replaceWork(stack);
				// After applying, the box shows the normalized form of the new stack instead of
				// the typed text.
				screen.state.put("nbt.text", pretty(stack.m_41739_(new CompoundTag()), 0));
				screen.setStatus(tr("nbt.ok"), Theme.OK);
				screen.rebuild();
			} catch (Exception e) {
				// Any parse or build error is shown in the status line with its message.
				screen.setStatus(tr("nbt.error", e.getMessage()), Theme.DANGER);
			}
		}).style(Widgets.Style.ACCENT));
		form.add(button(form.x + bw + 4, form.y, form.w - bw - 4, tr("nbt.reload"), () -> {
			// Dropping the cached text makes the rebuild serialize the current stack again.
			screen.state.remove("nbt.text");
			screen.rebuild();
		}));
		form.y += ROW;
	}

	/**
	 * Indented SNBT with sorted keys. Compounds and lists of compounds or collections span several
	 * lines, every child but the last ends with {@code ,}.
	 */
	static String pretty(Tag tag, int indent) {
		// Two spaces per level; children are indented one level deeper than their closing bracket.
		String pad = "  ".repeat(indent);
		if (tag instanceof CompoundTag compound) {
			// Empty compounds stay on one line as "{}".
			if (compound.m_128456_()) return "{}";
			StringBuilder sb = new StringBuilder("{\n");
			List<String> keys = new ArrayList<>(compound.m_128431_());
			// Keys sort by String.compareTo, so uppercase comes first: a compound with id and
			// Count prints Count on the first line, then id.
			keys.sort(String::compareTo);
			for (int i = 0; i < keys.size(); i++) {
				String k = keys.get(i);
				// Keys matching SAFE_KEY are written bare and others quoted, so "my key" becomes a
				// quoted string.
				sb.append(pad).append("  ").append(SAFE_KEY.matcher(k).matches() ? k : StringTag.m_129303_(k))
						.append(": ").append(pretty(compound.m_128423_(k), indent + 1));
				sb.append(i < keys.size() - 1 ? ",\n" : "\n");
			}
			return sb.append(pad).append("}").toString();
		}
		// Only the first element decides the layout; empty lists and lists of plain values fall
		// through to the one-line form below.
		if (tag instanceof ListTag list && !list.isEmpty()
				&& (list.get(0) instanceof CompoundTag || list.get(0) instanceof CollectionTag)) {
			StringBuilder sb = new StringBuilder("[\n");
			for (int i = 0; i < list.size(); i++) {
				sb.append(pad).append("  ").append(pretty(list.get(i), indent + 1))
						.append(i < list.size() - 1 ? ",\n" : "\n");
			}
			return sb.append(pad).append("]").toString();
		}
		// Plain values and simple lists use the tag's own single-line text.
		return tag.toString();
	}

	/**
	 * Letters, digits, dot, underscore, plus and minus count as safe for bare keys; anything else
	 * makes pretty() quote the key.
	 */
	private static final java.util.regex.Pattern SAFE_KEY =
			java.util.regex.Pattern.compile("[A-Za-z0-9._+-]+");
}
