package de.peldedor.manipulator.client.editor;

import de.peldedor.manipulator.client.ClientLibrary;
import de.peldedor.manipulator.data.Caps;
import de.peldedor.manipulator.data.Cost;
import de.peldedor.manipulator.data.Snapshot;
import de.peldedor.manipulator.data.Target;
import de.peldedor.manipulator.data.Trims;
import de.peldedor.manipulator.network.ApplyBlockMessage;
import de.peldedor.manipulator.network.ApplyItemMessage;
import de.peldedor.manipulator.network.ModNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.FireworkStarItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TippedArrowItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.lwjgl.glfw.GLFW;

/** The editor: header, vertical tab rail (tabs shown depend on the target and capabilities), scrollable
 *  form content, visual preview pane, and a footer with cost and status. */
public final class EditorScreen extends Screen {

    private static final int HEADER = 22, FOOTER = 24;

    /** Every tab the editor knows; the rail shows only those that apply to the current target. */
    public enum Tab {
        GENERAL, TEXT, ENCHANTS, ATTRIBUTES, ARMOR, LOOK, SPECIAL, PRESETS, NBT,
        STATE, DATA, BLOCK_NBT;

        Component title() {
            // Locale.ROOT keeps the key independent of the user's locale, e.g. BLOCK_NBT becomes
            // "editor.manipulator.tab.block_nbt".
            return Component.m_237115_("editor.manipulator.tab." + name().toLowerCase(Locale.ROOT));
        }
    }

    Target target;
    Caps caps;
    int levels;

    /**
     * base is the last server snapshot; work is the edited copy compared against it. Both stay
     * empty for block targets.
     */
    ItemStack base = ItemStack.f_41583_;
    public ItemStack work = ItemStack.f_41583_;
    /**
     * The block counterparts; all four stay null for item targets, and the state is null when the
     * snapshot has none.
     */
    @Nullable BlockState baseState;
    @Nullable public BlockState workState;
    @Nullable CompoundTag baseBe;
    @Nullable public CompoundTag workBe;

    private final boolean returnToInventory;

    private final List<Tab> tabs = new ArrayList<>();
    private Tab tab;

    final Preview preview = new Preview();
    @Nullable private Overlay overlay;
    /** Live widgets of the current tab, all shifted by {@link #scroll}. */
    private final List<Form.Placed> content = new ArrayList<>();
    private double scroll;
    private int contentHeight;

    /**
     * An empty status makes the footer fall back to the unsaved hint or the level count.
     */
    private Component status = Component.m_237119_();
    private int statusColor = Theme.MUTED;
    private List<Component> statusLines = List.of();
    /**
     * While set, Apply is disabled and a second apply is ignored.
     */
    private boolean waiting;
    /** Per-session UI memory that survives tab switches and rebuilds. */
    final Map<String, Object> state = new HashMap<>();

    int px, py, pw, ph;       // panel
    int cx, cy, cw, ch;       // tab content area
    int vx, vy, vw, vh;       // preview pane outer bounds
    private int tabX, tabW, libraryX;
    private int footerLimit;
    private Widgets.FlatButton applyButton;

    public EditorScreen(Snapshot snapshot, boolean returnToInventory) {
        super(Component.m_237115_("screen.manipulator.editor"));
        this.returnToInventory = returnToInventory;
        // Must run before tabsFor and the preview setup, which read target, caps, work, workState
        // and workBe.
        load(snapshot, true);
        tabs.addAll(tabsFor());
        // Safe on every target: tabsFor always adds STATE for blocks and GENERAL for items, so the
        // list is never empty.
        tab = tabs.get(0);
        preview.mode = target.isBlock() ? Preview.Mode.BLOCK
                : work.m_41720_() instanceof ArmorItem ? Preview.Mode.WORN : Preview.Mode.ITEM;
        preview.reset();
    }

