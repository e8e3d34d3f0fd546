/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    public int f_36078_;
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final GameProfile profile;
    /** Host: the op level hasPermissions compares with. */
    public int permissionLevel;
    /** Host: what displayClientMessage showed, in the action bar and in chat. */
    public final List<Component> actionBar = new ArrayList<>(), chat = new ArrayList<>();
    private int menuIds;

    protected Player(Level level, GameProfile profile) {
        super(level);
        this.profile = profile;
        uuid = profile.getId();
        f_36096_ = f_36095_ = new InventoryMenu(inventory);
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    @Override public float getEyeHeight() { return m_6144_() ? 1.27f : 1.62f; }
    @Override public boolean m_20310_(int level) { return permissionLevel >= level; }
    /**
     * Every model part counts as shown here; the host reads each one from the player's synced
     * customisation flags.
     */
    public boolean m_36170_(PlayerModelPart part) { return true; }
    public ItemEntity m_36176_(ItemStack itemStack, boolean includeThrowerName) {
        if (itemStack.m_41619_()) return null;
        Vec3 eye = m_146892_();
        ItemEntity e = new ItemEntity(level, eye.x, eye.f_82480_ - 0.3, eye.z, itemStack);
        level.addFreshEntity(e);
        return e;
    }
    /**
     * Adventure mode is always restricted here; the host lets a player who may build, or whose
     * held item names the block, act.
     */
    public boolean m_36187_(Level level, BlockPos pos, GameType gameMode) {
        return gameMode == GameType.ADVENTURE || gameMode == GameType.SPECTATOR;
    }
    public GameProfile m_36316_() { return profile; }
    public void m_5661_(Component chatComponent, boolean actionBar) { (actionBar ? this.actionBar : chat).add(chatComponent); }
    /**
     * Only the level changes here; the host also zeroes the progress and the total experience when
     * it clamps at zero.
     */
    public void m_6749_(int levels) { f_36078_ = Math.max(0, f_36078_ + levels); }
    /** Host: closing a window hands its carried stack back to the inventory, then the inventory menu is open. */
    protected void m_6915_() {
        ItemStack carried = f_36096_.getCarried();
        f_36096_.setCarried(ItemStack.f_41583_);
        inventory.placeBack(carried);
        f_36096_ = f_36095_;
    }
    public boolean m_7500_() { return abilities.f_35937_; }
    @Override public ItemStack m_6844_(EquipmentSlot slot) { return inventory.m_8020_(index(slot)); }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { inventory.m_6836_(index(slot), stack); }
    private int index(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.f_35977_;
            case OFFHAND -> 40;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            default -> 39;
        };
    }
    /** Host: opens a chest menu over the container (the next window id). */
    public AbstractContainerMenu openMenu(Container container) {
        menuIds = menuIds % 100 + 1;
        return f_36096_ = new ChestMenu(menuIds, inventory, container);
    }
}
