/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The client: level, player, current screen, font, game directory; a 480x270 GUI-scaled window. */
public class Minecraft {
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    public File f_91069_ = new File(".");
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public int width = 480, height = 270;
    private final ItemRenderer items = new ItemRenderer();
    private final EntityRenderDispatcher entities = new EntityRenderDispatcher();
    private final BlockRenderDispatcher blocks = new BlockRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntities = new BlockEntityRenderDispatcher();
    private final SoundManager sounds = new SoundManager();

    public static Minecraft m_91087_() { return instance == null ? instance = new Minecraft() : instance; }

    public void m_91152_(Screen screen) {
        // A null screen stays null here, whereas the game opens its title screen when there is no
        // level.
        if (f_91080_ != null) f_91080_.removed();
        f_91080_ = screen;
        if (screen != null) screen.init(this, width, height);
    }

    /** One client tick: ClientTickEvent START, the screen's tick, END. */
    public void tick() {
        // The game's tick also advances the level, the player and input between these two events;
        // here only the screen ticks.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws the current screen into an image and writes it as PNG. */
    public void saveScreenshot(Path file) throws IOException {
        GuiGraphics g = new GuiGraphics(width, height);
        g.m_280509_(0, 0, width, height, 0xFF3A4A3A);
        if (f_91080_ != null) f_91080_.m_88315_(g, -1, -1, 0);
        ImageIO.write(g.image, "png", file.toFile());
    }

    public ItemRenderer m_91291_() { return items; }
    public EntityRenderDispatcher m_91290_() { return entities; }
    public BlockRenderDispatcher m_91289_() { return blocks; }
    public BlockEntityRenderDispatcher m_167982_() { return blockEntities; }
    public SoundManager m_91106_() { return sounds; }
    public float m_91297_() { return 1; }
}