    /** Adopts a fresh server snapshot. {@code resetWork} is false after a failed apply, so the
     *  in-progress edits survive. */
    private void load(Snapshot s, boolean resetWork) {
        this.target = s.target();
        this.caps = s.caps();
        this.levels = s.levels();
        if (target.isBlock()) {
            HolderLookup<Block> lookup = Minecraft.m_91087_().f_91073_.m_246945_(Registries.f_256747_);
            this.baseState = s.state() == null ? null : NbtUtils.m_247651_(lookup, s.state());
            this.baseBe = s.be();
            if (resetWork) {
                this.workState = baseState;
                this.workBe = baseBe == null ? null : baseBe.m_6426_();
            }
        } else {
            this.base = s.stack().m_41777_();
            if (resetWork) this.work = base.m_41777_();
        }
    }

    private List<Tab> tabsFor() {
        List<Tab> out = new ArrayList<>();
        if (target.isBlock()) {
            // The State tab is always present for blocks.
            out.add(Tab.STATE);
            // Block tabs are decided once, in the constructor. replaceWork only recomputes the
            // rail for items, so DATA reflects the state at opening.
            if (BlockTabs.hasData(workState, workBe)) out.add(Tab.DATA);
            // The raw tag tab needs the raw capability and an existing block-entity tag.
            if (caps.raw() && workBe != null) out.add(Tab.BLOCK_NBT);
            return out;
        }
        out.add(Tab.GENERAL);
        out.add(Tab.TEXT);
        out.add(Tab.ENCHANTS);
        out.add(Tab.ATTRIBUTES);
        if (Trims.trimmable(work.m_41720_())) out.add(Tab.ARMOR);
        out.add(Tab.LOOK);
        if (hasSpecial(work)) out.add(Tab.SPECIAL);
        out.add(Tab.PRESETS);
        if (caps.raw()) out.add(Tab.NBT);
        return out;
    }

    /**
     * Decides whether the SPECIAL tab appears: the listed item classes plus four specific items.
     */
    static boolean hasSpecial(ItemStack s) {
        return s.m_41720_() instanceof PotionItem || s.m_41720_() instanceof TippedArrowItem
                || s.m_41720_() instanceof FireworkRocketItem || s.m_41720_() instanceof FireworkStarItem
                || s.m_41720_() instanceof BannerItem || s.m_41720_() instanceof ShieldItem
                || s.m_150930_(Items.f_42680_) || s.m_150930_(Items.f_42615_)
                || s.m_150930_(Items.f_42614_) || s.m_150930_(Items.f_42573_);
    }

