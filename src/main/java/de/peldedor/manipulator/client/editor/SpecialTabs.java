/*
 * Builds the item-specific part of the editor form, choosing one section from the class or
 * identity of the stack being edited and placing widgets at the form's running cursor (f.x, f.y,
 * f.w), advancing f.y after each row. Every widget callback writes straight into s.work through
 * ItemModel, then calls s.changed() for an in-place edit or s.rebuild() when the set of widgets
 * must change, so the form is laid out again from the new data. List-shaped data (effects, bursts,
 * colours, layers, pages) is read into a local list once per build, mutated by callbacks and
 * written back whole after each change. Book pages live in the screen's state map, so later builds
 * reuse that list while the entry remains there.
 */
package de.peldedor.manipulator.client.editor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.FireworkStarItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TippedArrowItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Item-specific editor sections (potions, fireworks, banners and shields, player heads, books and
 * maps). Each is a free function over (screen, form) that lays its widgets out in the host `Form`.
 */
final class SpecialTabs {
  private SpecialTabs() {}

  /**
   * The tests run in order and the first match picks the section; a stack matching none of them
   * gets no widgets from here.
   */
  static void special(EditorScreen s, Form f) {
    ItemStack w = s.work;
    if (w.m_41720_() instanceof PotionItem || w.m_41720_() instanceof TippedArrowItem) potion(s, f);
    else if (w.m_41720_() instanceof FireworkRocketItem || w.m_41720_() instanceof FireworkStarItem)
      firework(s, f);
    else if (w.m_41720_() instanceof BannerItem || w.m_41720_() instanceof ShieldItem) banner(s, f);
    else if (w.m_150930_(Items.f_42680_)) head(s, f);
    else if (w.m_150930_(Items.f_42615_) || w.m_150930_(Items.f_42614_)) book(s, f);
    else if (w.m_150930_(Items.f_42573_)) {
      f.caption("editor.manipulator.section.map");
      // The getter yields -1 when no colour is stored; a negative pick passes null instead of an
      // IntTag, and any other pick stores the value as an int.
      f.add(new Widgets.Swatch(f.x, f.y, 30, 16, () -> ItemModel.getInt(s.work, "display.MapColor", -1), () -> s.openColor(
          ItemTabs.tr("section.map"), ItemModel.getInt(s.work, "display.MapColor", -1), true, c -> {
            ItemModel.put(s.work, "display.MapColor", c < 0 ? null : IntTag.m_128679_(c));
            s.changed();
          })));
      // Rows advance by 20: the 16-pixel widget plus a 4-pixel gap.
      f.y += 20;
      f.hint(ItemTabs.tr("map_hint"));
    }
  }

