package example;

import de.peldedor.manipulator.Manipulator;
import de.peldedor.manipulator.ModRegistry;
import de.peldedor.manipulator.client.editor.EditorScreen;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraftforge.fml.StandInLoader;

import org.lwjgl.glfw.GLFW;

/**
 * The host's part, and no more: load the mod, build a small world, click a sign with the tool,
 * change the sign's first line in the editor that opened, apply, and show what changed.
 */
public final class Example {

    public static void main(String[] args) throws Exception {
        // 1. The host loads the mod (both sides, as in a game with its integrated server).
        StandInLoader.load(Path.of("run"), Manipulator.class);

        // 2. A small world: stone, a sign, a chest with an item, a named sword, an armour stand.
        ServerLevel level = new ServerLevel();
        level.m_7731_(new BlockPos(0, 63, 2), Blocks.STONE.defaultBlockState(), 3);
        BlockPos signPos = new BlockPos(0, 64, 2);
        level.m_7731_(signPos, Blocks.OAK_SIGN.defaultBlockState(), 3);
        level.m_7702_(signPos).m_142466_(TagParser.m_129359_(
                "{front_text:{messages:['{\"text\":\"Hello\"}','\"\"','\"\"','\"\"']}}"));
        BlockPos chestPos = new BlockPos(2, 64, 2);
        level.m_7731_(chestPos, Blocks.CHEST.defaultBlockState(), 3);
        ((ChestBlockEntity) level.m_7702_(chestPos)).m_6836_(0, new ItemStack(Items.DIAMOND_SWORD));
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        sword.m_41784_().m_128365_("display", TagParser.m_129359_("{Name:'{\"text\":\"Old Blade\"}'}"));
        level.addFreshEntity(new ItemEntity(level, -3, 64, 0, sword));
        level.addFreshEntity(new ArmorStand(level, 3, 64, -2));

        // A creative player at the origin, facing the sign (south), holding the Manipulator.
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Steve");
        ServerPlayer player = new ServerPlayer(level, profile);
        player.f_8941_.changeGameModeForPlayer(GameType.CREATIVE);
        player.setPos(0.5, 64, 0.5);
        player.m_146922_(0);
        player.m_146926_(20);
        player.m_150109_().m_6836_(0, new ItemStack(ModRegistry.MANIPULATOR.get()));
        player.m_150109_().m_6836_(40, new ItemStack(Items.SHIELD));

        // The client side of the same player.
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, profile);

        // 3. The click reaches the game the way a right-click on the sign does.
        player.f_8941_.useItemOn(player, level, player.m_21120_(InteractionHand.MAIN_HAND),
                InteractionHand.MAIN_HAND, signPos, signPos.m_252807_());
        if (!(mc.f_91080_ instanceof EditorScreen editor)) {
            System.out.println("No editor opened: " + player.actionBar);
            return;
        }
        System.out.println("Editor opened, tabs " + editor.uiTestTabs());

        // 4. Data tab: click into the first line, clear it and type the new text.
        editor.uiTestTab("DATA");
        EditBox line = (EditBox) editor.m_6702_().stream()
                .filter(w -> w instanceof EditBox).findFirst().orElseThrow();
        editor.m_6375_(line.m_252754_() + 4, line.m_252907_() + 4, 0);
        editor.m_7933_(GLFW.GLFW_KEY_END, 0, 0);
        for (int i = line.m_94155_().length(); i > 0; i--) {
            editor.m_7933_(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        }
        for (char c : "Edited by the Manipulator".toCharArray()) {
            editor.m_5534_(c, 0);
        }
        mc.saveScreenshot(Path.of("editor.png"));
        editor.uiTestApply();

        // 5. What the server answered, and what the world holds now.
        System.out.println("Server answered (editor status): " + editor.uiTestInfo());
        SignBlockEntity sign = (SignBlockEntity) level.m_7702_(signPos);
        for (int i = 0; i < 4; i++) {
            Component text = sign.getFrontText().getMessage(i, false);
            System.out.println("Sign line " + (i + 1) + ": " + text.getString());
        }
        System.out.println("Saved editor.png");
    }
}