    @Override
    protected void m_7856_() {
        // Narrow windows get a smaller margin so the tab content still fits.
        int margin = f_96543_ < 560 ? 4 : 10;
        // For example, a 1000 px wide window has margin 10 and pw = min(980, 760) = 760, which
        // centres the panel at px = 120.
        pw = Math.min(f_96543_ - margin * 2, 760);
        ph = Math.min(f_96544_ - margin * 2, 420);
        px = (f_96543_ - pw) / 2;
        py = (f_96544_ - ph) / 2;

        int widest = 0;
        for (Tab t : tabs) widest = Math.max(widest, f_96547_.m_92852_(t.title()));
        // The upper bound is lifted to at least 70 so the clamp range stays valid on narrow
        // panels. At pw=760 a tab may be 70 to 152 px wide.
        tabW = Mth.m_14045_(widest + 16, 70, Math.max(70, pw / 5));
        tabX = px + 6;
        // Preview pane width is clamped between 128 and 240 px to keep the form readable.
        vw = Mth.m_14045_((int) (pw * 0.27f), 128, 240);
        vx = px + pw - 6 - vw;
        vy = py + HEADER + 4;
        vh = ph - HEADER - FOOTER - 8;
        cx = tabX + tabW + 8;
        // For example, pw=760 at px=0 gives tabX=6, vw=205 and vx=549. If tabW=100, then cx=114
        // and cw = 549-8-114-6 = 421.
        cw = vx - 8 - cx - 6;   // 6 px scrollbar gutter on the right
        cy = py + HEADER + 6;
        ch = ph - HEADER - FOOTER - 12;

        int ty = py + HEADER + 4;
        for (Tab t : tabs) {
            Widgets.FlatButton b = new Widgets.FlatButton(tabX, ty, tabW, 16, t.title(),
                    () -> switchTab(t)) {
                // Left-aligned label, clipped to the tab width.
                @Override protected void renderLabel(GuiGraphics g) {
                    Font font = Minecraft.m_91087_().f_91062_;
                    g.m_280056_(font, Theme.clip(font, m_6035_().getString(), f_93618_ - 10),
                            m_252754_() + 6, m_252907_() + 4, textColor(), false);
                }
            };
            // The selected flag is fixed when the button is built, so switchTab and the mode
            // buttons rebuild the screen to move the highlight.
            b.style(Widgets.Style.GHOST).selected(t == tab);
            m_142416_(b);
            ty += 18;
        }

        int fy = py + ph - FOOTER + 4;
        // size the apply button to its longest label so the cost label is never ellipsised
        int bw = Math.max(60, f_96547_.m_92895_(Component.m_237110_("editor.manipulator.apply_cost", 99).getString()) + 12);
        applyButton = m_142416_(new Widgets.FlatButton(px + pw - 6 - bw, fy, bw, 16,
                Component.m_237115_("editor.manipulator.apply"), this::apply).style(Widgets.Style.ACCENT));
        int rw = Math.max(50, f_96547_.m_92895_(Component.m_237115_("editor.manipulator.reset").getString()) + 12);
        // Reset must never cover the status line: the status text ends before it
        footerLimit = px + pw - 6 - bw - 4 - rw - 8;
        m_142416_(new Widgets.FlatButton(px + pw - 6 - bw - 4 - rw, fy, rw, 16,
                Component.m_237115_("editor.manipulator.reset"), this::resetWork)
                .tip(Component.m_237115_("editor.manipulator.reset_tip")));
        m_142416_(new Widgets.FlatButton(px + pw - 6 - 14, py + 4, 14, 14, Component.m_237113_("×"), this::m_7379_)
                .style(Widgets.Style.GHOST));
        if (!target.isBlock()) {
            int lw = f_96547_.m_92852_(Component.m_237115_("editor.manipulator.library")) + 14;
            // libraryX marks where the header's location text must end. Blocks have no library
            // button, so it falls back to the close button's x.
            libraryX = px + pw - 6 - 14 - 4 - lw;
            m_142416_(new Widgets.FlatButton(libraryX, py + 4, lw, 14,
                    Component.m_237115_("editor.manipulator.library"), () -> ClientLibrary.openFromEditor(this))
                    .style(Widgets.Style.GHOST).tip(Component.m_237115_("editor.manipulator.library_tip")));
        } else {
            libraryX = px + pw - 6 - 14;
        }

        // View toggle: two mode buttons plus one that resets the view
        if (!target.isBlock()) {
            // Two equal mode buttons share the pane width minus gaps and an 18 px reset slot. For
            // example, vw=205 gives mw=89, and the reset button gets 205-8-178 = 19 px.
            int mw = (vw - 8 - 18) / 2;
            int my = vy + vh - 18;
            m_142416_(modeButton(vx + 2, my, mw, Preview.Mode.ITEM, "editor.manipulator.view.item"));
            m_142416_(modeButton(vx + 4 + mw, my, mw, Preview.Mode.WORN,
                    work.m_41720_() instanceof ArmorItem ? "editor.manipulator.view.worn"
                            : "editor.manipulator.view.held"));
            m_142416_(new Widgets.ResetIconButton(vx + 6 + mw * 2, my, vw - 8 - mw * 2, 16, preview::reset)
                    .style(Widgets.Style.GHOST).tip(Component.m_237115_("editor.manipulator.view.reset")));
        } else {
            m_142416_(new Widgets.FlatButton(vx + 2, vy + vh - 18, vw - 4, 16,
                    Component.m_237115_("editor.manipulator.view.reset"), preview::reset).style(Widgets.Style.GHOST));
        }

        buildTab();
    }