  private static void potion(EditorScreen s, Form f) {
    // This flag gates just the base-potion button and the add-effect button through
    // ItemTabs.disable; when it is false a hint is shown above the effect rows.
    boolean can = s.caps().potions();
    f.caption("editor.manipulator.section.potion");
    // The button label is a translation key built from the base potion with a prefix of the item's
    // m_5524_() string plus ".effect.".
    Potion base = PotionUtils.m_43579_(s.work);
    Widgets.FlatButton pb = f.add(ItemTabs.button(f.x, f.y, f.w,
            Component.m_237115_(base.m_43492_(s.work.m_41720_().m_5524_() + ".effect.")), () -> {
              List<ListPicker.Entry<ResourceLocation>> entries = new ArrayList<>();
              // Potions are listed in registry order, each with a fresh stack of the same item
              // carrying that potion, so the picker can show a matching icon.
              for (Potion potion : ForgeRegistries.POTIONS) {
                ResourceLocation id = ForgeRegistries.POTIONS.getKey(potion);
                ItemStack proxy = PotionUtils.m_43549_(new ItemStack(s.work.m_41720_()), potion);
                entries.add(ListPicker.Entry.of(id,
                        Component.m_237115_(potion.m_43492_(s.work.m_41720_().m_5524_() + ".effect.")),
                        proxy, id.toString()));
              }
              // The current base potion is preselected; a pick stores its id as a string tag and
              // rebuilds so the button label shows the new potion.
              s.openList(ItemTabs.tr("potion.pick"), entries, ForgeRegistries.POTIONS.getKey(base), id -> {
                ItemModel.put(s.work, "Potion", StringTag.m_129297_(id.toString()));
                s.rebuild();
              });
            }));
    ItemTabs.disable(pb, can);
    f.y += 20;

    f.label(() -> ItemTabs.tr("potion.color"), Theme.MUTED);
    f.add(new Widgets.Swatch(f.x, f.y, 30, 16, () -> ItemModel.getInt(s.work, "CustomPotionColor", -1),
        () -> s.openColor(ItemTabs.tr("potion.color"), ItemModel.getInt(s.work, "CustomPotionColor", -1), true, c -> {
          ItemModel.put(s.work, "CustomPotionColor", c < 0 ? null : IntTag.m_128679_(c));
          s.changed();
        })));
    // The label shows the stored colour as six hex digits, zero-padded: 255 becomes "#0000FF";
    // with no colour it shows the auto text.
    f.add(new Widgets.Label(f.x + 36, f.y, f.w - 36, 16, () -> {
      int c = ItemModel.getInt(s.work, "CustomPotionColor", -1);
      return c < 0 ? ItemTabs.tr("potion.color_auto")
              : Component.m_237113_(String.format("#%06X", c));
    }, Theme.MUTED));
    f.y += 20;

    // Each row captures its effect object and index from this build; every callback edits the
    // shared list and rewrites all effects, and removal rebuilds so no stale index is used again.
    List<ItemModel.Eff> effects = ItemModel.effects(s.work);
    f.caption(ItemTabs.tr("section.effects", effects.size()));
    if (!can) f.hint(EditorScreen.notAllowed());
    for (int i = 0; i < effects.size(); ++i) {
      ItemModel.Eff e = effects.get(i);
      final int idx = i;
      // The effect button is 17 narrower than the form to leave room for the 15-wide remove button
      // and a 2-pixel gap.
      f.add(ItemTabs.button(f.x, f.y, f.w - 17, e.effect.m_19482_(), () -> pickEffect(s, eff -> {
        e.effect = eff;
        ItemModel.setEffects(s.work, effects);
        s.rebuild();
      })));
      f.add(new Widgets.FlatButton(f.x + f.w - 15, f.y, 15, 16,
              Component.m_237113_("\u00d7"), () -> {
        effects.remove(idx);
        ItemModel.setEffects(s.work, effects);
        s.rebuild();
      }).style(Widgets.Style.DANGER));
      f.y += ItemTabs.ROW;
      // Both label columns use the wider of the two label texts plus 4, the toggle is at least 60
      // wide, and the rest is split between two fields of at least 30: with f.w 300, lw 40 and tog
      // 80, fw is (300 - 80 - 80 - 8) / 2 = 66.
      int lw = Math.max(s.font().m_92852_(ItemTabs.tr("effect.level")),
              s.font().m_92852_(ItemTabs.tr("effect.seconds"))) + 4;
      int tog = Math.max(60, s.font().m_92852_(ItemTabs.tr("effect.particles")) + 32);
      int fw = Math.max(30, (f.w - tog - 2 * lw - 8) / 2);
      f.add(new Widgets.Label(f.x, f.y, lw, 16, () -> ItemTabs.tr("effect.level"), Theme.MUTED));
      // Level is shown one above the stored amplifier, so the range 1 to 256 maps to amplifiers 0
      // to 255.
      f.add(ItemTabs.intField(s, f.x + lw, f.y, fw, e.amplifier + 1, 1, 256, v -> {
        e.amplifier = v - 1;
        ItemModel.setEffects(s.work, effects);
      }));
      int secX = f.x + lw + fw + 4;
      f.add(new Widgets.Label(secX, f.y, lw, 16, () -> ItemTabs.tr("effect.seconds"), Theme.MUTED));
      // Seconds are the stored duration divided by 20, a negative duration shows as 0 and entering
      // 0 stores -1: a duration of 3600 shows 180, and entering 90 stores 1800.
      Widgets.Field secs = f.add(ItemTabs.intField(s, secX + lw, f.y, fw,
              e.duration < 0 ? 0 : e.duration / 20, 0, 86400, v -> {
                e.duration = v == 0 ? -1 : v * 20;
                ItemModel.setEffects(s.work, effects);
              }));
      secs.m_257544_(Tooltip.m_257550_(ItemTabs.tr("effect.seconds_tip")));
      f.add(new Widgets.Toggle(f.x + f.w - tog, f.y, tog, 16, ItemTabs.tr("effect.particles"),
              () -> e.particles, v -> {
                e.particles = v;
                ItemModel.setEffects(s.work, effects);
                s.changed();
              }));
      f.y += 22;
    }
    Widgets.FlatButton add = f.add(ItemTabs.button(f.x, f.y, Math.min(f.w, 140),
            ItemTabs.tr("effect.add"), () -> pickEffect(s, eff -> {
              // A new effect starts at amplifier 0 and duration 3600, so its row shows level 1 and
              // 180 seconds.
              effects.add(new ItemModel.Eff(eff, 0, 3600));
              ItemModel.setEffects(s.work, effects);
              s.rebuild();
            })).style(Widgets.Style.ACCENT));
    ItemTabs.disable(add, can);
    f.y += 20;
  }

