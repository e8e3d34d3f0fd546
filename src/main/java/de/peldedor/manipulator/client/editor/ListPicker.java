/*
 * A modal picker overlay that narrows a fixed entry list by a case-insensitive substring match on
 * name or detail, draws the matching rows in a clipped, scrollable area, and passes the clicked
 * value to a callback after closing itself through the screen. The constructor sizes and centers
 * the panel, links the search field to filter(), and scrolls to any preselected value. Rendering,
 * clicking and scrolling all read the same filtered list and scroll offset, so filter() resets the
 * offset and every other change to it is clamped. Keys and typed characters go to the search
 * field, except Escape and Enter when exactly one entry matches.
 */
package de.peldedor.manipulator.client.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

/**
 * Searchable picker overlay: a search field over a scrollable list of entries, each with
 * an optional icon and an optional detail text in a second column.
 */
public final class ListPicker<T> implements Overlay {

	/**
	 * Row height in pixels, shared by drawing, click hit-testing, scroll steps and the scrollbar
	 * math.
	 */
	private static final int ROW = 18;

	/** One choice: internal value, display name, optional icon, optional detail and text color. */
	public record Entry<T>(T value, Component name, ItemStack icon, String detail, int color) {
		public static <T> Entry<T> of(T value, Component name, ItemStack icon, String detail) {
			return new Entry<>(value, name, icon, detail, Theme.TEXT);
		}
	}

	private final EditorScreen screen;
	private final Component title;
	private final List<Entry<T>> all;
	private final Consumer<T> onPick;

	private final Widgets.Field search;
	private List<Entry<T>> shown = new ArrayList<>();

	private final int x, y, w, h;
	private double scroll;
	@Nullable
	private final T selected;

	public ListPicker(EditorScreen screen, Component title, List<Entry<T>> entries,
					  @Nullable T selected, Consumer<T> onPick) {
		this.screen = screen;
		this.title = title;
		this.all = entries;
		this.selected = selected;
		this.onPick = onPick;

		// The panel is at most 260 by 240 and keeps a 10px margin on each side of smaller screens.
		this.w = Math.min(260, screen.f_96543_ - 20);
		this.h = Math.min(240, screen.f_96544_ - 20);
		this.x = (screen.f_96543_ - w) / 2;
		this.y = (screen.f_96544_ - h) / 2;

		Font font = Minecraft.m_91087_().f_91062_;
		this.search = new Widgets.Field(font, x + 8, y + 20, w - 16, 14,
				Component.m_237115_("editor.manipulator.search"));
		search.m_93692_(true);
		// The field calls filter() on each edit, and the direct call below fills shown before any
		// typing.
		search.m_94151_(s -> filter());
		filter();

		// pre-select the current value: scroll it to the middle of the list
		int idx = selected == null ? -1 : indexOf(selected);
		if (idx >= 0) {
			// Puts the selected row near the middle: with idx 20 and a list height of 194, scroll
			// is 360 - 97 = 263, which is then clamped to the content.
			scroll = Math.max(0, idx * ROW - listH() / 2);
			clampScroll();
		}
	}

	private int indexOf(T v) {
		for (int i = 0; i < shown.size(); i++)
			if (shown.get(i).value().equals(v)) return i;
		return -1;
	}

	private int listY() {
		return y + 38;
	}

	private int listH() {
		// 38px at the top hold the title and search field; 8px at the bottom are padding.
		return h - 38 - 8;
	}

	private void filter() {
		String q = search.m_94155_().trim().toLowerCase(Locale.ROOT);
		shown = new ArrayList<>();
		for (Entry<T> e : all)
			if (q.isEmpty() || e.name().getString().toLowerCase(Locale.ROOT).contains(q)
					|| e.detail().toLowerCase(Locale.ROOT).contains(q))
				shown.add(e);
		// The list length has changed, so an old offset could point past the end.
		scroll = 0;
	}

	private void clampScroll() {
		// The maximum is content height minus visible height, never below zero; 5 rows (90px) in a
		// 194px area give a maximum of 0.
		scroll = Mth.m_14008_(scroll, 0, Math.max(0, shown.size() * ROW - listH()));
	}

	@Override
	public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		Font font = Minecraft.m_91087_().f_91062_;
		g.m_280509_(0, 0, screen.f_96543_, screen.f_96544_, 0x88000000);

		Theme.round(g, x - 1, y - 1, w + 2, h + 2, Theme.ACCENT_DIM);
		Theme.round(g, x, y, w, h, 0xFF101820);

		g.m_280056_(font, Theme.clip(font, title.getString(), w - 60), x + 8, y + 7, Theme.TEXT, false);
		String count = shown.size() + "/" + all.size();
		g.m_280056_(font, count, x + w - 8 - font.m_92895_(count), y + 7, Theme.FAINT, false);