    private Widgets.FlatButton modeButton(int x, int y, int w, Preview.Mode mode, String key) {
        return new Widgets.FlatButton(x, y, w, 16, Component.m_237115_(key), () -> {
            preview.mode = mode;
            preview.reset();
            // The screen is rebuilt so the toggle buttons pick up the new selection.
            m_232761_();
        }).style(Widgets.Style.GHOST).selected(preview.mode == mode);
    }

    private void switchTab(Tab t) {
        tab = t;
        scroll = 0;
        m_232761_();
    }

    /** Rebuilds the current tab but keeps the scroll position. */
    public void rebuild() {
        double s = scroll;
        m_232761_();
        // The saved offset is reapplied after the rebuild and clamped, because the rebuilt tab may
        // be shorter than before.
        scroll = Mth.m_14008_(s, 0, maxScroll());
        layoutContent();
    }

    /** (Re)creates the current tab's content widgets; controls are added on top of the fixed chrome. */
    private void buildTab() {
        // The old content widgets are removed from the screen first; otherwise they would keep
        // taking input next to the new ones.
        for (Form.Placed p : content) m_169411_(p.widget());
        content.clear();
        Form f = new Form(this, cx, cw);
        switch (tab) {
            case GENERAL -> ItemTabs.general(this, f);
            case TEXT -> ItemTabs.text(this, f);
            case ENCHANTS -> ItemTabs.enchants(this, f);
            case ATTRIBUTES -> ItemTabs.attributes(this, f);
            case ARMOR -> ItemTabs.armor(this, f);
            case LOOK -> ItemTabs.look(this, f);
            case SPECIAL -> SpecialTabs.special(this, f);
            case PRESETS -> ItemTabs.presets(this, f);
            case NBT -> ItemTabs.nbt(this, f);
            case STATE -> BlockTabs.state(this, f);
            case DATA -> BlockTabs.data(this, f);
            case BLOCK_NBT -> BlockTabs.nbt(this, f);
        }
        for (Form.Placed p : f.items) {
            m_142416_(p.widget());
            content.add(p);
        }
        contentHeight = f.y;
        // Clamped here because a switch to a shorter tab could leave the offset past the end.
        scroll = Mth.m_14008_(scroll, 0, maxScroll());
        layoutContent();
    }

    private int maxScroll() {
        // This is zero whenever the content fits, which pins the scroll at the top.
        return Math.max(0, contentHeight - ch);
    }

    private void layoutContent() {
        for (Form.Placed p : content) {
            AbstractWidget w = p.widget();
            // Every content widget sits at its form offset minus the current scroll, so this must
            // run again after any scroll change.
            int y = cy + p.builtY() - (int) scroll;
            w.m_253211_(y);
            // Only widgets fully inside the viewport, with 1 px of slack, keep the flag. Partly
            // scrolled-out widgets are hidden, and mouseScrolled then skips them.
            w.f_93624_ = y >= cy - 1 && y + w.m_93694_() <= cy + ch + 1;
        }
    }

    // --- services for the tab builders ----------------------------------------------------------------------------

    public Caps caps() { return caps; }

    public Font font() { return f_96547_; }

    /** Any work change clears a pending "sending" so the Apply button reflects the edit immediately. */
    public void changed() {
        waiting = false;
    }

    public void openColor(Component title, int current, boolean allowNone, IntConsumer onChange) {
        // Only one overlay exists at a time; opening another replaces the current one.
        overlay = new ColorPicker(this, title, current, allowNone, onChange);
    }

    public <T> void openList(Component title, List<ListPicker.Entry<T>> entries, @Nullable T selected, Consumer<T> onPick) {
        overlay = new ListPicker<>(this, title, entries, selected, onPick);
    }

    public void closeOverlay() {
        overlay = null;
    }

    @Nullable public Overlay overlay() {
        return overlay;
    }

    // --- work / commit --------------------------------------------------------------------------------------------

    public boolean dirty() {
        // Block states are compared by reference, so a state taken over from baseState counts as
        // unchanged. Block-entity tags use Objects.equals, so both being null also counts as
        // clean.
        return target.isBlock() ? workState != baseState || !Objects.equals(workBe, baseBe)
                : !ItemStack.m_41728_(work, base);
    }