  /**
   * Lists every registered effect sorted by displayed name, with each effect's m_19484_() value
   * made fully opaque by OR-ing in 0xFF000000; nothing is preselected, and the picked id is looked
   * up in the registry again before it reaches the consumer.
   */
  private static void pickEffect(EditorScreen s, Consumer<MobEffect> got) {
    List<ListPicker.Entry<ResourceLocation>> all = new ArrayList<>();
    for (MobEffect e : ForgeRegistries.MOB_EFFECTS) {
      ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(e);
      all.add(new ListPicker.Entry<>(id, e.m_19482_(), ItemStack.f_41583_, id.toString(), 0xFF000000 | e.m_19484_()));
    }
    all.sort(Comparator.comparing(e -> e.name().getString()));
    s.openList(ItemTabs.tr("effect.pick"), all, null, id -> got.accept(ForgeRegistries.MOB_EFFECTS.getValue(id)));
  }

  private static void firework(EditorScreen s, Form f) {
    boolean star = s.work.m_41720_() instanceof FireworkStarItem;
    List<ItemModel.Burst> bursts = ItemModel.bursts(s.work);
    // A star with no bursts is seeded with one burst holding a single colour and written at once,
    // so it always shows one burst row; stars get no remove or add buttons.
    if (star && bursts.isEmpty()) {
      ItemModel.Burst seed = new ItemModel.Burst();
      seed.colors.add(DyeColor.WHITE.m_41070_());
      bursts.add(seed);
      ItemModel.setBursts(s.work, bursts);
    }
    if (!star) {
      f.caption("editor.manipulator.section.rocket");
      // The flight slider ranges 0 to 3, or 0 to 127 when caps().bypass() is true; the slider
      // value is rounded to an int before it is stored.
      int maxFlight = s.caps().bypass() ? 127 : 3;
      f.add(new Widgets.FlatSlider(f.x, f.y, f.w, 16, 0, maxFlight, 1, ItemModel.flight(s.work),
          v -> ItemTabs.tr("firework.flight", (int) v), v -> {
            ItemModel.setFlight(s.work, (int) Math.round(v));
            s.changed();
          }));
      f.y += 20;
    }
    for (int bi = 0; bi < bursts.size(); ++bi) {
      ItemModel.Burst b = bursts.get(bi);
      final int idx = bi;
      f.caption(ItemTabs.tr("section.burst", bi + 1));
      // Shapes cycle through 0 to 4, each labelled by the key suffix from
      // FireworkRocketItem.Shape.m_41237_(sv).m_41241_(); on rockets the cycle leaves 17 pixels
      // for the remove button.
      f.add(new Widgets.Cycle<Integer>(f.x, f.y, f.w - (star ? 0 : 17), 16, ItemTabs.tr("firework.shape"),
          List.of(0, 1, 2, 3, 4), sv -> Component.m_237115_("item.minecraft.firework_star.shape."
          + FireworkRocketItem.Shape.m_41237_(sv).m_41241_()), () -> b.type, sv -> {
            b.type = sv;
            ItemModel.setBursts(s.work, bursts);
          }));
      if (!star) {
        f.add(new Widgets.FlatButton(f.x + f.w - 15, f.y, 15, 16, Component.m_237113_("\u00d7"), () -> {
          bursts.remove(idx);
          ItemModel.setBursts(s.work, bursts);
          s.rebuild();
        }).style(Widgets.Style.DANGER));
      }
      f.y += ItemTabs.ROW;
      colours(s, f, ItemTabs.tr("firework.colors"), b.colors,
              () -> ItemModel.setBursts(s.work, bursts));
      colours(s, f, ItemTabs.tr("firework.fades"), b.fades,
              () -> ItemModel.setBursts(s.work, bursts));
      // Two toggles split the width with a 4-pixel gap: f.w 300 gives 148 each, the second
      // starting 152 in.
      int half = (f.w - 4) / 2;
      f.add(new Widgets.Toggle(f.x, f.y, half, 16, Component.m_237115_("item.minecraft.firework_star.trail"),
              () -> b.trail, v -> {
                b.trail = v;
                ItemModel.setBursts(s.work, bursts);
                s.changed();
              }));
      f.add(new Widgets.Toggle(f.x + half + 4, f.y, f.w - half - 4, 16,
              Component.m_237115_("item.minecraft.firework_star.flicker"), () -> b.flicker, v -> {
                b.flicker = v;
                ItemModel.setBursts(s.work, bursts);
                s.changed();
              }));
      f.y += 20;
    }
    if (!star) {
      Widgets.FlatButton add = f.add(ItemTabs.button(f.x, f.y, Math.min(f.w, 140), ItemTabs.tr("firework.add"), () -> {
        ItemModel.Burst nb = new ItemModel.Burst();
        nb.colors.add(DyeColor.RED.m_41070_());
        bursts.add(nb);
        ItemModel.setBursts(s.work, bursts);
        s.rebuild();
      }).style(Widgets.Style.ACCENT));
      // f_93623_ is set from bursts.size() < 16, so it is true below 16 bursts.
      add.f_93623_ = bursts.size() < 16;
      f.y += 20;
    }
  }

