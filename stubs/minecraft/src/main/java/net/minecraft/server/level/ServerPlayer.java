/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player {
    private static final Map<UUID, ServerPlayer> BY_UUID = new HashMap<>();
    public final ServerPlayerGameMode f_8941_;

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
        f_8941_ = new ServerPlayerGameMode(this);
        BY_UUID.put(getUUID(), this);
    }

    /** Host: the server player of that profile id (how a client packet finds its sender). */
    public static ServerPlayer byUuid(UUID id) { return BY_UUID.get(id); }
    @Override public boolean m_7500_() { return f_8941_.m_9290_() == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return f_8941_.m_9290_() == GameType.SPECTATOR; }
    @Override public void m_6915_() { super.m_6915_(); }
    /** Host: a right click on an entity; the Forge event may cancel it. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        var e = new PlayerInteractEvent.EntityInteract(this, hand, entity);
        return MinecraftForge.EVENT_BUS.post(e) ? e.getCancellationResult() : InteractionResult.PASS;
    }
    /** Host: a right click at a point of an entity (localPos relative to its position). */
    public InteractionResult interactAt(Entity entity, Vec3 localPos, InteractionHand hand) {
        var e = new PlayerInteractEvent.EntityInteractSpecific(this, hand, entity, localPos);
        return MinecraftForge.EVENT_BUS.post(e) ? e.getCancellationResult() : InteractionResult.PASS;
    }
    /** Also opens the same window on this player's client, over a copy of the items (as the game syncs them). */
    @Override public AbstractContainerMenu openMenu(Container container) {
        AbstractContainerMenu menu = super.openMenu(container);
        LocalPlayer lp = Minecraft.m_91087_().f_91074_;
        if (lp != null && lp.getUUID().equals(getUUID())) {
            SimpleContainer copy = new SimpleContainer(container.m_6643_());
            for (int i = 0; i < copy.m_6643_(); i++) copy.m_6836_(i, container.m_8020_(i).m_41777_());
            lp.f_36096_ = new ChestMenu(menu.f_38840_, lp.m_150109_(), copy);
        }
        return menu;
    }
}