    /** Levels this change would cost. */
    public int cost() {
        // Blocks pay a flat caps.costChange(), and only in survival with a pending change. Items
        // delegate to Cost.of for the base/work difference.
        return target.isBlock() ? (caps.survival() && dirty() ? caps.costChange() : 0) : Cost.of(base, work, caps);
    }

    public void setStatus(Component text, int color) {
        status = text;
        statusColor = color;
        statusLines = List.of();
    }

    private void resetWork() {
        if (target.isBlock()) {
            workState = baseState;
            workBe = baseBe == null ? null : baseBe.m_6426_();
        } else {
            work = base.m_41777_();
        }
        // Session memory is dropped because remembered values may belong to the discarded edits.
        state.clear();
        // tell the user the reset happened
        setStatus(Component.m_237115_("editor.manipulator.reset_done"), Theme.MUTED);
        rebuild();
    }

    /** Replaces the working stack and clears the session memory; the tab list is rebuilt when the
     *  new item gains or loses the Armor or Special tab. */
    public void replaceWork(ItemStack stack) {
        // Both sides are compared before work is reassigned; afterwards they would be the same
        // stack and no tab change could be detected.
        boolean tabsChange = Trims.trimmable(stack.m_41720_()) != Trims.trimmable(work.m_41720_())
                || hasSpecial(stack) != hasSpecial(work);
        work = stack;
        state.clear();
        if (tabsChange) {
            tabs.clear();
            tabs.addAll(tabsFor());
            // The open tab is kept when the new item still shows it; otherwise the rail falls back
            // to its first entry.
            if (!tabs.contains(tab)) tab = tabs.get(0);
        }
        rebuild();
    }

    private void apply() {
        // Applying twice is blocked until onResult or changed() clears the waiting flag, and a
        // clean work never sends, nor does a block snapshot without a state.
        if (!dirty() || waiting || target.isBlock() && baseState == null) return;
        waiting = true;
        setStatus(Component.m_237115_("editor.manipulator.sending"), Theme.MUTED);
        if (target.isBlock()) {
            ModNetwork.sendToServer(new ApplyBlockMessage(target.pos(),
                    NbtUtils.m_129202_(baseState), NbtUtils.m_129202_(workState), baseBe, workBe));
        } else {
            ModNetwork.sendToServer(new ApplyItemMessage(target, base, work));
        }
    }

    /** Handles the server's answer; a null snapshot means the target is no longer available. */
    public void onResult(boolean ok, List<Component> lines, @Nullable Snapshot snapshot) {
        waiting = false;
        // Without a snapshot, load is skipped: base, work and tabs stay as they were, and the
        // first server line (or a fallback text when there are none) becomes the status.
        if (snapshot == null) {
            // The item is gone or out of reach.
            setStatus(lines.isEmpty()
                    ? Component.m_237115_("message.manipulator.item_gone") : lines.get(0), Theme.DANGER);
            statusLines = lines;
            return;
        }
        // On success the work is reset to the new server base. On failure only the base moves, so
        // dirty() and cost() now compare the kept edits against the fresh snapshot.
        load(snapshot, ok);
        // Status is assigned directly rather than through setStatus, because setStatus would clear
        // the status lines that are stored just below.
        status = lines.isEmpty() ? Component.m_237119_() : lines.get(0);
        statusColor = ok ? (lines.size() > 1 ? Theme.GOLD : Theme.OK) : Theme.DANGER;
        statusLines = lines;
        if (ok) {
            // The applied work is now the base — drop this session's scratch memory, except the preset name.
            Object presetName = state.get("preset.name");
            state.clear();
            if (presetName != null) state.put("preset.name", presetName);
            rebuild();
        }
    }

    // --- rendering ------------------------------------------------------------------------------------------------

