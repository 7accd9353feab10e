// Stand-in (stubs/) for Minecraft 1.20.1's Mob: navigation, and the player's interaction handed to mobInteract.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    /**
     * In this stub the navigation is always this straight-walk PathNavigation; Minecraft's mobs
     * get theirs from createNavigation.
     */
    private final PathNavigation navigation = new PathNavigation(this);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_21552_() { return LivingEntity.m_21183_(); }

    public PathNavigation m_21573_() { return navigation; }

    /**
     * Here the interaction goes straight to m_6071_; Minecraft's Mob first handles leads, name
     * tags and spawn eggs.
     */
    @Override public InteractionResult m_6096_(Player player, InteractionHand hand) { return m_6071_(player, hand); }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Override protected void aiStep() {
        navigation.m_7638_();
        super.aiStep();
    }
}
