/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    /** Closes the window here and (as the game's close packet does) on the server, then the screen. */
    @Override public void m_6915_() {
        super.m_6915_();
        ServerPlayer sp = ServerPlayer.byUuid(getUUID());
        if (sp != null) sp.m_6915_();
        Minecraft.m_91087_().m_91152_(null);
    }
}
