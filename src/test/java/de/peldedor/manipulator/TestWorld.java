package de.peldedor.manipulator;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.peldedor.manipulator.client.editor.EditorScreen;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.StandInLoader;

/** Test world: the mod loaded once by the host's loader, a fresh level and one player on both sides. */
public final class TestWorld {
    public static final Path GAME_DIR = Path.of("target", "game");

    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player;
    public final LocalPlayer client;

    public TestWorld(GameType mode) {
        StandInLoader.load(GAME_DIR, Manipulator.class);
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Tester");
        player = new ServerPlayer(level, profile);
        player.f_8941_.changeGameModeForPlayer(mode);
        player.setPos(0.5, 64, 0.5);
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(null);
        mc.f_91073_ = new ClientLevel();
        client = new LocalPlayer(mc.f_91073_, profile);
        client.m_150110_().f_35937_ = mode == GameType.CREATIVE;
        mc.f_91074_ = client;
    }

    public static ItemStack tool() {
        return new ItemStack(ModRegistry.MANIPULATOR.get());
    }

    /** The editor open on the client, or null. */
    public static EditorScreen editor() {
        return Minecraft.m_91087_().f_91080_ instanceof EditorScreen e ? e : null;
    }

    /** Writes these server options (TOML) and reloads the config; null restores the defaults. */
    public static void config(String toml) {
        writeConfig("server", toml);
    }

    /** Writes these client options (TOML) and reloads the config; null restores the defaults. */
    public static void clientConfig(String toml) {
        writeConfig("client", toml);
    }

    private static void writeConfig(String side, String toml) {
        try {
            Path f = GAME_DIR.resolve("config/manipulator-" + side + ".toml");
            Files.deleteIfExists(f);
            if (toml != null) Files.writeString(Files.createDirectories(f.getParent()).resolve(f.getFileName()), toml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Config.register();
    }

    /** A stack of the item with this vanilla id and SNBT tag ("" for none). */
    public static ItemStack stack(String id, String snbt) {
        ItemStack s = new ItemStack(Items.byId(id));
        try {
            if (!snbt.isEmpty()) s.m_41751_(TagParser.m_129359_(snbt));
        } catch (CommandSyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        return s;
    }

    /** The translation keys of these lines (literal text for the rest). */
    public static List<String> keys(List<Component> lines) {
        return lines.stream().map(c -> c.m_214077_() instanceof TranslatableContents t ? t.m_237508_() : c.getString()).toList();
    }

    /** Types text after the name in the editor's Text tab, as a player does. */
    public static void rename(EditorScreen e, String text) {
        e.uiTestTab("TEXT");
        var box = (net.minecraft.client.gui.components.EditBox) e.m_6702_().stream()
                .filter(w -> w instanceof net.minecraft.client.gui.components.EditBox).findFirst().orElseThrow();
        e.m_6375_(box.m_252754_() + 4, box.m_252907_() + 4, 0);
        for (char c : text.toCharArray()) e.m_5534_(c, 0);
    }

    /** Empties the personal library of item presets. */
    public static void clearPresets() {
        StandInLoader.load(GAME_DIR, Manipulator.class);
        var root = de.peldedor.core.preset.PresetStorage.personalRoot();
        de.peldedor.core.preset.PresetStorage.list(root, de.peldedor.manipulator.preset.ItemPresetType.ID)
                .forEach(p -> de.peldedor.core.preset.PresetStorage.delete(root, p));
    }

    /** Clicks the screen's widget with this label, as a player does. */
    public static void press(net.minecraft.client.gui.screens.Screen s, String label) {
        var b = (net.minecraft.client.gui.components.AbstractWidget) s.m_6702_().stream().filter(w -> w instanceof
                net.minecraft.client.gui.components.AbstractWidget a && a.m_6035_().getString().equals(label)).findFirst().orElseThrow();
        s.m_6375_(b.m_252754_() + 2, b.m_252907_() + 2, 0);
    }

    /** The screen's widgets of this type, in order. */
    public static <W> List<W> widgets(net.minecraft.client.gui.screens.Screen s, Class<W> type) {
        return s.m_6702_().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** Scrolls the editor's form until the widget shows, then clicks it with this mouse button. */
    public static void click(EditorScreen e, net.minecraft.client.gui.components.AbstractWidget w, int button) {
        for (int i = 0; i < 40 && !w.f_93624_; i++)
            e.m_6050_(w.m_252754_() + 1, e.f_96544_ / 2, w.m_252907_() < e.f_96544_ / 2 ? 1 : -1);
        e.m_6375_(w.m_252754_() + 2, w.m_252907_() + 2, button);
    }
}
