/* Small working replacement of the maker's core library (not served by any registry). */
package de.peldedor.core.preset;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** A saved design of one preset type: the type's payload plus name, icon and bookkeeping. */
public class Preset {
    public final ResourceLocation type;
    public String name = "", category = "", author = "";
    public int order;
    public CompoundTag payload = new CompoundTag();
    public ItemStack icon = ItemStack.f_41583_;
    /** Mod id to version the preset was made with. */
    public final Map<String, String> requires = new LinkedHashMap<>();
    /** File name in the library (set by PresetStorage), not saved. */
    public String file;

    public Preset(ResourceLocation type) { this.type = type; }

    public String displayName() { return name.isBlank() ? "?" : name; }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag(), req = new CompoundTag();
        t.m_128359_("type", type.toString());
        t.m_128359_("name", name);
        t.m_128359_("category", category);
        t.m_128359_("author", author);
        t.m_128405_("order", order);
        t.m_128365_("payload", payload.m_6426_());
        if (!icon.m_41619_()) t.m_128365_("icon", icon.m_41739_(new CompoundTag()));
        requires.forEach(req::m_128359_);
        t.m_128365_("requires", req);
        return t;
    }

    /** Null when the tag names no valid type. */
    public static Preset load(CompoundTag t) {
        ResourceLocation type = ResourceLocation.m_135820_(t.m_128461_("type"));
        if (type == null) return null;
        Preset p = new Preset(type);
        p.name = t.m_128461_("name");
        p.category = t.m_128461_("category");
        p.author = t.m_128461_("author");
        p.order = t.m_128451_("order");
        p.payload = t.m_128469_("payload").m_6426_();
        if (t.m_128441_("icon")) p.icon = ItemStack.m_41712_(t.m_128469_("icon"));
        CompoundTag req = t.m_128469_("requires");
        for (String k : req.m_128431_()) p.requires.put(k, req.m_128461_(k));
        return p;
    }
}