  /**
   * Draws a label column of min(70, f.w / 4), then 15-wide swatches every 16 pixels until one
   * would run into the last 16 pixels kept for the plus button; with f.x 0 and f.w 200 that is
   * eight swatches from x 50 to 162, and any further colours stay in the list without a swatch.
   */
  private static void colours(EditorScreen s, Form f, Component label, List<Integer> list, Runnable commit) {
    int lw = Math.min(70, f.w / 4);
    f.add(new Widgets.Label(f.x, f.y, lw, 16, () -> label, Theme.MUTED));
    int x = f.x + lw;
    for (int i = 0; i < list.size(); ++i) {
      final int idx = i;
      if (x + 16 > f.x + f.w - 16) break;
      // The getter checks the index because a later edit can shorten the list before this swatch
      // is rebuilt.
      f.add(new Widgets.Swatch(x, f.y, 15, 16, () -> idx < list.size() ? list.get(idx) : -1,
          () -> s.openColor(label, list.get(idx), true, c -> {
            // A negative pick removes the colour and rebuilds, since the swatch count changes; any
            // other pick replaces it in place and needs only changed().
            if (c < 0) {
              list.remove(idx);
              commit.run();
              s.rebuild();
            } else {
              list.set(idx, c);
              commit.run();
              s.changed();
            }
          })));
      x += 16;
    }
    Widgets.FlatButton plus = f.add(new Widgets.FlatButton(x + 1, f.y, 15, 16, Component.m_237113_("+"),
        () -> {
          // The white entry is added and committed before the picker opens; a negative pick
          // removes it again. The rebuild reads a new list into the form, so a pick rebuilds too.
          list.add(0xFFFFFF);
          commit.run();
          // The index is taken before the rebuild, and the callback checks it against the current
          // size in case the list shrank while the picker was open.
          final int ni = list.size() - 1;
          s.rebuild();
          s.openColor(label, 0xFFFFFF, true, c -> {
            if (c < 0) {
              if (ni < list.size()) list.remove(ni);
              commit.run();
              s.rebuild();
            } else if (ni < list.size()) {
              list.set(ni, c);
              commit.run();
              s.rebuild();
            }
          });
        }));
    // f_93623_ is true while fewer than 16 colours are stored.
    plus.f_93623_ = list.size() < 16;
    f.y += ItemTabs.ROW;
  }

