// Stand-in (stubs/) for Minecraft 1.20.1's Inventory: 36 slots (slot 0 is the main hand) and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> f_35976_ = new ArrayList<>(List.of(ItemStack.f_41583_));
    public int f_35977_;
    private final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    /**
     * Any slot works here; Minecraft gives the empty stack unless the selected slot is in the
     * hotbar (0 to 8).
     */
    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    /**
     * Merges the stack into stacks of the same item (the selected slot, the off hand, then the others),
     * then into empty slots; the stack shrinks by what went in. False when not all of it fit, except in
     * creative, where the rest is dropped and the answer is true, as in Minecraft.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        List<ItemStack> partial = new ArrayList<>();
        partial.add(m_36056_());
        partial.add(f_35976_.get(0));
        partial.addAll(f_35974_);
        for (ItemStack s : partial) {
            if (s.m_41619_() || s.m_41720_() != stack.m_41720_()) continue;
            int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
            if (n <= 0) continue;
            s.m_41764_(s.m_41613_() + n);
            stack.m_41774_(n);
            if (stack.m_41619_()) return true;
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (!f_35974_.get(i).m_41619_()) continue;
            int n = Math.min(stack.m_41613_(), stack.m_41741_());
            f_35974_.set(i, new ItemStack(stack.m_41720_(), n));
            stack.m_41774_(n);
        }
        if (!stack.m_41619_() && player.m_150110_().f_35937_) stack.m_41764_(0);
        return stack.m_41619_();
    }

    public void m_6211_() {
        Collections.fill(f_35974_, ItemStack.f_41583_);
        f_35976_.set(0, ItemStack.f_41583_);
    }
}