		search.m_88315_(g, mouseX, mouseY, partialTick);

		// only the visible rows are drawn, clipped to the list area
		int ly = listY(), lh = listH();
		g.m_280588_(x + 4, ly, x + w - 4, ly + lh);
		int firstRow = (int) (scroll / ROW);
		// Starts at the first partly visible row and stops once a row's top passes the bottom of
		// the list area.
		for (int i = firstRow; i < shown.size() && i * ROW - scroll < lh; i++) {
			Entry<T> e = shown.get(i);
			int ry = ly + (int) (i * ROW - scroll);
			// The extra list-area bounds stop rows scrolled under the clip edge from highlighting.
			boolean hover = mouseX >= x + 6 && mouseX < x + w - 10 && mouseY >= ry && mouseY < ry + ROW && mouseY >= ly && mouseY < ly + lh;
			boolean sel = selected != null && selected.equals(e.value());
			if (hover || sel)
				Theme.round(g, x + 6, ry, w - 16, ROW - 1, sel ? Theme.ACCENT_BG : Theme.CARD_HI);

			// optional icon in front of the name
			int tx = x + 10;
			if (!e.icon().m_41619_()) {
				g.m_280480_(e.icon(), x + 8, ry + 1);
				tx = x + 28;
			}
			// name left, detail right-aligned in gray with at least 6px between them;
			// the detail keeps a minimum width instead of being squeezed out by a long name.
			int avail = x + w - 14 - tx - 6;
			// The detail is capped at its text width but gets at least min(40, avail/3); with
			// avail 210 and a 200px name, the detail still gets up to 40px and the name is
			// clipped.
			int detailW = e.detail().isEmpty() ? 0
					: Math.min(font.m_92895_(e.detail()),
					Math.max(Math.min(40, avail / 3), avail - font.m_92852_(e.name())));
			g.m_280056_(font, Theme.clip(font, e.name().getString(), x + w - 14 - tx - detailW - 6),
					tx, ry + 5, e.color(), false);
			if (detailW > 0) {
				String d = Theme.clip(font, e.detail(), detailW);
				g.m_280056_(font, d, x + w - 14 - font.m_92895_(d), ry + 5, Theme.FAINT, false);
			}
		}
		g.m_280618_();
		if (shown.isEmpty())
			Theme.centered(g, font, Component.m_237115_("editor.manipulator.nothing_found").getString(),
					x + w / 2, ly + 20, Theme.FAINT);

		// scrollbar
		int content = shown.size() * ROW;
		if (content > lh) {
			int barH = Math.max(12, lh * lh / content);
			// The thumb moves in proportion to scroll divided by the maximum scroll.
			int barY = ly + (int) ((lh - barH) * (scroll / (content - lh)));
			g.m_280509_(x + w - 7, barY, x + w - 5, barY + barH, Theme.ACCENT_DIM);
		}
	}

	@Override
	public boolean mouseClicked(double mx, double my, int button) {
		// A click outside the panel closes the overlay and is consumed.
		if (mx < x || my < y || mx >= x + w || my >= y + h) {
			screen.closeOverlay();
			return true;
		}
		if (search.m_6375_(mx, my, button)) {
			search.m_93692_(true);
			return true;
		}
		int ly = listY(), lh = listH();
		if (my >= ly && my < ly + lh && mx >= x + 6 && mx < x + w - 10) {
			// The row comes from the pointer offset plus scroll; 30px down with scroll 20 gives
			// (30+20)/18 = row 2.
			int i = (int) ((my - ly + scroll) / ROW);
			if (i >= 0 && i < shown.size()) {
				screen.closeOverlay();
				onPick.accept(shown.get(i).value());
			}
		}
		return true;
	}

	@Override
	public boolean mouseScrolled(double mx, double my, double delta) {
		// Each wheel notch moves two rows, 36px.
		scroll -= delta * ROW * 2;
		clampScroll();
		return true;
	}

	@Override
	public boolean keyPressed(int key, int scan, int mods) {
		if (key == GLFW.GLFW_KEY_ESCAPE) {
			screen.closeOverlay();
			return true;
		}
		// Enter picks only when the filter leaves exactly one entry; otherwise it falls through to
		// the search field.
		if ((key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) && shown.size() == 1) {
			screen.closeOverlay();
			onPick.accept(shown.get(0).value());
			return true;
		}
		search.m_7933_(key, scan, mods);
		return true;
	}

	@Override
	public boolean charTyped(char c, int mods) {
		search.m_5534_(c, mods);
		return true;
	}

	@Override
	public void tick() {
		search.m_94120_();
	}

	public void setSearch(String s) {
		search.m_94144_(s);
	}
}