  private static void banner(EditorScreen s, Form f) {
    boolean shield = s.work.m_41720_() instanceof ShieldItem;
    if (shield) {
      f.caption("editor.manipulator.section.shield");
      // The base choices are -1, displayed as plain, followed by each dye's m_41060_() value in
      // enum order.
      List<Integer> bases = new ArrayList<>() {{
        add(-1);
        for (var dye : DyeColor.values()) add(dye.m_41060_());
      }};
      // The getter yields -1 when the base entry is absent, and choosing -1 passes null to drop
      // it.
      f.add(new Widgets.Cycle<>(f.x, f.y, f.w, 16, ItemTabs.tr("banner.base"), bases,
          bv -> bv < 0 ? ItemTabs.tr("banner.plain") : Component.m_237115_(
              "color.minecraft." + DyeColor.m_41053_(bv).m_41065_()), () -> ItemModel.get(s.work,
          "BlockEntityTag.Base") == null ? -1 : ItemModel.getInt(s.work, "BlockEntityTag.Base", -1), bv -> {
            ItemModel.put(s.work, "BlockEntityTag.Base", bv < 0 ? null : IntTag.m_128679_(bv));
            s.changed();
          }));
      f.y += 20;
    }
    // Layers are parsed from the stored patterns, and the commit passes null when the list becomes
    // empty instead of writing an empty list.
    List<ItemModel.Layer> layers = ItemModel.layers(ItemModel.get(s.work, "BlockEntityTag.Patterns"));
    layerEditor(s, f, layers, list -> ItemModel.put(s.work, "BlockEntityTag.Patterns",
        list.isEmpty() ? null : ItemModel.layersTag(list)));
  }

  /** Shared editable layer-list (banner + shield) with the vanilla pattern registry. */
  static void layerEditor(EditorScreen s, Form f, List<ItemModel.Layer> layers, Consumer<List<ItemModel.Layer>> commit) {
    f.caption(ItemTabs.tr("section.layers", layers.size()));
    List<Integer> colors = new ArrayList<>();
    for (DyeColor dye : DyeColor.values()) colors.add(dye.m_41060_());
    for (int i = 0; i < layers.size(); ++i) {
      ItemModel.Layer layer = layers.get(i);
      final int idx = i;
      int btn = 15;
      // Column widths are computed per row: f.w 300 gives a 75-wide colour cycle and a 300 - 75 -
      // 45 - 6 = 174 pattern button; bx is then 253, placing the up, down and remove buttons at
      // 253, 268 and 285 and ending flush at 300.
      int cw = Math.max(60, f.w / 4);
      int pw = f.w - cw - 3 * btn - 6;
      f.add(ItemTabs.button(f.x, f.y, pw,
              patternName(layer.hash, DyeColor.m_41053_(layer.color)), () -> pickPattern(s, layer.hash, h -> {
                layer.hash = h;
                commit.accept(layers);
                s.rebuild();
              })));
      f.add(new Widgets.Cycle<>(f.x + pw + 2, f.y, cw, 16, Component.m_237119_(), colors, cv ->
              Component.m_237115_("color.minecraft." + DyeColor.m_41053_(cv).m_41065_()),
          () -> layer.color, cv -> {
            layer.color = cv;
            commit.accept(layers);
            s.rebuild();
          }));
      int bx = f.x + pw + cw + 4;
      // Removing the layer and reinserting it one place earlier swaps it with its neighbour; the
      // index guard repeats the disabled state in case the click still arrives.
      f.add(ItemTabs.button(bx, f.y, btn, Component.m_237113_("\u2191"), () -> {
        if (idx > 0) {
          layers.add(idx - 1, layers.remove(idx));
          commit.accept(layers);
          s.rebuild();
        }
      })).f_93623_ = idx > 0;
      f.add(ItemTabs.button(bx + btn, f.y, btn, Component.m_237113_("\u2193"), () -> {
        if (idx < layers.size() - 1) {
          layers.add(idx + 1, layers.remove(idx));
          commit.accept(layers);
          s.rebuild();
        }
      })).f_93623_ = idx < layers.size() - 1;
      f.add(new Widgets.FlatButton(bx + 2 * btn + 2, f.y, btn, 16, Component.m_237113_("\u00d7"), () -> {
        layers.remove(idx);
        commit.accept(layers);
        s.rebuild();
      }).style(Widgets.Style.DANGER));
      f.y += ItemTabs.ROW;
    }
    Widgets.FlatButton addb = f.add(ItemTabs.button(f.x, f.y, Math.min(f.w, 140), ItemTabs.tr("banner.add"), () ->
            pickPattern(s, null, h -> {
              // A new layer uses DyeColor.BLACK.m_41060_() as its colour and goes on top; adding
              // is possible while fewer than 16 layers exist.
              layers.add(new ItemModel.Layer(h, DyeColor.BLACK.m_41060_()));
              commit.accept(layers);
              s.rebuild();
            })).style(Widgets.Style.ACCENT));
    addb.f_93623_ = layers.size() < 16;
    f.y += 20;
    f.hint(ItemTabs.tr("banner.hint"));
  }