    @Override
    public void m_280273_(GuiGraphics g) {
        // the editor always dims the world behind it for readability
        g.m_280509_(0, 0, f_96543_, f_96544_, Theme.BACKDROP);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // An open overlay freezes every widget behind it: they get no hover position.
        boolean modal = overlay != null;
        // Coordinates far outside the panel make every hover test fail while an overlay is open.
        // The overlay itself still receives the real mouse position.
        int mx = modal ? -1000 : mouseX;
        int my = modal ? -1000 : mouseY;
        m_280273_(g);
        Theme.round(g, px - 1, py - 1, pw + 2, ph + 2, Theme.BORDER);
        Theme.round(g, px, py, pw, ph, Theme.PANEL);

        renderHeader(g);
        Theme.card(g, cx - 4, cy - 4, cw + 14, ch + 8);   // +14: scrollbar gutter inside the card
        Theme.card(g, vx, vy, vw, vh);
        renderPreview(g, partialTick);

        int fy = py + ph - FOOTER + 4;
        Theme.round(g, px + 6, fy - 4, pw - 12, 1, Theme.BORDER);
        renderFooter(g, fy);
        // Re-evaluated every frame, so edits enable the button without an explicit refresh.
        applyButton.f_93623_ = dirty() && !waiting;
        int cost = cost();
        applyButton.m_93666_(cost > 0
                ? Component.m_237110_("editor.manipulator.apply_cost", cost)
                : Component.m_237115_("editor.manipulator.apply"));

        // form content, scissored to the scroll viewport (the gutter stays inside the card)
        g.m_280588_(cx - 3, cy - 3, cx + cw + 9, cy + ch + 3);
        for (Form.Placed p : content) p.widget().m_88315_(g, mx, my, partialTick);
        g.m_280618_();

        // Content widgets are also registered renderables; they are skipped here because they were
        // already drawn inside the scissor above. Drawing them again would paint them unclipped
        // over the chrome.
        for (Renderable r : f_169369_) {
            if (r instanceof AbstractWidget w
                    && content.stream().anyMatch(p -> p.widget() == w)) continue;
            r.m_88315_(g, mx, my, partialTick);
        }

        if (contentHeight > ch) {   // slim scroll indicator
            // The thumb is proportional to the visible share, at least 12 px. For example, ch=300
            // and contentHeight=900 give 300*300/900 = 100 px.
            int barH = Math.max(12, ch * ch / contentHeight);
            // Division is safe here because contentHeight > ch guarantees maxScroll() >= 1.
            int barY = cy + (int) ((ch - barH) * (scroll / maxScroll()));
            g.m_280509_(cx + cw + 4, barY, cx + cw + 6, barY + barH, Theme.ACCENT_DIM);
        }

        if (overlay != null) {
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(0, 0, 400); // the overlay must paint over preview and footer
            overlay.render(g, mouseX, mouseY, partialTick);
            g.m_280168_().m_85849_();
        } else if (mouseX >= px + 6 && mouseX < footerLimit && mouseY >= fy && mouseY < fy + 16
                && statusLines.size() > 1) {
            g.m_280666_(f_96547_, statusLines, mouseX, mouseY);
        }
    }

    private void renderHeader(GuiGraphics g) {
        int x = px + 8, y = py + 4;
        ItemStack shown;
        Component name;
        if (target.isBlock()) {
            shown = workState != null ? new ItemStack(workState.m_60734_()) : ItemStack.f_41583_;
            name = workState != null ? workState.m_60734_().m_49954_() : Component.m_237119_();
        } else {
            shown = work;
            name = work.m_41786_();
        }
        g.m_280480_(shown, x, y);
        g.m_280614_(f_96547_, Component.m_237115_("editor.manipulator.brand"), x + 20, y, Theme.ACCENT, false);
        // Where the target sits goes on the second line, right-aligned before the library button;
        // the name is clipped to the space left of it.
        Component where = whereText();
        // This is the space left for the name between the icon and the right-aligned location
        // text, but never less than 40 px.
        int textW = libraryX - px - 40 - f_96547_.m_92852_(where);
        if (f_96547_.m_92852_(name) <= Math.max(40, textW)) {
            g.m_280614_(f_96547_, name, x + 20, y + 9, Theme.TEXT, false);
        } else {
            g.m_280056_(f_96547_, Theme.clip(f_96547_, name.getString(), Math.max(40, textW)),
                    x + 20, y + 9, Theme.TEXT, false);
        }
        g.m_280614_(f_96547_, where, libraryX - 6 - f_96547_.m_92852_(where), y + 9, Theme.FAINT, false);
    }

