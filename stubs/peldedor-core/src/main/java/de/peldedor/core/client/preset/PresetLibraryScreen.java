/* Small working replacement of the maker's core library (not served by any registry). */
package de.peldedor.core.client.preset;

import java.util.List;

import de.peldedor.core.preset.Preset;
import de.peldedor.core.preset.PresetLibrary;
import de.peldedor.core.preset.PresetStorage;
import de.peldedor.core.preset.PresetType;
import de.peldedor.core.preset.PresetTypes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** The personal presets of one type: list, preview, description, and the actions the type and context allow. */
public class PresetLibraryScreen extends Screen {
    private static final int ROW = 22, LIST_W = 150, TOP = 22;
    private final Screen parent;
    private final ResourceLocation type;
    private final LibraryContext ctx;
    private List<Preset> entries = List.of();
    private List<Component> lines = List.of();
    private CompoundTag info = new CompoundTag();
    private int selected = -1, scroll, bx, by;
    private boolean ok = true;
    private String count = "1";

    public PresetLibraryScreen(Screen parent, ResourceLocation type, LibraryContext ctx) {
        super(Component.m_237113_("Preset library"));
        this.parent = parent;
        this.type = type;
        this.ctx = ctx == null ? LibraryContext.empty() : ctx;
        reload();
    }

    /** Shows the library and asks the server for this player's info. */
    public static PresetLibraryScreen open(Screen parent, ResourceLocation type, LibraryContext ctx) {
        PresetLibraryScreen s = new PresetLibraryScreen(parent, type, ctx);
        Minecraft.m_91087_().m_91152_(s);
        if (Minecraft.m_91087_().f_91074_ != null) PresetLibrary.toServer(PresetLibrary.INFO_REQUEST, type, null, null);
        return s;
    }

    /** Client end of the library channel. */
    public static void receive(int kind, CompoundTag data, List<Component> result) {
        Minecraft mc = Minecraft.m_91087_();
        ResourceLocation t = ResourceLocation.m_135820_(data.m_128461_("type"));
        if (t == null) return;
        if (kind == PresetLibrary.OPEN) open(null, t, PresetClientTypes.context(t));
        if (!(mc.f_91080_ instanceof PresetLibraryScreen s) || !s.type.toString().equals(t.toString())) return;
        s.info = data.m_128469_("info");
        if (kind == PresetLibrary.RESULT) { s.lines = result; s.ok = data.m_128471_("ok"); }
        s.m_232761_();
    }

    // ---- probes and actions (the buttons call these)
    public List<Preset> entries() { return entries; }

    public Preset selected() { return selected >= 0 && selected < entries.size() ? entries.get(selected) : null; }

    public List<Component> lastLines() { return lines; }

    public CompoundTag info() { return info; }

    public void select(int index) {
        selected = index >= 0 && index < entries.size() ? index : -1;
        m_232761_();
    }

    public void saveCurrent() {
        Preset p = ctx.saveCurrent == null ? null : ctx.saveCurrent.get();
        if (p == null) return;
        var root = PresetStorage.personalRoot();
        p.order = PresetStorage.nextOrder(root, p.type);
        Minecraft mc = Minecraft.m_91087_();
        if (p.author.isBlank() && mc.f_91074_ != null) p.author = mc.f_91074_.m_36316_().getName();
        boolean saved = PresetStorage.save(root, p);
        show(saved, (saved ? "Saved " : "Could not save ") + p.displayName());
        reload();
        for (int i = 0; i < entries.size(); i++) if (entries.get(i).file.equals(p.file)) selected = i;
        m_232761_();
    }

    public void applyHere() {
        Preset p = selected();
        if (p == null || ctx.applyLocal == null) return;
        ctx.applyLocal.accept(p);
        m_7379_();
    }

    public void create(int n) {
        Preset p = selected();
        if (p == null) return;
        CompoundTag o = new CompoundTag();
        o.m_128405_("count", n);
        PresetLibrary.toServer(PresetLibrary.CREATE, type, p, o);
    }

    public void applyHeld() {
        if (selected() != null) PresetLibrary.toServer(PresetLibrary.APPLY, type, selected(), new CompoundTag());
    }

    public void delete() {
        Preset p = selected();
        if (p == null) return;
        boolean done = PresetStorage.delete(PresetStorage.personalRoot(), p);
        show(done, (done ? "Deleted " : "Could not delete ") + p.displayName());
        reload();
        select(Math.min(selected, entries.size() - 1));
    }

    private void show(boolean good, String text) { ok = good; lines = List.of(Component.m_237113_(text)); }