  /**
   * A hash that BannerPattern.m_222700_ does not resolve is shown as raw text; otherwise the name
   * key is "block.minecraft.banner." plus the holder's key path plus the colour name, falling back
   * to the hash if the holder has no key.
   */
  static Component patternName(String hash, DyeColor color) {
    var holder = BannerPattern.m_222700_(hash);
    if (holder == null) return Component.m_237113_(hash);
      String key = holder.m_203543_().map(k -> k.m_135782_().m_214299_()).orElse(hash);
      return Component.m_237115_("block.minecraft.banner." + key + "." + color.m_41065_());
  }

  private static void pickPattern(EditorScreen s, String selected, Consumer<String> got) {
    List<ListPicker.Entry<String>> all = new ArrayList<>();
    // Every registered pattern is offered with its name in white and its registry key as a string;
    // the selected hash is the current layer's, or null when adding.
    for (var p : BuiltInRegistries.f_256878_)
      all.add(ListPicker.Entry.of(p.m_58579_(), patternName(p.m_58579_(), DyeColor.WHITE), ItemStack.f_41583_,
              String.valueOf(BuiltInRegistries.f_256878_.m_7981_(p))));
    s.openList(ItemTabs.tr("banner.pick"), all, selected, got);
  }

  private static void head(EditorScreen s, Form f) {
    f.caption("editor.manipulator.section.head");
    String owner = "";
    Tag sk = ItemModel.get(s.work, "SkullOwner");
    // A string owner is used as is, a compound owner supplies its "Name" entry, and anything else
    // leaves the field empty.
    if (sk instanceof StringTag) owner = ((StringTag) sk).m_7916_();
    else if (sk instanceof CompoundTag) owner = ((CompoundTag) sk).m_128461_("Name");
    Widgets.Field name = f.add(new Widgets.Field(s.font(), f.x, f.y, f.w, 16, ItemTabs.tr("head.owner")));
    name.m_94199_(16);
    name.m_94144_(owner);
    // The filter accepts only letters, digits and underscores, the empty string included.
    name.m_94153_(v -> v.matches("[A-Za-z0-9_]*"));
    name.m_94151_(v -> {
      // Any edit writes a plain string tag, replacing a compound owner; clearing the field passes
      // null.
      ItemModel.put(s.work, "SkullOwner", v.isEmpty() ? null : StringTag.m_129297_(v));
      s.changed();
    });
    f.y += 20;
    f.hint(ItemTabs.tr("head.hint"));
  }