    private Component whereText() {
        return switch (target.kind()) {
            // Index 40 and indices 36 and up get fixed labels; all other indices are shown
            // one-based.
            case INVENTORY -> target.index() == 40
                    ? Component.m_237115_("editor.manipulator.where.offhand")
                    : target.index() >= 36
                    ? Component.m_237115_("editor.manipulator.where.armor")
                    : Component.m_237110_("editor.manipulator.where.slot",
                            target.index() + 1);
            // A non-negative slot shows the stand text; otherwise the generic entity text is used.
            case ENTITY -> target.slot() >= 0 ? Component.m_237115_("editor.manipulator.where.stand")
                    : Component.m_237115_("editor.manipulator.where.entity");
            case CONTAINER -> Component.m_237110_("editor.manipulator.where.container", target.pos().m_123344_());
            case BLOCK -> Component.m_237110_("editor.manipulator.where.block", target.pos().m_123344_());
            default -> Component.m_237119_();
        };
    }

    private void renderPreview(GuiGraphics g, float partialTick) {
        // The hint gets up to two wrapped lines; the 3D area gets whatever is left.
        int x = vx + 2, w = vw - 4;
        List<FormattedCharSequence> hint =
                f_96547_.m_92923_(Component.m_237115_("editor.manipulator.view.hint"), w - 8)
                        .stream().limit(2).toList();
        int ly = vy + 5;
        for (FormattedCharSequence line : hint) {
            g.m_280649_(f_96547_, line, x + 4, ly, Theme.FAINT, false);
            ly += 10;
        }
        int y = ly + 2;
        // 22 px are reserved at the bottom of the pane for the toggle row at vy+vh-18.
        int h = vy + vh - 22 - y;
        g.m_280588_(x, y, x + w, y + h);
        if (target.isBlock()) {
            if (workState != null) preview.renderBlock(g, workState, workBe, x, y, w, h, partialTick);
        } else {
            preview.renderItem(g, work, x, y, w, h, partialTick);
        }
        g.m_280618_();
    }

    /** The footer shows only the status's first line and a count of the rest; hovering it shows all lines.
     *  Without a status it shows the unsaved hint or, in survival, the available levels. */
    private void renderFooter(GuiGraphics g, int fy) {
        int x = px + 8;
        int maxW = footerLimit - x;   // the buttons own everything to the right of the truncation limit
        if (status.getString().isEmpty()) {
            if (dirty()) {
                g.m_280056_(f_96547_, Theme.clip(f_96547_,
                        Component.m_237115_("editor.manipulator.unsaved").getString(), maxW),
                        x, fy + 4, Theme.GOLD, false);
            } else if (caps.survival()) {
                g.m_280056_(f_96547_, Theme.clip(f_96547_,
                        Component.m_237110_("editor.manipulator.levels", levels).getString(), maxW),
                        x, fy + 4, Theme.MUTED, false);
            }
        } else {
            String s = status.getString()
                    + (statusLines.size() > 1 ? "  (+" + (statusLines.size() - 1) + ")" : "");
            g.m_280056_(f_96547_, Theme.clip(f_96547_, s, maxW), x, fy + 4, statusColor, false);
        }
    }

    /** Tooltip lines of the working stack. */
    public List<Component> tooltip() {
        return work.m_41651_(f_96541_.f_91074_, TooltipFlag.Default.f_256752_);
    }