    private void reload() { entries = PresetStorage.list(PresetStorage.personalRoot(), type); }

    private Font font() { return f_96547_ != null ? f_96547_ : Minecraft.m_91087_().f_91062_; }

    // ---- widgets
    @Override
    protected void m_7856_() {
        bx = LIST_W + 16;
        by = f_96544_ - 50;
        Preset p = selected();
        PresetType t = PresetTypes.get(type);
        if (p != null && ctx.applyLocal != null) button("Apply here", this::applyHere);
        if (p != null && t != null && t.canCreate()) {
            int max = Math.max(1, t.maxCreateCount(p, info));
            int[] at = place(32);
            EditBox box = new EditBox(font(), at[0], at[1], 32, 20, Component.m_237113_("Count"));
            box.m_94153_(v -> v.matches("\\d{0,4}"));
            box.m_94144_(count);
            box.m_94151_(v -> count = v);
            m_142416_(box);
            button("Create (max " + max + ")", () -> create(Math.max(1, Math.min(max, count.isEmpty() ? 1 : Integer.parseInt(count)))));
        }
        if (p != null && t != null && t.canApply()) button("Apply to held item", this::applyHeld);
        if (p != null) button("Delete", this::delete);
        if (ctx.saveCurrent != null) button("Save current", this::saveCurrent);
        button("Back", this::m_7379_);
    }

    private int[] place(int w) {
        if (bx + w > f_96543_ - 8 && bx > LIST_W + 16) { bx = LIST_W + 16; by += 24; }
        int[] at = {bx, by};
        bx += w + 4;
        return at;
    }

    private void button(String label, Runnable action) {
        int w = font().m_92895_(label) + 12;
        int[] at = place(w);
        m_142416_(new AbstractButton(at[0], at[1], w, 20, Component.m_237113_(label)) {
            @Override public void m_5691_() { action.run(); }
            @Override protected void m_168797_(NarrationElementOutput out) { }
        });
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        if (x < LIST_W + 8 && y >= TOP) {
            int i = scroll + (int) (y - TOP) / ROW;
            if (i < entries.size()) { select(i); return true; }
        }
        return super.m_6375_(x, y, button);
    }

    @Override
    public boolean m_6050_(double x, double y, double delta) {
        if (x >= LIST_W + 8) return super.m_6050_(x, y, delta);
        scroll = Math.max(0, Math.min(scroll - (int) Math.signum(delta), entries.size() - 1));
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        if (key == 256) { m_7379_(); return true; }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public void m_7379_() { Minecraft.m_91087_().m_91152_(parent); }

    // ---- drawing
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        Font f = font();
        g.m_280056_(f, "Preset library", 8, 7, 0xFFFFFFFF, true);
        if (entries.isEmpty()) g.m_280056_(f, "No presets saved yet", 8, TOP + 4, 0xFFA0A0A0, false);
        PresetType t = PresetTypes.get(type);
        for (int i = scroll; i < entries.size() && TOP + (i - scroll + 1) * ROW <= f_96544_; i++) {
            Preset p = entries.get(i);
            int y = TOP + (i - scroll) * ROW;
            if (i == selected) g.m_280509_(4, y, LIST_W + 4, y + ROW - 1, 0xFF34506E);
            g.m_280480_(t != null ? t.icon(p) : p.icon, 6, y + 2);
            g.m_280056_(f, f.m_92834_(p.displayName(), LIST_W - 26), 26, y + 2, 0xFFFFFFFF, false);
            g.m_280056_(f, f.m_92834_(p.category, LIST_W - 26), 26, y + 12, 0xFF909090, false);
        }
        int px = LIST_W + 16, pw = f_96543_ - px - 8, y = TOP;
        Preset p = selected();
        Minecraft mc = Minecraft.m_91087_();
        if (p != null) {
            PresetClientTypes.Preview preview = PresetClientTypes.preview(type);
            if (preview != null) { preview.render(g, p, px, y, pw, 90, 35f, -18f, pt); y += 94; }
            g.m_280056_(f, p.displayName() + (p.author.isBlank() ? "" : " (" + p.author + ")"), px, y, 0xFFFFFFFF, false);
            y += 12;
            if (t != null && mc.f_91074_ != null)
                for (Component c : t.describe(mc.f_91074_, p, info)) { g.m_280614_(f, c, px, y, 0xFFFFFFFF, false); y += 11; }
        }
        y = f_96544_ - 52 - 11 * lines.size();
        for (Component c : lines) { g.m_280614_(f, c, px, y, ok ? 0xFF7BD88F : 0xFFE5534B, false); y += 11; }
        super.m_88315_(g, mx, my, pt);
    }
}