  @SuppressWarnings("unchecked")
  private static void book(EditorScreen s, Form f) {
    boolean written = s.work.m_150930_(Items.f_42615_);
    // The page list is loaded from the stack once and kept in s.state, so page edits and the
    // current page carry over into later builds; an empty book gets one blank page so index 0 is
    // valid.
    List<String> pages = (List<String>) s.state.computeIfAbsent("book.pages", k -> ItemModel.pages(s.work));
    if (pages.isEmpty()) pages.add("");
    // The saved page index is clamped to the last page: index 5 with three pages gives 2.
    int p = Math.min((int) s.state.getOrDefault("book.page", 0), pages.size() - 1);
    f.caption("editor.manipulator.section.book");
    if (written) {
      int half = (f.w - 4) / 2;
      Widgets.Field title = f.add(new Widgets.Field(s.font(), f.x, f.y, half, 16, ItemTabs.tr("book.title")));
      title.m_94199_(32);
      // Title and author read as "" when the stack has no tag.
      title.m_94144_(s.work.m_41783_() == null ? "" : s.work.m_41783_().m_128461_("title"));
      title.m_94151_(v -> {
        ItemModel.put(s.work, "title", StringTag.m_129297_(v));
        s.changed();
      });
      Widgets.Field author = f.add(new Widgets.Field(s.font(), f.x + half + 4, f.y, f.w - half - 4, 16,
        ItemTabs.tr("book.author")));
      author.m_94199_(32);
      author.m_94144_(s.work.m_41783_() == null ? "" : s.work.m_41783_().m_128461_("author"));
      author.m_94151_(v -> {
        ItemModel.put(s.work, "author", StringTag.m_129297_(v));
        s.changed();
      });
      f.y += ItemTabs.ROW;
      // Generation cycles 0 to 3, reading as 0 when absent, and each choice is stored as an int
      // tag.
      f.add(new Widgets.Cycle<Integer>(f.x, f.y, f.w, 16, ItemTabs.tr("book.generation"), List.of(0, 1, 2, 3),
        gv -> Component.m_237115_("book.generation." + gv), () -> ItemModel.getInt(s.work, "generation", 0), gv -> {
          ItemModel.put(s.work, "generation", IntTag.m_128679_(gv));
          s.changed();
        }));
      f.y += 20;
    }
    // page navigation and page text
    int aw = 15;
    f.add(ItemTabs.button(f.x, f.y, aw, Component.m_237113_("\u25c0"), () -> {
      s.state.put("book.page", Math.max(0, p - 1));
      s.rebuild();
    })).f_93623_ = p > 0;
    f.add(new Widgets.Label(f.x + aw + 4, f.y, 90, 16,
      () -> ItemTabs.tr("book.page", p + 1, pages.size()),
      Theme.TEXT));
    f.add(ItemTabs.button(f.x + aw + 96, f.y, aw, Component.m_237113_("\u25b6"), () -> {
      s.state.put("book.page", Math.min(pages.size() - 1, p + 1));
      s.rebuild();
    })).f_93623_ = p < pages.size() - 1;
    // The two page buttons share what is left after both arrows, the 100-pixel page label and 8
    // pixels of gaps: f.w 300 gives (300 - 30 - 100 - 8) / 2 = 81, so they sit at 136 and 219.
    int pw = (f.w - aw * 2 - 100 - 8) / 2;
    f.add(ItemTabs.button(f.x + f.w - pw * 2 - 2, f.y, pw, ItemTabs.tr("book.add_page"),
      () -> {
        // A blank page is inserted after the current one and becomes the current page; adding
        // stops at 100 pages.
        pages.add(p + 1, "");
        ItemModel.setPages(s.work, pages);
        s.state.put("book.page", p + 1);
        s.rebuild();
      })).f_93623_ = pages.size() < 100;
    f.add(ItemTabs.button(f.x + f.w - pw, f.y, pw, ItemTabs.tr("book.remove_page"), () -> {
      // The current page is removed and the previous one, or page 0, is shown; removal is disabled
      // at one page, so the book never becomes empty here.
      pages.remove(p);
      ItemModel.setPages(s.work, pages);
      s.state.put("book.page", Math.max(0, p - 1));
      s.rebuild();
    }).style(Widgets.Style.DANGER)).f_93623_ = pages.size() > 1;
    f.y += 20;
    // The text box fills the height left below the cursor minus 10, clamped to 70 to 150 pixels.
    int th = Math.max(70, Math.min(150, s.ch - f.y - 10));
    MultiLineEditBox text = f.add(new MultiLineEditBox(s.font(), f.x, f.y, f.w, th,
            ItemTabs.tr("book.page_text"), Component.m_237119_()));
    text.m_239313_(1024);
    text.m_240159_(pages.get(p));
    // Each edit replaces the current page in the shared list and rewrites all pages to the stack.
    text.m_239273_(v -> {
      pages.set(p, v);
      ItemModel.setPages(s.work, pages);
      s.changed();
    });
    f.y += th + 4;
    if (written) f.hint(ItemTabs.tr("book.hint"));
  }
}