    // --- input ----------------------------------------------------------------------------------------------------

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (overlay != null) return overlay.mouseClicked(mx, my, button);
        boolean handled = super.m_6375_(mx, my, button);
        if (!handled && m_7222_() instanceof EditBox) m_7522_(null); // click outside deselects the field
        // The click area excludes the bottom 22 px of the pane, where the view toggle row sits.
        if (!handled && preview.mouseClicked(mx, my, button, vx, vy, vw, vh - 22)) return true;
        return handled;
    }

    @Override
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        if (overlay != null) return overlay.mouseDragged(mx, my, button, dx, dy);
        if (preview.mouseDragged(dx, dy)) return true;
        return super.m_7979_(mx, my, button, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        // The preview release runs before the overlay check, so a drag that ends while an overlay
        // is open still stops.
        preview.mouseReleased();
        if (overlay != null) return overlay.mouseReleased(mx, my, button);
        return super.m_6348_(mx, my, button);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (overlay != null) return overlay.mouseScrolled(mx, my, delta);
        // The preview pane takes every wheel event over it, before the form gets a chance.
        if (mx >= vx && mx < vx + vw && my >= vy && my < vy + vh) {
            preview.scroll(delta);
            return true;
        }
        // This range matches the content card, which spans cx-4 to cx+cw+10 including the
        // scrollbar gutter.
        if (mx >= cx - 4 && mx < cx + cw + 10 && my >= cy && my < cy + ch) {
            for (Form.Placed p : content) {       // widgets own their own scroll first (sliders, …)
                if (p.widget().f_93624_ && p.widget().m_5953_(mx, my) && p.widget().m_6050_(mx, my, delta)) {
                    return true;
                }
            }
            // One wheel notch moves the content by 20 px, within 0..maxScroll().
            scroll = Mth.m_14008_(scroll - delta * 20, 0, maxScroll());
            layoutContent();
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        if (overlay != null) return overlay.keyPressed(key, scan, mods);
        if (key == GLFW.GLFW_KEY_ENTER && (mods & GLFW.GLFW_MOD_CONTROL) != 0) { // Ctrl+Enter applies from anywhere
            apply();
            return true;
        }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_5534_(char c, int mods) {
        if (overlay != null) return overlay.charTyped(c, mods);
        return super.m_5534_(c, mods);
    }

    @Override
    public void m_86600_() {
        if (overlay != null) overlay.tick();
        for (GuiEventListener child : m_6702_()) {
            if (child instanceof EditBox e) e.m_94120_();
            if (child instanceof MultiLineEditBox m) m.m_239213_();
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_7379_() {
        // when opened from the inventory, closing returns there
        if (returnToInventory && f_96541_.f_91074_ != null) {
            // When no player is present, the screen closes normally instead of reopening the
            // inventory.
            f_96541_.m_91152_(new InventoryScreen(f_96541_.f_91074_));
        } else {
            super.m_7379_();
        }
    }

    // --- shared widget helpers for the tab builders ---------------------------------------------------------------

    static Tooltip tip(String key, Object... args) {
        return Tooltip.m_257550_(Component.m_237110_(key, args));
    }

    static Component notAllowed() {
        return Component.m_237115_("editor.manipulator.not_allowed").m_130940_(ChatFormatting.RED);
    }

    public EquipmentSlot previewSlot() {
        return Preview.slotFor(work);
    }

    // --- UI testing -----------------------------------------------------------------------------------------------

    /** UI test probe: every tab the rail shows right now. */
    public List<String> uiTestTabs() {
        return tabs.stream().map(Tab::name).toList();
    }

    /** Test driver: switch to an editor tab by name if the rail shows it. */
    public void uiTestTab(String name) {
        Tab t = Tab.valueOf(name);
        // Tab.valueOf throws for an unknown name; a known tab that the rail does not show is
        // ignored.
        if (tabs.contains(t)) switchTab(t);
    }

    /** Test driver: choose the preview mode like the toggle buttons do. */
    public void uiTestPreview(String mode) {
        // Preview.Mode.valueOf throws for an unknown mode name.
        preview.mode = Preview.Mode.valueOf(mode);
        preview.reset();
        m_232761_();
    }

    public void uiTestApply() {
        apply();
    }

    /** Read-only state summary for UI tests. */
    public String uiTestInfo() {
        return "tab=" + tab + " dirty=" + dirty() + " status=" + status.getString()
                + " lines=" + statusLines.size() + " content=" + contentHeight + "/" + ch
                + " work=" + (target.isBlock() ? workState : work.m_41720_() + " " + work.m_41783_());
    }
}
